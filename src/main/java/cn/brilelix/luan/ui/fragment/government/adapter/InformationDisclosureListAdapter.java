/*
 * Shows disclosure entries as rows with a title and opens an entry's redirect link in
 * WebViewNewActivity_ when its title is tapped. onCreateViewHolder inflates
 * adapter_information_disclosure_list into ViewHolder. onBindViewHolder reads the bean at that
 * position from the BaseAdapter list mList, sets the title and attaches the handler. The link goes
 * under "_url" and the title under "_title".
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
import cn.brilelix.luan.ui.fragment.government.model.InformationListBean;

import java.util.List;

public class InformationDisclosureListAdapter extends BaseAdapter<InformationListBean.DataBeanX.DataBean> {

    private Context mContext;

    public InformationDisclosureListAdapter(Context context, List<InformationListBean.DataBeanX.DataBean> list) {
        super(context, list);
        this.mContext = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflateViewLayout(parent, R.layout.adapter_information_disclosure_list));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        InformationListBean.DataBeanX.DataBean dataBean = mList.get(position);
        ViewHolder onHolder = (ViewHolder) holder;
        onHolder.mTv_title.setText(dataBean.getTitle());

        // The listener sits on the title view, not on itemView, so only taps on the title open the
        // page. It is replaced on each bind and captures this position's bean, so a recycled row
        // opens its current entry.
        onHolder.mTv_title.setOnClickListener(v -> {
                    Intent intent;
                    intent = new Intent(mContext, WebViewNewActivity_.class);
                    intent.putExtra("_url", dataBean.getRedirectLink());
                    intent.putExtra("_title", dataBean.getTitle());
                    mContext.startActivity(intent);
                }
        );

    }

    /**
     * Resolves the row's TextViews by id once when the holder is created, so binds reuse them
     * without searching the view tree.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView mTv_title;
        private final TextView mTv_guide;
        private final TextView mTv_table;
        private final TextView mTv_report;

        public ViewHolder(View itemView) {
            super(itemView);

            mTv_title = (TextView) itemView.findViewById(R.id.tv_title);
            mTv_guide = (TextView) itemView.findViewById(R.id.tv_guide);
            mTv_table = (TextView) itemView.findViewById(R.id.tv_table);
            mTv_report = (TextView) itemView.findViewById(R.id.tv_report);
        }
    }

}
