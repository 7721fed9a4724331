/*
 * Binds GoJiaoqu items into horizontal article rows. An item with non-null data is a non-clickable
 * group title; other items show title, date and an optional picture.
 */
package cn.brilelix.luan.ui.adapter.gojiaoqu;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import cn.brilelix.luan.R;
import cn.brilelix.luan.data.model.GoJiaoqu;
import cn.brilelix.luan.ui.adapter.base.BaseAdapter;

import java.util.List;

/**
 * 走近郊区列表,带data的为分组标题
 */
public class GoJiaoquAdapter extends BaseAdapter<GoJiaoqu> {

    public GoJiaoquAdapter(Context context, List<GoJiaoqu> list) {
        super(context, list);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflateViewLayout(parent, R.layout.adapter_article_horizon));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        GoJiaoqu goJiaoqu = mList.get(position);
        ViewHolder itemHolder = (ViewHolder) holder;
        itemHolder.mTitle.setText(goJiaoqu.getName());
        // Group title: clears the click listener, hides date and icon, and returns before
        // super.onBindViewHolder.
        if (goJiaoqu.getData() != null) {
            //分组标题,不可点击
            itemHolder.itemView.setOnClickListener(null);
            itemHolder.mDate.setVisibility(View.GONE);
            itemHolder.mIcon.setVisibility(View.GONE);
            return;
        }
        super.onBindViewHolder(holder, position);
        // A recycled holder may have been hidden by a group-title bind, so visibility is set back
        // explicitly.
        itemHolder.mDate.setVisibility(View.VISIBLE);
        // Only the text before the first space is shown, so "A B" shows "A"; an empty or null date
        // shows nothing.
        itemHolder.mDate.setText(!TextUtils.isEmpty(goJiaoqu.getDate()) ? goJiaoqu.getDate().split(" ")[0] : "");

        String p = goJiaoqu.getImg();
        if (!TextUtils.isEmpty(p)) {
            showPic(p, itemHolder.mIcon);
            itemHolder.mIcon.setVisibility(View.VISIBLE);
        } else {
            itemHolder.mIcon.setVisibility(View.GONE);
        }
    }
}
