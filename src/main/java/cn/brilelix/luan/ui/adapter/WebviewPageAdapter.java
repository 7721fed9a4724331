/*
 * Hands prebuilt WebviewFragment pages to a FragmentStatePagerAdapter. The pager calls getItem
 * only when a page needs a fragment, and it saves state for pages it tears down.
 */
package cn.brilelix.luan.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import cn.brilelix.luan.ui.fragment.WebviewFragment;

import java.util.List;

public class WebviewPageAdapter extends FragmentStatePagerAdapter {

    private List<WebviewFragment> mWebviewFragments;

    public WebviewPageAdapter( FragmentManager fm, List<WebviewFragment> fragmentList) {
        super(fm);
        this.mWebviewFragments = fragmentList;
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the list's existing instance, not a new fragment.
        return mWebviewFragments.get(position);
    }

    @Override
    public int getCount() {
        return mWebviewFragments.size();
    }

}
