/*
 * Shows the home tab chooser as two three-column grids: selected categories on top and unselected
 * ones below, both built from the static lists in RootCategory. Taps, moves and tab picks in
 * either adapter come back through OnTabsInteractionListenerImpl, which forwards them to the
 * OnReFreshHomeListener set by the host. Only the top grid can be dragged, through an
 * ItemTouchHelper that onStartDrag drives. setOnReFreshHomeListener must be called before the user
 * touches a tab, because every callback calls the listener directly. Closing plays a hide
 * animation and pops the back stack only when that animation ends.
 */
package cn.brilelix.luan.ui.fragment.home;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brilelix.luan.R;
import cn.brilelix.luan.data.model.RootCategory;
import cn.brilelix.luan.ui.adapter.helper.OnStartDragListener;
import cn.brilelix.luan.ui.adapter.helper.SimpleItemTouchHelperCallback;
import cn.brilelix.luan.ui.adapter.home.TabListBottomAdapter;
import cn.brilelix.luan.ui.adapter.home.TabListTopAdapter;
import cn.brilelix.luan.ui.commoninterface.AnimationListenerImpl;
import cn.brilelix.luan.ui.fragment.base.BaseFragment;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

/**
 * 主页栏目顶部 选择列表
 */
@EFragment(R.layout.fragment_taglist)
public class TagListFragment extends BaseFragment implements
        OnStartDragListener {

    /**
     * Holds the fully qualified class name, so it differs from the tag of every other class.
     */
    public static final String TAG = TagListFragment.class.getName();

    /**
     * These fields are bound after the layout is inflated and set back to null when the view is
     * destroyed, so they are usable only between those two points.
     */
    @ViewById
    RecyclerView topRecy,bottomRecy;

    @ViewById
    TextView complete,delAndSort;

    @ViewById
    ImageView upward;

    @ViewById
    LinearLayout mianLy;

    /**
     * Set in setViews; onStartDrag depends on it, so drags can start only once the views are set
     * up.
     */
    private ItemTouchHelper mItemTouchHelper;

    private TabListTopAdapter topAdapter;

    private TabListBottomAdapter bottomAdapter;

    /**
     * The host sets this; each OnTabsInteractionListenerImpl callback uses it without checking it
     * first.
     */
    private OnReFreshHomeListener mOnReFreshHomeListener;


    public void setOnReFreshHomeListener(OnReFreshHomeListener mOnReFreshHomeListener) {
        this.mOnReFreshHomeListener = mOnReFreshHomeListener;
    }

    @AfterViews
    void setViews() {
        // The show animation runs on the root layout as soon as the views are bound, before the
        // grids are filled.
        Animation anim_noti_btn = AnimationUtils.loadAnimation(getActivity(), R.anim.custom_new_tab_show);
        mianLy.startAnimation(anim_noti_btn);
        topRecy.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        // Each adapter gets its own listener instance, but both reach the same fragment fields
        // because the listener is an inner class.
        topAdapter = new TabListTopAdapter(getActivity()
                , RootCategory.selectedCategoryList,
                new OnTabsInteractionListenerImpl());
        topRecy.setAdapter(topAdapter);
        bottomRecy.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        bottomAdapter = new TabListBottomAdapter(getActivity()
                , RootCategory.unselectedCategoryList,
                new OnTabsInteractionListenerImpl());

        bottomRecy.setAdapter(bottomAdapter);

        //ItemTouchHelper的Callback
        SimpleItemTouchHelperCallback callback = new SimpleItemTouchHelperCallback(topAdapter);
        // The callback wraps only topAdapter, and the helper is attached only to topRecy, so the
        // unselected grid cannot be dragged.
        mItemTouchHelper = new ItemTouchHelper(callback);
        mItemTouchHelper.attachToRecyclerView(topRecy);
    }

    @Click
    void delAndSort(View v) {
        // Edit mode shows the complete button and turns on delete marks; notifyDataSetChanged
        // makes every visible cell bind again so the marks appear.
        complete.setVisibility(View.VISIBLE);
        topAdapter.setShowDelete(true);
        topAdapter.notifyDataSetChanged();
    }

    @Click
    void complete(View v) {
        // Reverses delAndSort: hides the button, clears the delete flag and rebinds all cells.
        complete.setVisibility(View.GONE);
        topAdapter.setShowDelete(false);
        topAdapter.notifyDataSetChanged();
    }

    @Click
    void upward(View v) {
        Animation anim_noti_btn = AnimationUtils.loadAnimation(getActivity(), R.anim.custom_new_tab_hide);
        anim_noti_btn.setAnimationListener(new AnimationListenerImpl() {
            @Override
            public void onAnimationEnd(Animation animation) {
                super.onAnimationEnd(animation);
                // The pop happens in onAnimationEnd and not straight after startAnimation, so the
                // view stays in place until the hide animation has played.
                popBackStack(getActivity());
            }
        });
        mianLy.startAnimation(anim_noti_btn);
    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        // Starts a drag for the given holder by hand. This works only after setViews has created
        // the helper.
        mItemTouchHelper.startDrag(viewHolder);
    }

    class OnTabsInteractionListenerImpl implements OnTabsInteractionListener {
        @Override
        public void onTabInteraction() {
            // Passes -1 instead of a tab index, which onTabSkip supplies, and then redraws both
            // grids because a tap can move a tab from one list to the other.
            mOnReFreshHomeListener.onRefresh(-1);
            topAdapter.notifyDataSetChanged();
            bottomAdapter.notifyDataSetChanged();
        }

        @Override
        public void onMoveListtener() {
            // Only the home screen is told to refresh; neither grid is redrawn here.
            mOnReFreshHomeListener.onRefresh(-1);
        }

        @Override
        public void onTabSkip(int positioon) {
            // The home screen gets the chosen position before the panel closes itself.
            mOnReFreshHomeListener.onRefresh(positioon);
            popBackStack(getActivity());
        }
    }

    public interface OnTabsInteractionListener {

        void onTabInteraction();

        void onMoveListtener();

        void onTabSkip(int positioon);
    }

    /**
     * The value is -1 for list changes, or the picked tab's position when it comes from onTabSkip.
     */
    public interface OnReFreshHomeListener {
        void onRefresh(int positioon);
    }
}
