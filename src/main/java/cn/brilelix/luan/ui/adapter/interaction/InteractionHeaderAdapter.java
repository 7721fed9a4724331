/*
 * Renders one grid cell per MsgCategory showing its name, and routes each click in one of three
 * ways. A category whose url starts with "http" opens WebViewActivity_ with that url. Otherwise
 * the code looks up a stored user through UserServer. With no stored user it opens LoginActivity_,
 * and with one it opens SubMsgActvity_ with the category's name, indicator id and local flag.
 */
package cn.brilelix.luan.ui.adapter.interaction;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.brilelix.luan.R;
import cn.brilelix.luan.data.model.MsgCategory;
import cn.brilelix.luan.data.server.UserServer;
import cn.brilelix.luan.ui.activity.WebViewActivity_;
import cn.brilelix.luan.ui.activity.interaction.SubMsgActvity_;
import cn.brilelix.luan.ui.activity.user.LoginActivity_;
import cn.brilelix.luan.ui.adapter.base.BaseAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InteractionHeaderAdapter extends BaseAdapter<MsgCategory> {


    public InteractionHeaderAdapter(Context cxt, List<MsgCategory> datas) {
        super(cxt, datas);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflateViewLayout(parent, R.layout.adapter_interaction_header));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MsgCategory item = mList.get(position);
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.submsg.setText(item.getName());

        viewHolder.submsg.setOnClickListener(new SubMsgClickListener(item));
    }

    /**
     * Holds the category bound to the cell, so each click acts on the item that was current when
     * it was bound.
     */
    private class SubMsgClickListener implements View.OnClickListener {
        private MsgCategory mItem;

        public SubMsgClickListener(MsgCategory mItem) {
            this.mItem = mItem;
        }

        @Override
        public void onClick(View v) {
            // The check is a prefix test, so "https" urls also match, while a null or empty url
            // skips to the login check.
            if (!TextUtils.isEmpty(mItem.getUrl()) && mItem.getUrl().startsWith("http")) {
                Map<String, Object> paramMap = new HashMap<>();
                paramMap.put("_title", mItem.getName());
                paramMap.put("_url", mItem.getUrl());
                paramMap.put("_date", "CancelFavourit");
                cxt.openActivity(WebViewActivity_.class, paramMap);
                // Returning here keeps web-link categories from also going through the login
                // check.
                return;
            }

            // A new UserServer is created on every click, and its Realm is closed in both branches
            // after the single query and before any navigation.
            UserServer service = new UserServer();
            if (service.queryUserFromRealm() == null) {
                service.closeRealm();
                cxt.openActivity(LoginActivity_.class);
            } else {
                service.closeRealm();
                Map<String, Object> paramMap = new HashMap<>();
                paramMap.put("_name", mItem.getName());
                paramMap.put("_indicatorId", mItem.getIndicatorId());
                // The local flag travels with the indicator id for the sub-message screen to use.
                paramMap.put("_isLocal", mItem.isLocal());
                cxt.openActivity(SubMsgActvity_.class, paramMap);
            }
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView submsg;

        public ViewHolder(View itemView) {
            super(itemView);
            submsg = (TextView) itemView.findViewById(R.id.submsg);
        }
    }
}
