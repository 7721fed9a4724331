/*
 * Shows a list of CountyHall items as RecyclerView rows, each with a title and an image loaded
 * with Glide, and opens WebViewNewActivity_ on a tapped item. The constructor hands the list to
 * BaseAdapter, and onBindViewHolder reads it by position through the inherited mList. The same
 * stored Context serves both Glide and startActivity. An item's uri is used both as the image
 * source and as the page opened on tap.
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
import cn.brilelix.luan.ui.activity.WebViewNewActivity_;
import cn.brilelix.luan.ui.adapter.base.BaseAdapter;
import cn.brilelix.luan.ui.fragment.matrix.CountyHall;

import com.bumptech.glide.Glide;

import java.util.List;

public class CountyHallAdapter extends BaseAdapter<CountyHall> {

    /**
     * Kept for Glide and startActivity. No new-task flag is added to the intent, so this must be
     * an Activity context.
     */
    private Context mContext;

    public CountyHallAdapter(Context context, List<CountyHall> list) {
        super(context, list);
        mContext = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(inflateViewLayout(parent, R.layout.adapter_county_hall));
    }

    /**
     * Caches the two views so that findViewById runs once per inflated row, not on every bind.
     */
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
        // This cast holds because onCreateViewHolder returns a MyViewHolder for every viewType.
        MyViewHolder myViewHolder = (MyViewHolder) holder;
        CountyHall item = mList.get(position);
        myViewHolder.mTv_title.setText(item.getTitle());
        // The loadfail drawable shows while the image loads. The uri loaded here is the same value
        // later sent as "_url".
        Glide.with(mContext).load(item.getUri()).placeholder(R.drawable.loadfail).into(myViewHolder.mIv_icon);
        // The listener is set again on every bind, so a recycled row opens the item now bound to
        // it. The lambda captures that item.
        myViewHolder.itemView.setOnClickListener(v -> {
            Intent intent = new Intent(mContext, WebViewNewActivity_.class);
            intent.putExtra("_url", item.getUri());
            intent.putExtra("_title", item.getTitle());
            mContext.startActivity(intent);
        });
    }
}
