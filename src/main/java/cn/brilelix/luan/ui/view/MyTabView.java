/*
 * Bottom navigation bar inflated from view_my_tab, whose eight TextViews listed in TAB_IDS all use
 * this view as their click listener. A click goes through setOnChecked, which marks that tab
 * selected in the current theme colour, sets every other tab to the normal colour and then tells
 * the listener. Code can also call setOnChecked directly to select a tab, and the listener hears
 * that call too.
 */
package cn.brilelix.luan.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brilelix.luan.R;
import cn.brilelix.luan.libs.switchtheme.ThemeHelper;

/**
 * 底部导航栏,"更多"展开ll_moreTabs
 */
public class MyTabView extends LinearLayout implements View.OnClickListener {

    /**
     * Every id here must be a TextView inside view_my_tab, because the constructor and
     * setOnChecked look each one up and cast it without a null check.
     */
    private static final int[] TAB_IDS = {R.id.homeTab1, R.id.informationTab, R.id.goJiaoQuTab, R.id.serviceTab1,
            R.id.connectTab1, R.id.goJiaoQuTab1, R.id.informationTab1, R.id.weiTab1};

    public LinearLayout ll_more;
    public LinearLayout ll_moreTabs;

    private OnCheckedChangeListener mOnCheckedChangeListener;

    public MyTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        inflate(context, R.layout.view_my_tab, this);
        ll_more = (LinearLayout) findViewById(R.id.ll_more);
        ll_moreTabs = (LinearLayout) findViewById(R.id.ll_moreTabs);
        for (int id : TAB_IDS) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        setOnChecked(v.getId());
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener onCheckedChangeListener) {
        mOnCheckedChangeListener = onCheckedChangeListener;
    }

    /**
     * 选中id对应的tab
     */
    public void setOnChecked(int id) {
        // Both colours are read again on each call, so a theme change shows from the next
        // selection on.
        int checkedColor = getResources().getColor(ThemeHelper.getCurrentThemeColor(getContext()), null);
        int normalColor = getResources().getColor(R.color.tablayout_textcolor1, null);
        for (int tabId : TAB_IDS) {
            TextView tab = (TextView) findViewById(tabId);
            // Exactly one tab is marked selected when id is in TAB_IDS; an id outside the list
            // leaves all tabs unselected.
            tab.setSelected(tabId == id);
            tab.setTextColor(tabId == id ? checkedColor : normalColor);
        }
        // The listener is notified even when the id matches no tab.
        if (mOnCheckedChangeListener != null) {
            mOnCheckedChangeListener.onCheckedChanged(id);
        }
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(int id);
    }
}
