/*
 * Shows department news items as text-only rows holding the ssqdName value and the creation time,
 * with no image loading. Tapping a row opens WebViewNewActivity_ on the item's gatewayApplyUrl,
 * using ssqdName as the title. The list goes to BaseAdapter, and each bind reads the item at its
 * position from the inherited mList. The stored Context starts the activity, so it must be an
 * Activity because no new-task flag is added.
 */
package cn.brilelix.luan.ui.fragment.matrix.adapter;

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
import cn.brilelix.luan.ui.fragment.matrix.model.CountyHallDepartmentNews;

import java.util.List;

public class CountyHallDepartmentNewsAdapter extends BaseAdapter<CountyHallDepartmentNews.DataBeanX.DataBean> {

    private Context mContext;

    public CountyHallDepartmentNewsAdapter(Context context, List<CountyHallDepartmentNews.DataBeanX.DataBean> list) {
        super(context, list);
        mContext = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Uses its own news layout, which must contain the ssqdName and createTime ids that
        // MyViewHolder looks up.
        return new MyViewHolder(inflateViewLayout(parent, R.layout.adapter_county_hall_news));
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private final TextView ssqdName;
        private final TextView createTime;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            ssqdName = (TextView) itemView.findViewById(R.id.ssqdName);
            createTime = (TextView) itemView.findViewById(R.id.createTime);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // This cast holds because every holder comes from onCreateViewHolder as a MyViewHolder.
        MyViewHolder myViewHolder = (MyViewHolder) holder;
        CountyHallDepartmentNews.DataBeanX.DataBean item = mList.get(position);
        // Without this check, concatenating a null value would display the text "null". Both
        // branches write the field, so a recycled row never keeps the previous item's text.
        if (item.getSsqdName() != null) {
            // The concatenation turns the value into a String, so the CharSequence form of setText
            // is used whatever type the getter returns.
            myViewHolder.ssqdName.setText("" + item.getSsqdName());
        } else {
            myViewHolder.ssqdName.setText("");
        }
        // Same null handling as ssqdName: a null time would otherwise print as "null".
        if (item.getCreateTime() != null) {
            myViewHolder.createTime.setText("" + item.getCreateTime());
        } else {
            myViewHolder.createTime.setText("");
        }
        // The URL and title are passed as they are, so the title extra is null when ssqdName is
        // null, even though the row shows blank text.
        myViewHolder.itemView.setOnClickListener(v -> {
            Intent intent = new Intent(mContext, WebViewNewActivity_.class);
            intent.putExtra("_url", item.getGatewayApplyUrl());
            intent.putExtra("_title", item.getSsqdName());
            mContext.startActivity(intent);
        });
    }
}
