/*
 * Binds saved favourites into a RecyclerView row by row: title, the date part of the publish date,
 * an optional image and the save time, plus a delete icon. Both a tap on the delete icon and a
 * swipe dismiss through onItemDismiss report the Favourite to one registered DelFavouriteListener.
 * The adapter itself never changes its list, so removal is up to that listener. Row clicks come
 * from the base class through the super bind call.
 */
package cn.brilelix.luan.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.brilelix.luan.R;
import cn.brilelix.luan.data.model.Favourite;
import cn.brilelix.luan.ui.adapter.base.BaseAdapter;

import com.facebook.drawee.view.SimpleDraweeView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class FavouriteAdapter extends BaseAdapter {
    /**
     * Holds only one listener; addDelFavouriteListener replaces any earlier one instead of adding
     * to it.
     */
    private DelFavouriteListener mDelFavouriteListener;

    public FavouriteAdapter(Context context, List<Favourite> list) {
        super(context, list);
    }

    @Override
    public void onItemDismiss(int position) {
        // The touch helper passes the swiped row's position; the list is not changed here, so
        // removing the item and notifying the adapter are left to the listener.
        mDelFavouriteListener.onDelFavourite((Favourite) mList.get(position));
    }

    public interface DelFavouriteListener {
        public void onDelFavourite(Favourite favourite);
    }

    public void addDelFavouriteListener(DelFavouriteListener delFavouriteListener) {
        this.mDelFavouriteListener = delFavouriteListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflateViewLayout(parent, R.layout.adapter_favourite));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Installs the base whole-row click handler before the row-specific fields are filled in.
        super.onBindViewHolder(holder, position);

        final Favourite favourite = (Favourite) mList.get(position);
        ViewHolder itemHolder = (ViewHolder) holder;
        itemHolder.title.setText(favourite.getTitle());
        // Keeps only the text before the first space, so a time part after the date is dropped; an
        // empty or null date shows as blank.
        itemHolder.date.setText(!TextUtils.isEmpty(favourite.getDate())?favourite.getDate().split(" ")[0] : "");
        String p = favourite.getImg();
        if (p != null && !p.isEmpty()) {
            showPic(p, itemHolder.icon);
        }else {
            itemHolder.icon.setVisibility(View.GONE);
        }
        // The save time is read as epoch milliseconds and shown as yyyy-MM-dd HH:mm:ss in the
        // device's default time zone.
        itemHolder.savetime.setText(timestampToDate(favourite.getSaveTime()));
        itemHolder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The null check lets rows bind before any listener is registered; a tap then does
                // nothing.
                if (mDelFavouriteListener != null) {
                    mDelFavouriteListener.onDelFavourite(favourite);
                }
            }
        });
    }

    private String timestampToDate(Long timestamp){
        SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date=new Date(timestamp);
        return sdf.format(date);
    }
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        SimpleDraweeView icon;
        TextView date;
        TextView savetime;
        ImageView delete;

        public ViewHolder(View v) {
            super(v);
            savetime = (TextView) v.findViewById(R.id.savetime);
            delete = (ImageView) v.findViewById(R.id.delete);
            title = (TextView) v.findViewById(R.id.title);
            icon = (SimpleDraweeView) v.findViewById(R.id.icon);
            date = (TextView) v.findViewById(R.id.date);
        }


    }
}
