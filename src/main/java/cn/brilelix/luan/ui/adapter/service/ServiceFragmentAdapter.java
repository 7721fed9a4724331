/*
 * Binds service categories to a single row layout, adapter_service, that shows an icon and a title
 * for each ServCat. There is only one view type, so every row is created and bound the same way.
 */
package cn.brilelix.luan.ui.adapter.service;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.brilelix.luan.R;
import cn.brilelix.luan.data.model.ServCat;
import cn.brilelix.luan.ui.adapter.base.BaseAdapter;

import java.util.List;

public class ServiceFragmentAdapter extends BaseAdapter<ServCat> {


    public ServiceFragmentAdapter(Context context, List<ServCat> mList) {
        super(context, mList);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflateViewLayout(parent, R.layout.adapter_service));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The base binding runs first, so the icon and name set below override anything it sets on
        // these views.
        super.onBindViewHolder(holder, position);
        ServCat item = mList.get(position);
        ViewHolder viewHolder = (ViewHolder) holder;
        // getImgRes is used as a drawable resource id.
        viewHolder.icon.setImageResource(item.getImgRes());
        viewHolder.name.setText(item.getTitle());
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        ImageView icon;
        TextView name;

        public ViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.icon);
            name = (TextView) itemView.findViewById(R.id.name);
        }
    }
}
