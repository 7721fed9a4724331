/*
 * Lists InfoSystem entries in a RecyclerView, with each row showing a title and a publish date.
 */
package cn.brilelix.luan.ui.adapter.information;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.brilelix.luan.R;
import cn.brilelix.luan.data.model.InfoSystem;
import cn.brilelix.luan.ui.adapter.base.BaseAdapter;

import java.util.List;

public class InfoSystemAdapter extends BaseAdapter {
    public InfoSystemAdapter(Context context, List<InfoSystem> objects) {
        super(context, objects);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new InfoSystemAdapter.ViewHolder(inflateViewLayout(parent, R.layout.adapter_info_system));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // The item comes from BaseAdapter's mList; the constructor's list must hold InfoSystem
        // items for this cast to succeed.
        InfoSystem system = (InfoSystem) mList.get(position);
        InfoSystemAdapter.ViewHolder itemHolder = (InfoSystemAdapter.ViewHolder) holder;
        itemHolder.title.setText(system.getTitle());
        // Shows only the text before the first space; a date with no space is shown whole.
        itemHolder.date.setText(system.getPublishDate().split(" ")[0]);
    }

    /**
     * Caches the title and date views so that binding does not look them up again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView date;

        public ViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.title);
            date = (TextView) view.findViewById(R.id.date);
        }
    }
}
