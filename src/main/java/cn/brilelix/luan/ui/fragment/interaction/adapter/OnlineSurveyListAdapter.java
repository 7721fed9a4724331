/*
 * Lists online surveys, with each row showing a title, a start-to-end date range and a three-state
 * status label. Tapping a row opens the survey in the in-app web page screen, using either the
 * item's external link or a survey address built from its theme id. onCreateViewHolder caches the
 * row's text views, and onBindViewHolder fills them and sets the row listener from the item at the
 * bound position.
 */
package cn.brilelix.luan.ui.fragment.interaction.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.brilelix.luan.R;
import cn.brilelix.luan.ui.activity.WebViewNewActivity_;
import cn.brilelix.luan.ui.adapter.base.BaseAdapter;
import cn.brilelix.luan.ui.fragment.interaction.model.OnlineSurvey;

import java.util.List;

public class OnlineSurveyListAdapter extends BaseAdapter {

    private Context mContext;

    public OnlineSurveyListAdapter(Context context, List<OnlineSurvey.DataBeanX.DataBean> list) {
        super(context, list);
        mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new ViewHolder(inflateViewLayout(parent, R.layout.adapter_online_servey_list));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // The cast assumes that list elements are survey beans, as the constructor's parameter
        // type states.
        final OnlineSurvey.DataBeanX.DataBean mItem = (OnlineSurvey.DataBeanX.DataBean) mList.get(position);
        final ViewHolder itemHolder = (ViewHolder) holder;
        itemHolder.title.setText(mItem.getTitle());
        itemHolder.time.setText(mItem.getStartTime() + " 至  " + mItem.getEndTime());
        // A value of "1" gives the black not-started label, "2" gives the green in-progress label,
        // and any other non-null value, such as "3" or "", gives the red ended label. Null clears
        // the label text so that a recycled row does not show the previous item's status.
        if (mItem.getIsTimeOut() != null) {
            if (mItem.getIsTimeOut().equals("1")) {
                itemHolder.state.setText("[ 未开始 ]");
                itemHolder.state.setTextColor(Color.parseColor("#000000"));
            } else if (mItem.getIsTimeOut().equals("2")) {
                itemHolder.state.setText("[ 进行中 ]");
                itemHolder.state.setTextColor(Color.parseColor("#00E600"));
            } else {
                itemHolder.state.setText("[ 已结束 ]");
                itemHolder.state.setTextColor(Color.parseColor("#F00000"));
            }
        } else {
            itemHolder.state.setText("");
        }
        itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent surveyIntent = new Intent(mContext, WebViewNewActivity_.class);
                // When isLink is 1, the item's own linkUrl is opened as is. Otherwise the address
                // is a fixed survey page with the theme id as a query value; for example, themeId
                // 42 ends the URL with "themeId=42".
                if (mItem.getIsLink() == 1) {
                    //是外链地址
                    surveyIntent.putExtra("_url", mItem.getLinkUrl());
                } else {
                    surveyIntent.putExtra("_url", "http://survey.portal.example/mobile/getSurveyTheme?themeId=" + mItem.getThemeId() + "");
                }
                // The web page screen shows this fixed heading for every survey, whichever address
                // was chosen.
                surveyIntent.putExtra("_title", "在线调查详情");
                mContext.startActivity(surveyIntent);
            }
        });
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
          TextView title,time,state;

        public ViewHolder(View itemView) {
            super(itemView);
            title = ((TextView) itemView.findViewById(R.id.title));
            time = ((TextView) itemView.findViewById(R.id.time));
            state = ((TextView) itemView.findViewById(R.id.state));
        }
    }
}
