/*
 * Base for tabbed screens: after views are bound, it attaches a TabPageAdapter built on the child
 * fragment manager to the ViewPager and links the TabLayout to the pager. On every resume it
 * recolours the tab text and the indicator from the current theme, so a theme change shows when
 * the screen returns.
 */
package cn.brilelix.luan.ui.fragment.base;

import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;

import cn.brilelix.luan.R;
import cn.brilelix.luan.data.model.RootCategory;
import cn.brilelix.luan.libs.switchtheme.ThemeHelper;
import cn.brilelix.luan.ui.adapter.base.TabPageAdapter;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

/**
 * 选项卡Fragment基类
 */
@EFragment
public class BaseTabFragment extends BaseFragment {

    @ViewById
    protected ViewPager viewPager;
    @ViewById
    protected TabLayout tabLayout;

    protected TabPageAdapter mTabPageAdapter;

    @AfterViews
    protected void setUpViews() {
        mTabPageAdapter = new TabPageAdapter(getChildFragmentManager());
        viewPager.setAdapter(mTabPageAdapter);
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public void onResume() {
        super.onResume();
        setTabLayoutTheme();
    }

    protected void setSelectTabIndex(int index) {
        // Nothing happens unless the index is below the size of selectedCategoryList and at least
        // one tab exists.
        if (index < RootCategory.selectedCategoryList.size() && tabLayout.getTabCount() > 0) {
            tabLayout.getTabAt(index).select();
        }
    }

    protected void setTabLayoutTheme() {
        // Theme values other than green and blue fall back to red, the same as CARD_RED.
        switch (ThemeHelper.getTheme(getActivity())) {
            case ThemeHelper.CARD_RED:
                setTabLayoutColor(R.color.red_color_primary);
                break;
            case ThemeHelper.CARD_GREEN:
                setTabLayoutColor(R.color.green_color_primary);
                break;
            case ThemeHelper.CARD_BLUE:
                setTabLayoutColor(R.color.blue_color_primary);
                break;
            default:
                setTabLayoutColor(R.color.red_color_primary);
                break;
        }
    }

    private void setTabLayoutColor(int colorId) {
        // Unselected tab text uses tablayout_textcolor1, while the selected tab text and the
        // indicator use the theme colour.
        tabLayout.setTabTextColors(ContextCompat.getColor(getContext(), R.color.tablayout_textcolor1), ContextCompat.getColor(getActivity(), colorId));
        tabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(getContext(), colorId));
    }

    @Override
    public void onDestroy() {
        mTabPageAdapter = null;
        super.onDestroy();
    }


}
