/*
 * Holds tab fragments and their titles in two parallel lists for a FragmentStatePagerAdapter, with
 * index i of one list matching index i of the other. getItemPosition lets notifyDataSetChanged
 * drop pages whose fragment has left the list. removeItemAndUpdateAdapter relies on this after it
 * removes tabs by category url.
 */
package cn.brilelix.luan.ui.adapter.base;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;

import cn.brilelix.luan.data.model.RootCategory;
import cn.brilelix.luan.util.MSaveList;

import java.util.ArrayList;
import java.util.List;

public class TabPageAdapter extends FragmentStatePagerAdapter {

    private List<Fragment> mFragments = new MSaveList<Fragment>();
    private List<String> mFragmentTitles = new MSaveList<String>();

    public TabPageAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mFragmentTitles.get(position);
    }


    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager destroy any page whose fragment is no longer held, while
        // kept fragments stay where they are.
        if ((object instanceof Fragment) && mFragments.contains(object)) {
            return PagerAdapter.POSITION_UNCHANGED;
        } else {
            return PagerAdapter.POSITION_NONE;
        }
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<Fragment> getFragments() {
        return mFragments;
    }

    public void clear(){
        mFragmentTitles.clear();
        mFragments.clear();
    }

    /**
     * Adding the fragment and its title together keeps the two lists aligned by index.
     */
    public void addFragment(Fragment fragment , String title) {

        mFragments.add(fragment);
        mFragmentTitles.add(title);
    }

    public void removeFragment(List<Fragment> fragments,List<String> titles) {
        mFragments.removeAll(fragments);
        mFragmentTitles.removeAll(titles);

    }

    public void removeItemAndUpdateAdapter(List<RootCategory> list){

        List<Fragment> removeFragments = new ArrayList<>();
        List<String> removeTitles = new ArrayList<>();

        for (Fragment f : getFragments()){
            for (RootCategory child : list){
                // Every fragment must carry arguments with a non-null url. On a match, the title
                // queued for removal is the category's name, not the stored tab title.
                if (f.getArguments().get("url").equals(child.getUrl())){
                    removeFragments.add(f);
                    removeTitles.add(child.getName());
                }
            }
        }
        removeFragment(removeFragments,removeTitles);
        // Triggers getItemPosition, so the removed pages are dropped from the pager.
        notifyDataSetChanged();
    }

}
