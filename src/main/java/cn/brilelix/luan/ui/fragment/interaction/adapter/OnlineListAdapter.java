/*
 * Shows interview rows, each with a picture, a title, an interview date and a guest list, and
 * gives every row three kinds of tap target. Tapping the title opens the interview link in the
 * in-app web page screen. Tapping the picture or the picture button opens the picture detail
 * screen with the title and interview id. The record button opens the record detail screen with
 * six string extras. onCreateViewHolder caches the six views, and onBindViewHolder fills them and
 * attaches the listeners for the item at the bound position.
 */
package cn.brilelix.luan.ui.fragment.interaction.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.brilelix.luan.R;
import cn.brilelix.luan.ui.activity.WebViewNewActivity_;
import cn.brilelix.luan.ui.adapter.base.BaseAdapter;
import cn.brilelix.luan.ui.fragment.interaction.activity.OnlinePictureInfoActivity_;
import cn.brilelix.luan.ui.fragment.interaction.activity.OnlineRecordInfoActivity_;
import cn.brilelix.luan.ui.fragment.interaction.model.Online;

import com.bumptech.glide.Glide;

import java.util.List;

public class OnlineListAdapter extends BaseAdapter {
    /**
     * Used by Glide and by each click handler to start the detail screens.
     */
    private Context context;
    public OnlineListAdapter(Context context, List<Online> list) {
        super(context, list);
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflateViewLayout(parent, R.layout.adapter_online_list));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        final Online mItem = (Online) mList.get(position);
        final ViewHolder itemHolder = (ViewHolder) holder;
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        //显示图片
        Glide.with(context).load("http://www.portal.example/"+mItem.getPicUrl()).into(itemHolder.picture);

        // Concatenating with "" turns a null title into the text "null" instead of passing null to
        // setText.
        itemHolder.title.setText(""+mItem.getTitle());
        // The date and guest values are shown after fixed Chinese labels for interview date and
        // interview guests.
        itemHolder.time.setText("访谈日期：" + mItem.getTime());
        itemHolder.userNames.setText("访谈嘉宾：" + mItem.getUserNames());
        // Listeners go on individual child views rather than on the whole row, so each area of the
        // row leads to a different screen.
        itemHolder.title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent onlineIntent = new Intent(context, WebViewNewActivity_.class);
                onlineIntent.putExtra("_url", mItem.getLinkUrl());
                onlineIntent.putExtra("_title", "在线访谈详情");
                context.startActivity(onlineIntent);
            }
        });
        // The picture and the picture button start the same screen with identical extras, so any
        // change to one handler should be matched in the other.
        itemHolder.picture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, OnlinePictureInfoActivity_.class);
                intent.putExtra("_title", mItem.getTitle()+"");
                intent.putExtra("_interviewId", mItem.getInterviewId()+"");
                context.startActivity(intent);
            }
        });
        // Same target and extras as the picture listener above.
        itemHolder.pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, OnlinePictureInfoActivity_.class);
                intent.putExtra("_title", mItem.getTitle()+"");
                intent.putExtra("_interviewId", mItem.getInterviewId()+"");
                context.startActivity(intent);
            }
        });
        // Every value has "" appended so that each extra arrives as a String; a null field arrives
        // as the text "null".
        itemHolder.record.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, OnlineRecordInfoActivity_.class);
                intent.putExtra("_title", mItem.getTitle()+"");
                intent.putExtra("_userNames", mItem.getUserNames()+"");
                intent.putExtra("_interviewId", mItem.getInterviewId()+"");
                intent.putExtra("_presenter", mItem.getPresenter()+"");
                intent.putExtra("_content", mItem.getContent()+"");
                intent.putExtra("_desc", mItem.getDesc()+"");
                context.startActivity(intent);
            }
        });
    }

    /**
     * Holds the image, the three text views and the two buttons found once per inflated row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView picture;
        TextView title, time, userNames;
        Button pic, record;

        public ViewHolder(View itemView) {
            super(itemView);
            picture = (ImageView) itemView.findViewById(R.id.picture);
            title = (TextView) itemView.findViewById(R.id.title);
            time = (TextView) itemView.findViewById(R.id.time);
            userNames = (TextView) itemView.findViewById(R.id.userNames);
            pic = (Button) itemView.findViewById(R.id.pic);
            record = (Button) itemView.findViewById(R.id.record);
        }
    }
}
