/*
 * Shows a two-level classification tree in an ExpandableListView. group holds the top-level
 * entries, and child holds, at the same index, the list of entries under each group, so the two
 * lists must stay in step. Group and child rows share one layout and one holder class: groups show
 * a plus/minus indicator, and children are indented with the indicator hidden. Expanded state is
 * read from, and changed through, the ExpandableListView passed in.
 */
package cn.brilelix.luan.ui.adapter.information;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.brilelix.luan.R;
import cn.brilelix.luan.data.model.InfoClassify;

import com.bilibili.magicasakura.widgets.TintImageView;

import java.util.List;

public class InfoClassifyAdapter extends BaseExpandableListAdapter {

    private Context context;
    private List<InfoClassify> group;
    private List<List<InfoClassify>> child;
    private ExpandableListView mListView;

    /**
     * The list view is kept so that group rows can query and toggle their own expansion.
     */
    public InfoClassifyAdapter(Context context, List<InfoClassify> group, List<List<InfoClassify>> child, ExpandableListView listView) {
        this.context = context;
        this.group = group;
        this.child = child;
        mListView = listView;
    }


    @Override
    public int getGroupCount() {
        return group.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Throws if child has no entry at groupPosition.
        return child.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return group.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return child.get(groupPosition).get(childPosition);
    }

    /**
     * Ids are plain positions and hasStableIds returns false, so an id names a slot, not an entry.
     */
    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // View recycling: on first use the layout is inflated and its views are cached in a holder
        // stored as the tag, and later calls reuse the holder from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adaapter_info_classify, null);
            holder = new ViewHolder();
            holder.textView = (TextView) convertView.findViewById(R.id.name);
            holder.indicator = (TintImageView) convertView.findViewById(R.id.indicator);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Reads expansion from the list view rather than from the isExpanded argument.
        if (mListView.isGroupExpanded(groupPosition)) {
            holder.indicator.setImageResource(R.drawable.minus);
        } else {
            holder.indicator.setImageResource(R.drawable.plus);
        }
        // Tints the indicator with the primary red color resource through the TintImageView API.
        holder.indicator.setImageTintList(R.color.red_color_primary);

        holder.textView.setText(group.get(groupPosition).getName());
        holder.textView.setTextSize(16);
        holder.textView.setPadding(16, 10, 0, 10);
        // A tap on the indicator toggles the group and swaps the icon at once, without waiting for
        // a rebind.
        holder.indicator.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListView.isGroupExpanded(groupPosition)) {
                    mListView.collapseGroup(groupPosition);
                    ((ImageView)v).setImageResource(R.drawable.plus);
                }else{
                    mListView.expandGroup(groupPosition);
                    ((ImageView)v).setImageResource(R.drawable.minus);
                }
            }
        });
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adaapter_info_classify, null);
            holder = new ViewHolder();
            holder.textView = (TextView) convertView.findViewById(R.id.name);
            holder.indicator = (TintImageView) convertView.findViewById(R.id.indicator);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.textView.setText(child.get(groupPosition).get(childPosition).getName());
        holder.textView.setTextSize(14);
        // Indents children by 16*3+24 = 72 pixels, against 16 for groups, and uses 14sp text
        // against 16sp.
        holder.textView.setPadding(16*3+24, 10, 0, 10);
        // Hides the indicator on child rows; INVISIBLE still keeps its space in the layout.
        holder.indicator.setVisibility(View.INVISIBLE);

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child is selectable, so the list view can report child clicks.
        return true;
    }

    class ViewHolder {
        TextView textView;
        TintImageView indicator;
    }
}
