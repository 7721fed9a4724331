/*
 * Binds the network entries of a ServMoreInfo to rows that each hold an optional red-tinted icon
 * and a title. The constructor stores the item-click listener in the inherited
 * mAdapterItemClickListen field. It also takes a background resource id that, when nonzero, is
 * applied to every row.
 */
package cn.brilelix.luan.ui.adapter.service;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.brilelix.luan.R;
import cn.brilelix.luan.data.model.ServMoreInfo;
import cn.brilelix.luan.ui.adapter.base.BaseAdapter;

import com.bilibili.magicasakura.widgets.TintImageView;

import java.util.List;

public class ServiceMoreInfoDetailAdapter extends BaseAdapter<ServMoreInfo.MobileNetWorkVOsBean> {

    /**
     * Zero means no background is set by this adapter.
     */
    private int textBgId;//文本背景

    public ServiceMoreInfoDetailAdapter(Context context, AdapterItemClickListen mAdapterItemClickListen, List<ServMoreInfo.MobileNetWorkVOsBean> mList, int textBgId) {
        super(context, mList);
        this.textBgId = textBgId;
        this.mAdapterItemClickListen = mAdapterItemClickListen;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflateViewLayout(parent, R.layout.adapter_service_moreinfo_detail));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The base binding runs first, and the icon, title and background below are set after it.
        super.onBindViewHolder(holder, position);
        ServMoreInfo.MobileNetWorkVOsBean item = mList.get(position);
        ViewHolder viewHolder = (ViewHolder) holder;
        // An image resource of 0 means the entry has no icon, so the view is hidden. Setting
        // VISIBLE again in the other branch restores the icon on a recycled row that was hidden
        // before.
        if (item.getImgRes() != 0) {
            viewHolder.icon.setVisibility(View.VISIBLE);
            viewHolder.icon.setImageResource(item.getImgRes());
            // The tint is applied after the image on each bind, using the red primary colour
            // resource.
            viewHolder.icon.setImageTintList(R.color.red_color_primary);
        } else {
            viewHolder.icon.setVisibility(View.GONE);
        }
        viewHolder.name.setText(item.getTitle());
        // Only a nonzero id is applied, so with 0 each row keeps the background from its layout.
        if (textBgId != 0) {
            viewHolder.itemView.setBackgroundResource(textBgId);
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TintImageView icon;
        TextView name;

        public ViewHolder(View itemView) {
            super(itemView);
            icon = (TintImageView) itemView.findViewById(R.id.icon);
            name = (TextView) itemView.findViewById(R.id.name);
        }
    }
}
