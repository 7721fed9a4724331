/*
 * Shows a list of entries as single text rows and opens an entry's link in WebViewNewActivity_
 * when its row is tapped. The constructor hands the context and list to BaseAdapter and also keeps
 * the context for starting activities. onCreateViewHolder inflates the row layout into
 * MyViewHolder. onBindViewHolder then reads the bean at that position from mList, fills the text
 * and attaches the click handler.
 */
package cn.brilelix.luan.ui.fragment.government.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.brilelix.luan.R;
import cn.brilelix.luan.ui.activity.WebViewNewActivity_;
import cn.brilelix.luan.ui.adapter.base.BaseAdapter;
import cn.brilelix.luan.ui.fragment.government.model.AnualReportListBean;

import java.util.List;

public class AnualReportListAdapter extends BaseAdapter<AnualReportListBean.DataBeanX.DataBean> {

    private Context mContext;

    public AnualReportListAdapter(Context mContext, List<AnualReportListBean.DataBeanX.DataBean> list) {
        super(mContext, list);
        this.mContext = mContext;
    }
    /**
     * Rows use adapter_county_hall_news, which must contain a TextView with id ssqdName for
     * MyViewHolder to find.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(inflateViewLayout(parent, R.layout.adapter_county_hall_news));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        MyViewHolder myViewHolder = (MyViewHolder) holder;
        AnualReportListBean.DataBeanX.DataBean listBean = mList.get(position);
        // A null title becomes an empty string, so a recycled row never keeps the previous item's
        // text.
        if (listBean.getTitle() != null) {
            myViewHolder.ssqdName.setText("" + listBean.getTitle());
        } else {
            myViewHolder.ssqdName.setText("");
        }

        // The listener is set again on every bind and captures this position's bean, so a recycled
        // row opens the item it currently shows; the link goes under "_url" and the title under
        // "_title".
        myViewHolder.itemView.setOnClickListener(view -> {
            Intent intent;
            intent = new Intent(mContext, WebViewNewActivity_.class);
            intent.putExtra("_url", listBean.getLink());
            intent.putExtra("_title", listBean.getTitle());
            mContext.startActivity(intent);
        });
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private final TextView ssqdName;
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            ssqdName = itemView.findViewById(R.id.ssqdName);
        }
    }
}
