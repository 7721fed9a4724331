/*
 * RecyclerView adapter for leader entries. Each row shows a picture loaded by Glide from the
 * entry's URL, plus the name and positions. Tapping a row opens LeaderWindowInfoActivity_ with
 * that entry's job resume. Entries are read from mList of BaseAdapter, which receives the list
 * passed to the constructor.
 */
package cn.brilelix.luan.ui.fragment.leader;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.brilelix.luan.R;
import cn.brilelix.luan.ui.adapter.base.BaseAdapter;
import cn.brilelix.luan.ui.fragment.leader.model.LeaderListBean;

import com.bumptech.glide.Glide;

import java.util.List;

public class LeaderWindowListAdapter extends BaseAdapter<LeaderListBean.DataBean.LeaderInfosBean> {
    /**
     * Context for Glide loading and for building and starting the detail Intent.
     */
    private Context context;

    public LeaderWindowListAdapter(Context context, List<LeaderListBean.DataBean.LeaderInfosBean> mList) {
        super(context, mList);
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflateViewLayout(parent, R.layout.adapter_leader_window_list);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Calls the base binding before this row's own fields are filled.
        super.onBindViewHolder(holder, position);
        // Declared final so the click listener below captures the entry bound at this position.
        final LeaderListBean.DataBean.LeaderInfosBean mItem = mList.get(position);
        ViewHolder viewHolder = (ViewHolder) holder;
        Glide.with(context)
                .load(mItem.getPicUrl())
                .into(viewHolder.picture);
        viewHolder.name.setText(mItem.getName());
        viewHolder.positions.setText(mItem.getPositions());
        // A new listener is set on every bind, so a recycled row opens the entry it currently
        // shows.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, LeaderWindowInfoActivity_.class);
                // The key must match LeaderWindowInfoActivity_.JOB_RESUME_EXTRA, which reads
                // "_jobResume".
                intent.putExtra("_jobResume", mItem.getJobResume());
                context.startActivity(intent);
            }
        });
    }

    /**
     * Finds the three child views once per inflated row, so binding does not repeat findViewById.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView picture;
        TextView name;
        TextView positions;

        public ViewHolder(View v) {
            super(v);
            picture = (ImageView) v.findViewById(R.id.picture);
            name = (TextView) v.findViewById(R.id.name);
            positions = (TextView) v.findViewById(R.id.positions);
        }
    }
}
