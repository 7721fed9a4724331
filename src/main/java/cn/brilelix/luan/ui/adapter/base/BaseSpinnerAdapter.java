/*
 * Base for Spinner adapters that show each item as a single TextView. getView inflates a row or
 * reuses one and caches the row's TextView in a ViewHolder stored as the view tag. Filling the
 * view is then left to the subclass through setHolderView.
 */
package cn.brilelix.luan.ui.adapter.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.brilelix.luan.R;
import cn.brilelix.luan.ui.activity.base.BaseActivity;

import java.util.List;

public abstract class BaseSpinnerAdapter<T> extends android.widget.BaseAdapter {
    protected BaseActivity cxt;
    protected List<T> mList;

    public BaseSpinnerAdapter(Context context, List<T> list) {
        // The context must be a BaseActivity, otherwise this cast fails.
        this.cxt = (BaseActivity) context;
        mList = list;
    }

    public int getCount() {
        return mList.size();
    }

    public Object getItem(int position) {
        return mList.get(position);
    }

    public long getItemId(int position) {
        // Item ids are plain positions, so they are not stable when the list changes.
        return position;
    }

    protected abstract void setHolderView(int position, ViewHolder holder);

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means there is no row to reuse: a new one is inflated and its holder
        // is stored as the tag, which the else branch reads back.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(cxt).inflate(R.layout.textview, null);
            holder.title = (TextView) convertView.findViewById(R.id.textview);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        setHolderView(position, holder);
        return convertView;
    }

    public class ViewHolder {
        TextView title;

        protected ViewHolder() {
        }

        public TextView getTitle() {
            return title;
        }

    }
}
