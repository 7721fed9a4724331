/*
 * Shows the user's selected tab categories in a RecyclerView, and lets them be removed or
 * reordered while edit mode is on. Rows are read from the static
 * RootCategory.selectedCategoryList, not the list given to the constructor, so any code sharing
 * that list sees every change. In edit mode the delete icon moves a category to the unselected
 * list and saves that through the activity's category server. Outside edit mode a tap reports the
 * row position, and after any change the fragment listener is told.
 */
package cn.brilelix.luan.ui.adapter.home;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.brilelix.luan.R;
import cn.brilelix.luan.data.model.RootCategory;
import cn.brilelix.luan.ui.activity.MainActivity;
import cn.brilelix.luan.ui.adapter.base.BaseAdapter;
import cn.brilelix.luan.ui.adapter.helper.ItemTouchHelperViewHolder;
import cn.brilelix.luan.ui.fragment.home.TagListFragment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TabListTopAdapter extends BaseAdapter{
    private TagListFragment.OnTabsInteractionListener mListener;
    private MainActivity mActivity;
    private boolean isShowDelete;

    public TabListTopAdapter(Context context, List objects, TagListFragment.OnTabsInteractionListener mListener) {
        super(context, objects);
        this.mListener = mListener;
        // The context must be a MainActivity or this cast throws ClassCastException; the activity
        // provides the server used to save deletions.
        mActivity = (MainActivity)context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflateViewLayout(parent, R.layout.adapter_taglist);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ViewHolder itemHolder = (ViewHolder) holder;
        // Positions index the shared static list, not the adapter's own list.
        final RootCategory item = RootCategory.selectedCategoryList.get(position);
        if (isShowDelete){
            itemHolder.delete.setVisibility(View.VISIBLE);
            // The first tab is fixed: it never shows a delete icon, and onItemMove refuses to move
            // it.
            if (position == 0){
                itemHolder.delete.setVisibility(View.GONE);
            }
            itemHolder.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Order of steps: drop the item from the selected list, append it to the
                    // unselected list, send setChecked=false for its id, then notify the listener.
                    RootCategory.selectedCategoryList.remove(item);
                    RootCategory.unselectedCategoryList.add(item);
                    Map<String,Object> param = new HashMap<>();
                    param.put("id",item.getId());
                    mActivity.getRootCategoryServer().updateRootCategory("setChecked",false,boolean.class,param);
                    mListener.onTabInteraction();
                }
            });
            itemHolder.itemView.setClickable(false);
        }else {
            itemHolder.delete.setVisibility(View.GONE);
            itemHolder.itemView.setClickable(true);
            itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onTabSkip(position);
                }
            });
        }
        itemHolder.name.setText(item.getName());
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // Moves are allowed only in edit mode and never to or from index 0. Example: a move from 3
        // to 1 removes element 3 and inserts it at index 1, which pushes the old elements 1 and 2
        // down one place.
        if (fromPosition != 0 && toPosition != 0 && isShowDelete){
            RootCategory.selectedCategoryList.add(toPosition,RootCategory.selectedCategoryList.remove(fromPosition));
            notifyItemMoved(fromPosition, toPosition);
            mListener.onMoveListtener();
            return true;
        }
        return false;
    }

    /**
     * Only stores the flag; rows already on screen change only when they are bound again.
     */
    public void setShowDelete(boolean showDelete) {
        isShowDelete = showDelete;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements ItemTouchHelperViewHolder {
        TextView name;
        ImageView delete;

        public ViewHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.name);
            delete = (ImageView) view.findViewById(R.id.delete);
        }

        @Override
        public void onItemSelected() {
            itemView.setBackgroundResource(R.color.colorTransWhite);
        }

        @Override
        public void onItemClear() {
            itemView.setBackgroundColor(Color.TRANSPARENT);
        }
    }
}
