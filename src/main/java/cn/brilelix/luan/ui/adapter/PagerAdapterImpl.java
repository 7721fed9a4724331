/*
 * Pages a fixed list of prebuilt views in a ViewPager. Each page's view is also its key:
 * instantiateItem adds the view and returns it, and isViewFromObject compares by identity.
 */
package cn.brilelix.luan.ui.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class PagerAdapterImpl extends PagerAdapter {
    private ArrayList<View> viewList;
    public PagerAdapterImpl(ArrayList<View> viewList){
        this.viewList=viewList;
    }
    @Override
    public int getCount() {
        return viewList.size();
    }
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(viewList.get(position));
        return viewList.get(position);
    }
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the view by position from the same list, so the list must keep its order while
        // pages are shown.
        container.removeView(viewList.get(position));
    }
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view==object;
    }
}
