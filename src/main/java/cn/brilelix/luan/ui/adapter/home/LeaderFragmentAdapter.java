/*
 * Binds Leader items into rows showing name, positions text and photo, using its own ViewHolder.
 */
package cn.brilelix.luan.ui.adapter.home;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.brilelix.luan.R;
import cn.brilelix.luan.data.model.Leader;
import cn.brilelix.luan.ui.adapter.base.BaseAdapter;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * 领导之窗列表
 */
public class LeaderFragmentAdapter extends BaseAdapter<Leader> {

    public LeaderFragmentAdapter(Context context, List<Leader> list) {
        super(context, list);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflateViewLayout(parent, R.layout.adapter_leader));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        Leader leader = mList.get(position);
        ViewHolder itemHolder = (ViewHolder) holder;
        itemHolder.name.setText(leader.getName());
        itemHolder.positions.setText(leader.getPositions());
        // An empty photo URL clears the image, so a recycled row does not keep the previous
        // leader's photo.
        if (!TextUtils.isEmpty(leader.getPicUrl())) {
            showPic(leader.getPicUrl(), itemHolder.icon);
        } else {
            // The (String) cast picks one setImageURI overload; a bare null would match both the
            // String and the Uri versions.
            itemHolder.icon.setImageURI((String) null);
        }
    }

    /**
     * Looks up icon, name and positions once per inflated row, so binding does no repeated
     * findViewById.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView icon;
        TextView name;
        TextView positions;

        public ViewHolder(View view) {
            super(view);
            icon = (SimpleDraweeView) view.findViewById(R.id.icon);
            name = (TextView) view.findViewById(R.id.name);
            positions = (TextView) view.findViewById(R.id.positions);
        }
    }
}
