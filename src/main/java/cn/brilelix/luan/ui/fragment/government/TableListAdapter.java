/*
 * Adapter for the table list that inflates adapter_table_list rows. Based only on the title given
 * at construction, it shows either a table block or a report date in every row. Each holder looks
 * up its five views once, when it is created.
 */
package cn.brilelix.luan.ui.fragment.government;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.brilelix.luan.R;
import cn.brilelix.luan.ui.adapter.base.BaseAdapter;

import java.util.List;

public class TableListAdapter extends BaseAdapter {

    private String title;

    public TableListAdapter(Context mContext, List mList, String title) {
        super(mContext, mList);
        this.title = title;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(inflateViewLayout(parent, R.layout.adapter_table_list));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The base binding runs first, and row visibility is set afterwards.
        super.onBindViewHolder(holder, position);
        MyViewHolder mViewHolder = (MyViewHolder) holder;
        // The choice is the same for every position. A title containing the marker text shows
        // rl_table and hides tv_reportDate on all rows, and any other title does the reverse.
        if (title.contains("目录")) {
            mViewHolder.mRl_table.setVisibility(View.VISIBLE);
            mViewHolder.mTv_reportDate.setVisibility(View.GONE);
        } else {
            mViewHolder.mTv_reportDate.setVisibility(View.VISIBLE);
            mViewHolder.mRl_table.setVisibility(View.GONE);
        }
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        private final TextView mTv_title;
        private final RelativeLayout mRl_table;
        private final TextView mTv_indexNumber;
        private final TextView mTv_date;
        private final TextView mTv_reportDate;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            mTv_title = (TextView) itemView.findViewById(R.id.tv_title);
            mRl_table = (RelativeLayout) itemView.findViewById(R.id.rl_table);
            mTv_indexNumber = (TextView) itemView.findViewById(R.id.tv_indexNumber);
            mTv_date = (TextView) itemView.findViewById(R.id.tv_date);
            mTv_reportDate = (TextView) itemView.findViewById(R.id.tv_reportDate);

        }
    }

}
