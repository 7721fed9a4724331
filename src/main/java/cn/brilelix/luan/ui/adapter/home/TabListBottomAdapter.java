/*
 * Lists the unselected root categories. Tapping one moves it to the end of the selected list,
 * saves it as checked through MainActivity's root-category server, then tells the listener.
 */
package cn.brilelix.luan.ui.adapter.home;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.brilelix.luan.R;
import cn.brilelix.luan.data.model.RootCategory;
import cn.brilelix.luan.ui.activity.MainActivity;
import cn.brilelix.luan.ui.adapter.base.BaseAdapter;
import cn.brilelix.luan.ui.fragment.home.TagListFragment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 未添加的栏目,点击添加到已选栏目末尾
 */
public class TabListBottomAdapter extends BaseAdapter<RootCategory> {
    private TagListFragment.OnTabsInteractionListener mListener;
    /**
     * The constructor casts the context, so the adapter needs a MainActivity context or
     * construction throws ClassCastException.
     */
    private MainActivity mActivity;

    public TabListBottomAdapter(Context context, List<RootCategory> objects, TagListFragment.OnTabsInteractionListener mListener) {
        super(context, objects);
        this.mListener = mListener;
        mActivity = (MainActivity) context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflateViewLayout(parent, R.layout.adapter_taglist_bottom);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ViewHolder itemHolder = (ViewHolder) holder;
        // Rows read the static unselectedCategoryList by position, not mList.
        final RootCategory item = RootCategory.unselectedCategoryList.get(position);
        itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // item was captured at bind time, so the click acts on the category that was shown
                // even if positions have since shifted.
                RootCategory.unselectedCategoryList.remove(item);
                RootCategory.selectedCategoryList.add(item);
                // The update sends only the category id, with setChecked set to true.
                Map<String, Object> param = new HashMap<>();
                param.put("id", item.getId());
                mActivity.getRootCategoryServer().updateRootCategory("setChecked", true, boolean.class, param);
                // This adapter calls no notify method itself; onTabInteraction is the only signal
                // that the lists changed.
                mListener.onTabInteraction();
            }
        });
        itemHolder.name.setText(item.getName());
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;

        public ViewHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.name);
        }
    }
}
