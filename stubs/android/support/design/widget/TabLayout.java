// Stand-in for android.support.design.widget.TabLayout: a HorizontalScrollView holding one LinearLayout strip of text tabs with an indicator under the selected one; linked to a ViewPager it builds its tabs from the page titles and keeps tab and page in step.
package android.support.design.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class TabLayout extends HorizontalScrollView {
    public static final int MODE_SCROLLABLE = 0, MODE_FIXED = 1;

    /**
     * Tabs here hold only text in a TextView; the library Tab also takes an icon, a custom view
     * and a content description.
     */
    public static final class Tab {
        TabLayout mParent;
        TextView mView;
        CharSequence mText;
        int mPosition = -1;

        Tab() { }

        public CharSequence getText() { return mText; }

        public Tab setText(CharSequence text) {
            mText = text;
            if (mView != null) mView.setText(text);
            return this;
        }

        public int getPosition() { return mPosition; }

        public boolean isSelected() { return mParent != null && mParent.mSelected == this; }

        public void select() {
            if (mParent == null) throw new IllegalArgumentException("Tab not attached to a TabLayout");
            mParent.selectTab(this);
        }
    }

    private final ArrayList<Tab> mTabs = new ArrayList<>();
    private final LinearLayout mStrip;
    private final Paint mIndicatorPaint = new Paint();
    private int mIndicatorHeight;
    private Tab mSelected;
    private int mMode = MODE_FIXED;
    private ColorStateList mTextColors;
    private ViewPager mViewPager;
    private PagerAdapter mPagerAdapter;
    private boolean mSyncingFromPager;

    private final DataSetObserver mAdapterObserver = new DataSetObserver() {
        @Override
        public void onChanged() { populateFromPagerAdapter(); }

        @Override
        public void onInvalidated() { populateFromPagerAdapter(); }
    };
    private final ViewPager.OnPageChangeListener mPageListener = new ViewPager.OnPageChangeListener() {
        // Empty here, so the indicator and scroll position jump only when a page is selected; the
        // library moves both with the scroll offset while a page is dragged.
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }

        @Override
        public void onPageSelected(int position) { selectFromPager(position); }

        @Override
        public void onPageScrollStateChanged(int state) { }
    };
    private final ViewPager.OnAdapterChangeListener mAdapterListener = (pager, oldAdapter, newAdapter) -> {
        if (pager == mViewPager) setPagerAdapter(newAdapter);
    };

    public TabLayout(Context context) { this(context, null); }

    public TabLayout(Context context, AttributeSet attrs) { this(context, attrs, 0); }

    /**
     * Reads only the theme's colorAccent, and the attrs go no further than the scroll view, so
     * TabLayout attributes such as tabMode or tabIndicatorColor are not applied, unlike the
     * library.
     */
    public TabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        mIndicatorHeight = dp(2);
        TypedValue tv = new TypedValue();
        mIndicatorPaint.setColor(context.getTheme().resolveAttribute(android.R.attr.colorAccent, tv, true)
                && tv.type >= TypedValue.TYPE_FIRST_COLOR_INT && tv.type <= TypedValue.TYPE_LAST_COLOR_INT
                ? tv.data : 0xFF3F51B5);
        mStrip = new LinearLayout(context) {
            @Override
            protected void dispatchDraw(Canvas canvas) {
                super.dispatchDraw(canvas);
                if (mSelected != null && mSelected.mView != null && mIndicatorHeight > 0) {
                    View v = mSelected.mView;
                    canvas.drawRect(v.getLeft(), getHeight() - mIndicatorHeight, v.getRight(), getHeight(), mIndicatorPaint);
                }
            }
        };
        mStrip.setOrientation(LinearLayout.HORIZONTAL);
        mStrip.setWillNotDraw(false);
        super.addView(mStrip, 0, new HorizontalScrollView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private int dp(int value) { return Math.round(value * getResources().getDisplayMetrics().density); }

    // ---- tabs ----

    public Tab newTab() {
        Tab tab = new Tab();
        tab.mParent = this;
        TextView tv = new TextView(getContext());
        tv.setGravity(Gravity.CENTER);
        tv.setMaxLines(2);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tv.setPadding(dp(12), 0, dp(12), 0);
        tv.setMinHeight(dp(48));
        tv.setClickable(true);
        if (mTextColors != null) tv.setTextColor(mTextColors);
        tv.setOnClickListener(v -> tab.select());
        tab.mView = tv;
        return tab;
    }

    public void addTab(Tab tab) { addTab(tab, mTabs.isEmpty()); }

    public void addTab(Tab tab, boolean setSelected) {
        if (tab.mParent != this) throw new IllegalArgumentException("Tab belongs to a different TabLayout.");
        tab.mPosition = mTabs.size();
        tab.mView.setText(tab.mText);
        mTabs.add(tab);
        mStrip.addView(tab.mView, tabLayoutParams());
        if (setSelected) tab.select();
    }

    public void removeAllTabs() {
        mStrip.removeAllViews();
        for (Tab t : mTabs) t.mPosition = -1;
        mTabs.clear();
        mSelected = null;
    }

    public int getTabCount() { return mTabs.size(); }

    public Tab getTabAt(int index) { return index < 0 || index >= mTabs.size() ? null : mTabs.get(index); }

    public int getSelectedTabPosition() { return mSelected != null ? mSelected.mPosition : -1; }

    void selectTab(Tab tab) {
        if (tab != mSelected) {
            mSelected = tab;
            for (Tab t : mTabs) t.mView.setSelected(t == tab);
            if (tab != null && mMode == MODE_SCROLLABLE) {
                smoothScrollTo(Math.max(0, tab.mView.getLeft() - (getWidth() - tab.mView.getWidth()) / 2), 0);
            }
            mStrip.invalidate();
        }
        if (tab != null && mViewPager != null && !mSyncingFromPager && mViewPager.getCurrentItem() != tab.mPosition) {
            mViewPager.setCurrentItem(tab.mPosition);
        }
    }

    // ---- appearance ----

    public void setTabTextColors(int normalColor, int selectedColor) {
        mTextColors = new ColorStateList(new int[][]{{android.R.attr.state_selected}, {}}, new int[]{selectedColor, normalColor});
        for (Tab t : mTabs) t.mView.setTextColor(mTextColors);
    }

    public void setSelectedTabIndicatorColor(int color) {
        mIndicatorPaint.setColor(color);
        mStrip.invalidate();
    }

    public void setTabMode(int mode) {
        mMode = mode;
        for (Tab t : mTabs) t.mView.setLayoutParams(tabLayoutParams());
        requestLayout();
    }

    private LinearLayout.LayoutParams tabLayoutParams() {
        return mMode == MODE_FIXED
                ? new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f)
                : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    // ---- ViewPager link ----

    public void setupWithViewPager(ViewPager viewPager) {
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(mPageListener);
            mViewPager.removeOnAdapterChangeListener(mAdapterListener);
        }
        mViewPager = viewPager;
        if (viewPager != null) {
            viewPager.addOnPageChangeListener(mPageListener);
            viewPager.addOnAdapterChangeListener(mAdapterListener);
            setPagerAdapter(viewPager.getAdapter());
        } else {
            setPagerAdapter(null);
        }
    }

    private void setPagerAdapter(PagerAdapter adapter) {
        if (mPagerAdapter != null) mPagerAdapter.unregisterDataSetObserver(mAdapterObserver);
        mPagerAdapter = adapter;
        if (adapter != null) adapter.registerDataSetObserver(mAdapterObserver);
        populateFromPagerAdapter();
    }

    void populateFromPagerAdapter() {
        removeAllTabs();
        if (mPagerAdapter == null) return;
        int n = mPagerAdapter.getCount();
        for (int i = 0; i < n; i++) addTab(newTab().setText(mPagerAdapter.getPageTitle(i)), false);
        if (mViewPager != null) selectFromPager(mViewPager.getCurrentItem());
    }

    private void selectFromPager(int position) {
        Tab t = getTabAt(position);
        if (t == null) return;
        mSyncingFromPager = true;
        try {
            selectTab(t);
        } finally {
            mSyncingFromPager = false;
        }
    }
}
