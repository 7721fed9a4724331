/*
 * Lists the replies to a speak item, with each row showing an image loaded by Glide, HTML-rendered
 * content, the creation date as received and the name of the handling unit. onCreateViewHolder
 * inflates the row layout into a ViewHolder that caches the four views. onBindViewHolder fills
 * them from the item at the bound position in the inherited list.
 */
package cn.brilelix.luan.ui.fragment.interaction.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.brilelix.luan.R;
import cn.brilelix.luan.ui.adapter.base.BaseAdapter;
import cn.brilelix.luan.ui.fragment.interaction.model.SpeakInfoBean;

import com.bumptech.glide.Glide;

import java.util.List;

public class SpeakInfoListAdapter extends BaseAdapter {
    private Context mContext;

    public SpeakInfoListAdapter(Context context, List<SpeakInfoBean.DataBeanX.ReplyPageBean.DataBean> list) {
        super(context, list);
        mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflateViewLayout(parent, R.layout.adapter_speak_info_list));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // The cast assumes that the list holds reply-page data beans, as the constructor's
        // parameter type states.
        final SpeakInfoBean.DataBeanX.ReplyPageBean.DataBean mItem = (SpeakInfoBean.DataBeanX.ReplyPageBean.DataBean) mList.get(position);
        final ViewHolder itemHolder = (ViewHolder) holder;
        // The loadfail drawable is shown until the image arrives. Starting a new Glide load into
        // the same ImageView replaces any earlier request, so a recycled row does not receive the
        // previous item's image.
        Glide.with(mContext)
                .load(mItem.getImg())
                .placeholder(R.drawable.loadfail)
                .into(itemHolder.image);
        // The reply content is parsed as HTML, so markup tags appear as formatting.
        itemHolder.content.setText(Html.fromHtml(mItem.getContent()));
        // The date string is shown exactly as the bean holds it, with no formatting.
        itemHolder.createDate.setText(mItem.getCreateDate());
        itemHolder.handleUnitName.setText(mItem.getHandleUnitName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    /**
     * Finds the image and the three text views once per inflated row for reuse across bindings.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView content, createDate, handleUnitName;
        ImageView image;

        public ViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.image);
            content = (TextView) itemView.findViewById(R.id.content);
            createDate = (TextView) itemView.findViewById(R.id.createDate);
            handleUnitName = (TextView) itemView.findViewById(R.id.handleUnitName);
        }
    }
}
