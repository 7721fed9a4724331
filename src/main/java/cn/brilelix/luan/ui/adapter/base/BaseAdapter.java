/*
 * Generic RecyclerView base that holds the item list and the host activity. It routes whole-row
 * clicks to one optional callback and supplies no-op drag and swipe hooks for a touch helper.
 * Subclasses create their own holders and call super.onBindViewHolder to get the click handler.
 * They use inflateViewLayout for layouts and showPic for images.
 */
package cn.brilelix.luan.ui.adapter.base;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.brilelix.luan.R;
import cn.brilelix.luan.ui.activity.base.BaseActivity;
import cn.brilelix.luan.ui.adapter.helper.ItemTouchHelperAdapter;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public abstract class BaseAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ItemTouchHelperAdapter {

    protected BaseActivity cxt;
    protected List<T> mList;
    protected AdapterItemClickListen mAdapterItemClickListen;

    public interface AdapterItemClickListen<T> {
        void onAdapterItemClickListen(T t);
    }

    public BaseAdapter(Context context, List<T> list) {
        // The context must be a BaseActivity, otherwise this cast fails at construction; showPic
        // reads the picture setting from it.
        this.cxt = (BaseActivity) context;
        mList = list;
    }

    protected View inflateViewLayout(ViewGroup parent, int layoutId) {
        // Inflating against parent with attachToRoot false applies the parent's layout params and
        // leaves attaching the view to RecyclerView.
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
    }

    public void setAdapterItemClickListen(AdapterItemClickListen adapterItemClickListen) {
        this.mAdapterItemClickListen = adapterItemClickListen;
    }

    public List<T> getList() {
        // Returns the live backing list; changes made through it show only after a notify call.
        return mList;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAdapterItemClickListen != null) {
                    mAdapterItemClickListen.onAdapterItemClickListen(mList.get(position));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // Returning false reports that no move happened, so drag reordering stays off unless a
        // subclass overrides this.
        return false;
    }

    @Override
    public void onItemDismiss(int position) {
    }

    protected void showPic(String p, SimpleDraweeView simpleDraweeView) {
        if (cxt.isShowPic()) {
            // A relative path gets a fixed site prefix, so upload/a.jpg becomes that prefix
            // followed by upload/a.jpg. Anything starting with http, https included, is used as
            // is. Nothing loads while the activity has pictures turned off.
            if (!p.startsWith("http")) {
                p = "http://www.luan.gov.cn/" + p;
            }
            simpleDraweeView.setImageURI(Uri.parse(p));
        }
    }


    /**
     * Shared holder for rows whose layout has content_root, title, icon and date ids; subclasses
     * reuse it for their standard rows.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout contentRoot;
        public TextView mTitle;
        public SimpleDraweeView mIcon;
        public TextView mDate;

        public ViewHolder(View v) {
            super(v);
            this.contentRoot = (RelativeLayout) v.findViewById(R.id.content_root);
            this.mTitle = (TextView) v.findViewById(R.id.title);
            this.mIcon = (SimpleDraweeView) v.findViewById(R.id.icon);
            this.mDate = (TextView) v.findViewById(R.id.date);


        }
    }
}
