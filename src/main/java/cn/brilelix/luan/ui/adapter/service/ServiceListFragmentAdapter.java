/*
 * Lists service categories in one of two layouts, chosen for the whole list by the isMiddle flag.
 * In the middle layout each row shows a shortened title over a colour swatch from a six-colour
 * cycle. In the last layout each row reuses the horizontal article layout, showing the title and
 * the date text up to its first space, with the icon hidden.
 */
package cn.brilelix.luan.ui.adapter.service;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.brilelix.luan.R;
import cn.brilelix.luan.data.model.ServCat;
import cn.brilelix.luan.ui.adapter.base.BaseAdapter;

import java.util.List;

public class ServiceListFragmentAdapter extends BaseAdapter<ServCat> {

    private boolean isMiddle;//是否加载中间类别布局

    private enum ITEM_TYPE {TYPE_MIDDLE, TYPE_LAST}

    public ServiceListFragmentAdapter(Context cxt, List<ServCat> mList,boolean isMiddle) {
        super(cxt, mList);
        this.isMiddle = isMiddle;
    }

    /**
     * The type depends only on isMiddle, never on position, so every row shares one layout.
     */
    @Override
    public int getItemViewType(int position) {
        if(isMiddle){
            return ITEM_TYPE.TYPE_MIDDLE.ordinal();
        }else{
            return ITEM_TYPE.TYPE_LAST.ordinal();
        }
    }

    //6种颜色的背景
    private int[] colorRess = {R.color.service_item_six_color1, R.color.service_item_six_color2, R.color.service_item_six_color3, R.color.service_item_six_color4, R.color.service_item_six_color5, R.color.service_item_six_color6};

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ITEM_TYPE.TYPE_MIDDLE.ordinal()) {
            return new MidViewHolder(inflateViewLayout(parent, R.layout.adapter_mid_servicelist));
        } else {
            return new ViewHolder(inflateViewLayout(parent, R.layout.adapter_article_horizon));
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        ServCat item = mList.get(position);
        if (holder instanceof MidViewHolder) {
            MidViewHolder mHolder = (MidViewHolder) holder;
            String name = item.getTitle();
            // Titles over 8 characters are cut to their first 8 followed by "...". An 11-character
            // title therefore shows 8 characters plus "...", and an 8-character title is left
            // unchanged.
            if (name.length() > 8) {
                name = name.substring(0, 8) + "...";
            }
            mHolder.name.setText(name);
            // The position picks the swatch, so position 7 uses index 1, which is the second
            // colour.
            mHolder.color.setBackgroundResource(colorRess[position % 6]);
        } else {
            ViewHolder viewHolder = (ViewHolder) holder;
            viewHolder.mTitle.setText(item.getTitle());
            // An empty or null date shows "". Otherwise only the text before the first space is
            // shown, so "X Y" shows "X".
            viewHolder.mDate.setText(!TextUtils.isEmpty(item.getDate())?item.getDate().split(" ")[0]:"");
            // Hidden on every bind because the reused layout carries an icon this list does not
            // use.
            viewHolder.mIcon.setVisibility(View.GONE);
        }
    }

    class MidViewHolder extends RecyclerView.ViewHolder {

        View color;
        TextView name;

        public MidViewHolder(View itemView) {
            super(itemView);
            color = itemView.findViewById(R.id.color);
            name = (TextView) itemView.findViewById(R.id.name);
        }
    }

    /**
     * getItemViewType reads the flag on every call, so rows created or rebound after this call use
     * the new layout.
     */
    public void setMiddle(boolean middle) {
        isMiddle = middle;
    }
}
