/*
 * Lists search results as numbered rows showing title, document number and publish date, with a
 * divider under each row except the last.
 */
package cn.brilelix.luan.ui.adapter.information;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.brilelix.luan.R;
import cn.brilelix.luan.data.model.Information;
import cn.brilelix.luan.ui.adapter.base.BaseAdapter;

import java.util.List;

public class InfoSearchFragmentAdapter extends BaseAdapter {
    public InfoSearchFragmentAdapter(Context context, List<Information> objects) {
        super(context, objects);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflateViewLayout(parent, R.layout.adapter_info_search));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        Information information = (Information) mList.get(position);
        ViewHolder itemHolder = (ViewHolder) holder;

        itemHolder.title.setText(information.getTitle());
        // Numbers rows from 1, so position 0 shows "1".
        itemHolder.id.setText((position + 1) + "");
        // A null document number shows the "无" (none) placeholder after the label.
        if (information.getFileNum() != null) {
            itemHolder.pubNum.setText("发文字号： " + information.getFileNum());
        } else {
            itemHolder.pubNum.setText("发文字号： " + "无");
        }

        // Only the final row hides its divider. The else branch is needed because a recycled
        // holder may still carry GONE from an earlier last row.
        if (position == getItemCount() - 1) {
            itemHolder.line.setVisibility(View.GONE);
        } else {
            itemHolder.line.setVisibility(View.VISIBLE);
        }

        // Keeps only the date text before the first space, after the publish-date label.
        itemHolder.pubDate.setText("发布日期： " + information.getPublishDate().split(" ")[0]);
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        TextView id;
        TextView title;
        TextView pubNum;
        TextView pubDate;
        View line;
        public ViewHolder(View view) {
            super(view);
            id = (TextView) view.findViewById(R.id.id);
            title = (TextView) view.findViewById(R.id.title);
            pubNum = (TextView) view.findViewById(R.id.pubNum);
            pubDate = (TextView) view.findViewById(R.id.pubDate);
            line = view.findViewById(R.id.line);
        }
    }
}
