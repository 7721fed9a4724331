/*
 * Binds MatrixList.DataBeanX.DataBean items into rows that show an image and a title. A tap opens
 * WebViewNewActivity_ on the item's uri. Unlike CountyHallAdapter, the picture comes from a
 * separate image link rather than from the uri, and no placeholder is set. The list is passed to
 * BaseAdapter and read back by position through mList. The stored Context feeds both Glide and
 * startActivity.
 */
package cn.brilelix.luan.ui.fragment.matrix.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.brilelix.luan.R;
import cn.brilelix.luan.ui.activity.WebViewNewActivity_;
import cn.brilelix.luan.ui.adapter.base.BaseAdapter;
import cn.brilelix.luan.ui.fragment.matrix.model.MatrixList;

import com.bumptech.glide.Glide;

import java.util.List;

public class MatrixListAdapter extends BaseAdapter<MatrixList.DataBeanX.DataBean> {
    /**
     * This context starts activities without a new-task flag, so an Activity context is expected.
     */
    private Context mContext;

    public MatrixListAdapter(Context context, List<MatrixList.DataBeanX.DataBean> list) {
        super(context, list);
        this.mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflateViewLayout(parent, R.layout.adapter_matrix_list);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // Declared final so that the anonymous OnClickListener below can capture the item bound at
        // this position.
        final MatrixList.DataBeanX.DataBean mItem = mList.get(position);
        // This cast holds because onCreateViewHolder always returns this class's ViewHolder.
        ViewHolder viewholder = (ViewHolder) holder;
        Glide.with(mContext).load(mItem.getImageLink()).into(viewholder.mIv_icon);
        viewholder.mTv_title.setText(mItem.getTitle());

        // The listener is replaced on every bind, so a recycled row opens the uri of the item it
        // currently shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, WebViewNewActivity_.class);
                intent.putExtra("_url", mItem.getUri());
                intent.putExtra("_title", "");
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * The fields are package-private, so onBindViewHolder reads them directly. They are looked up
     * once when the row is inflated.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mIv_icon;
        TextView mTv_title;

        public ViewHolder(View itemView) {
            super(itemView);
            mIv_icon = (ImageView) itemView.findViewById(R.id.iv_icon);
            mTv_title = (TextView) itemView.findViewById(R.id.tv_title);
        }
    }
}
