/*
 * Adapter that shows Speak entries as rows with title, member name and a date formatted by
 * DateUtil.getYD. Tapping a row opens SpeakInfoActivity_ for that entry's post id. Each holder
 * looks up its three text views once, and binding reuses them.
 */
package cn.brilelix.luan.ui.fragment.interaction.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.brilelix.luan.R;
import cn.brilelix.luan.ui.adapter.base.BaseAdapter;
import cn.brilelix.luan.ui.fragment.interaction.activity.SpeakInfoActivity_;
import cn.brilelix.luan.ui.fragment.interaction.model.Speak;
import cn.brilelix.luan.util.DateUtil;

import java.util.List;

/**
 * 百姓畅言列表
 */
public class SpeakListAdapter extends BaseAdapter<Speak.DataBeanX.DataBean> {

    /**
     * Kept so the click handler can start the detail activity with the context given to the
     * constructor.
     */
    private Context mContext;

    public SpeakListAdapter(Context context, List<Speak.DataBeanX.DataBean> list) {
        super(context, list);
        mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflateViewLayout(parent, R.layout.adapter_speak_list));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // Final so the click handler keeps the item bound here, rather than whatever sits at this
        // position when tapped.
        final Speak.DataBeanX.DataBean mItem = mList.get(position);
        ViewHolder itemHolder = (ViewHolder) holder;
        itemHolder.title.setText(mItem.getTitle());
        itemHolder.memberName.setText(mItem.getMemberName());
        itemHolder.createDate.setText(DateUtil.getYD(mItem.getCreateDate()));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, SpeakInfoActivity_.class);
                // The detail activity has to read the id under this exact key.
                intent.putExtra("_postId", mItem.getPostId());
                mContext.startActivity(intent);
            }
        });
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView title, memberName, createDate;

        public ViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.title);
            memberName = (TextView) itemView.findViewById(R.id.memberName);
            createDate = (TextView) itemView.findViewById(R.id.createDate);
        }
    }
}
