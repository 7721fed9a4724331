/*
 * Shows the replies for one department item, with each row giving the receiving name, the creation
 * date as received, and the reply body rendered from HTML. onCreateViewHolder inflates the row
 * layout into a ViewHolder that caches the three text views. onBindViewHolder then fills those
 * views from the item at the bound position in the inherited list.
 */
package cn.brilelix.luan.ui.fragment.interaction.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.brilelix.luan.R;
import cn.brilelix.luan.ui.adapter.base.BaseAdapter;
import cn.brilelix.luan.ui.fragment.interaction.model.DepartmentInfoBean;

import java.util.List;

public class DepatmentInfoListAdapter extends BaseAdapter {
    /**
     * Holds the context passed to the constructor, which is also handed to the base adapter.
     */
    private Context mContext;

    public DepatmentInfoListAdapter(Context context, List<DepartmentInfoBean.DataBean.ReplyVOListBean> list) {
        super(context, list);
        mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflateViewLayout(parent, R.layout.adapter_department_info_list));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // The cast assumes that the list elements are reply beans, as the constructor's parameter
        // type states; any other type throws ClassCastException.
        final DepartmentInfoBean.DataBean.ReplyVOListBean mItem = (DepartmentInfoBean.DataBean.ReplyVOListBean) mList.get(position);
        final ViewHolder itemHolder = (ViewHolder) holder;
        itemHolder.receiveName.setText(mItem.getReceiveName());
        itemHolder.createDate.setText(mItem.getCreateDate());
        // Html.fromHtml turns the reply markup into styled text, so tags appear as formatting
        // rather than as raw angle-bracket text.
        itemHolder.replyContent.setText(Html.fromHtml(mItem.getReplyContent()));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

    }

    /**
     * Looks up the three text views once per inflated row so that binding does not search the view
     * tree again for each item.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView receiveName, createDate, replyContent;

        public ViewHolder(View itemView) {
            super(itemView);
            receiveName = (TextView) itemView.findViewById(R.id.receiveName);
            createDate = (TextView) itemView.findViewById(R.id.createDate);
            replyContent = (TextView) itemView.findViewById(R.id.replyContent);
        }
    }
}
