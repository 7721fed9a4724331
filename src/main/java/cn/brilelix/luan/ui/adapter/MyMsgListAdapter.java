/*
 * Lists a user's messages in a RecyclerView, one row per Message showing its class name, document
 * number, title and add date. A reply marker shows only when the deal status is handled or
 * replyed. Row clicks are wired by the base class through the super bind call.
 */
package cn.brilelix.luan.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.brilelix.luan.R;
import cn.brilelix.luan.data.model.Message;
import cn.brilelix.luan.ui.adapter.base.BaseAdapter;

import java.util.List;

public class MyMsgListAdapter extends BaseAdapter {


    public MyMsgListAdapter(Context context,List<Message> list) {
        super(context,list);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflateViewLayout(parent, R.layout.adapter_mymsglist));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Installs the shared row-click listener that passes this Message to the registered
        // callback.
        super.onBindViewHolder(holder, position);

        Message message = (Message) mList.get(position);

        ViewHolder viewHolder = (ViewHolder)holder;
        viewHolder.msgType.setText(message.getClassName());
        viewHolder.msgNum.setText(message.getDocNum());
        viewHolder.msgTitle.setText(message.getTitle());
        viewHolder.msgTime.setText(message.getAddDate());
        // Putting the constant first means a null deal status hides the marker instead of
        // throwing; every other status hides it as well.
        if("handled".equals(message.getDealStatus()) || "replyed".equals(message.getDealStatus())){
            viewHolder.msgReplyFlag.setVisibility(View.VISIBLE);
        }else{
            viewHolder.msgReplyFlag.setVisibility(View.GONE);
        }

    }

    /**
     * Looks up the five row TextViews once per inflated layout, so binding does not search the
     * view tree again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView msgNum;
        TextView msgType;
        TextView msgTitle;
        TextView msgTime;
        TextView msgReplyFlag;

        public ViewHolder(View v) {
            super(v);
            msgNum = (TextView) v.findViewById(R.id.num);
            msgType = (TextView) v.findViewById(R.id.type);
            msgTitle = (TextView) v.findViewById(R.id.title);
            msgTime = (TextView) v.findViewById(R.id.time);
            msgReplyFlag = (TextView) v.findViewById(R.id.reply);
        }
    }
}
