/*
 * Binds CountyHallDepartment.DataBean entries into rows that show the department name and an icon
 * slot. A tap opens CountyHallDepartmentNewsActivity_ with the name, zone code and department code
 * of that row. The constructor passes the list to BaseAdapter, and the inherited mList is read by
 * position during binding. The stored Context is used for Glide and for starting the activity.
 */
package cn.brilelix.luan.ui.fragment.matrix.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.brilelix.luan.R;
import cn.brilelix.luan.ui.adapter.base.BaseAdapter;
import cn.brilelix.luan.ui.fragment.matrix.DepartmentNews.CountyHallDepartmentNewsActivity_;
import cn.brilelix.luan.ui.fragment.matrix.model.CountyHallDepartment;

import com.bumptech.glide.Glide;

import java.util.List;

public class CountyHallDepartmentAdapter extends BaseAdapter<CountyHallDepartment.DataBean> {

    /**
     * The activity is started from this context without a new-task flag, so it needs to be an
     * Activity.
     */
    private Context mContext;

    public CountyHallDepartmentAdapter(Context context, List<CountyHallDepartment.DataBean> list) {
        super(context, list);
        mContext = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row layout is shared with CountyHallAdapter, so it must provide the iv_icon and
        // tv_title ids that MyViewHolder looks up.
        return new MyViewHolder(inflateViewLayout(parent, R.layout.adapter_county_hall));
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private final ImageView mIv_icon;
        private final TextView mTv_title;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            mIv_icon = (ImageView) itemView.findViewById(R.id.iv_icon);
            mTv_title = (TextView) itemView.findViewById(R.id.tv_title);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // This cast holds because onCreateViewHolder builds only MyViewHolder instances.
        MyViewHolder myViewHolder = (MyViewHolder) holder;
        CountyHallDepartment.DataBean item = mList.get(position);
        myViewHolder.mTv_title.setText(item.getDeptName());
        Glide.with(mContext).load("").placeholder(R.drawable.loadfail).into(myViewHolder.mIv_icon);
        // The listener is rebound on each bind, so a recycled row always carries the current
        // item's codes. The zone code and department code travel together with the name, which is
        // sent as the title.
        myViewHolder.itemView.setOnClickListener(v -> {
            Intent intent = new Intent(mContext, CountyHallDepartmentNewsActivity_.class);
            intent.putExtra("_title", item.getDeptName());
            intent.putExtra("_zonecode", item.getZoneCode());
            intent.putExtra("_deptcode", item.getDeptCode());
            mContext.startActivity(intent);
        });
    }
}
