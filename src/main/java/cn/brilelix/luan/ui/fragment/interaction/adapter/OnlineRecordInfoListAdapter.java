/*
 * Lists the questions and answers of an online interview. Each row has a countdown question
 * number, the asker's name in blue brackets before the question text, and an HTML-rendered reply
 * at a fixed pixel size. onCreateViewHolder caches the three text views, and onBindViewHolder
 * fills them from the item at the bound position in the inherited list.
 */
package cn.brilelix.luan.ui.fragment.interaction.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.brilelix.luan.R;
import cn.brilelix.luan.ui.adapter.base.BaseAdapter;
import cn.brilelix.luan.ui.fragment.interaction.model.OnlineRecordInfoBean;

import java.util.List;

public class OnlineRecordInfoListAdapter extends BaseAdapter {
    private Context mContext;

    public OnlineRecordInfoListAdapter(Context context, List<OnlineRecordInfoBean.DataBeanX.DataBean> list) {
        super(context, list);
        mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflateViewLayout(parent, R.layout.adapter_online_record_info_list));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        final OnlineRecordInfoBean.DataBeanX.DataBean mItem = (OnlineRecordInfoBean.DataBeanX.DataBean) mList.get(position);
        final ViewHolder itemHolder = (ViewHolder) holder;
        // Numbering counts down from the list size, so with 5 items position 0 shows "问题5" and
        // position 4 shows "问题1".
        itemHolder.num.setText("问题"+(mList.size()-position));
        SpannableString ss = new SpannableString("[" + mItem.getName() + "]" + mItem.getContent());
        // The colored range spans the name plus the two bracket characters. For example, name "Li"
        // gives "[Li]…", colored from index 0 to 4 exclusive. SPAN_EXCLUSIVE_EXCLUSIVE keeps text
        // inserted at either edge from taking the color.
        ss.setSpan(new ForegroundColorSpan(Color.BLUE), 0, mItem.getName().length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        itemHolder.content.setText(ss);
        itemHolder.replyContent.setText(Html.fromHtml(mItem.getReplyContent()));
        // getDimension already returns a density-scaled pixel value, so passing COMPLEX_UNIT_PX
        // applies no second scaling.
        itemHolder.replyContent.setTextSize(TypedValue.COMPLEX_UNIT_PX,mContext.getResources().getDimension(R.dimen.dp10));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView num, content, replyContent;

        public ViewHolder(View itemView) {
            super(itemView);
            num = (TextView) itemView.findViewById(R.id.num);
            content = (TextView) itemView.findViewById(R.id.content);
            replyContent = (TextView) itemView.findViewById(R.id.replyContent);
        }
    }
}
