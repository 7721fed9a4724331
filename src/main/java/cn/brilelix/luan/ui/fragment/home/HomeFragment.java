/*
 * Hosts a tab bar of root categories, each tab backed by a fragment chosen from its category. The
 * selected and unselected categories live in static lists on RootCategory. On first setup these
 * lists are seeded with a fixed home category and the stored categories, tabs are built, and
 * loadServerData fetches the navigation list in the background. handleServerData then merges that
 * list into the static lists on the UI thread, rebuilds or trims the tabs and stores the server
 * list. Returning from the tag list re-selects a tab or rebuilds the tabs, and being shown again
 * refetches.
 */
package cn.brilelix.luan.ui.fragment.home;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.brilelix.luan.R;
import cn.brilelix.luan.application.App;
import cn.brilelix.luan.data.model.RootCategory;
import cn.brilelix.luan.data.server.RootCategoryServer;
import cn.brilelix.luan.net.util.NetHelper;
import cn.brilelix.luan.ui.activity.MainActivity;
import cn.brilelix.luan.ui.commoninterface.OnPageChangeListenerImpl;
import cn.brilelix.luan.ui.fragment.ArticleFragment_;
import cn.brilelix.luan.ui.fragment.base.BaseFragment;
import cn.brilelix.luan.ui.fragment.base.BaseTabFragment;
import cn.brilelix.luan.util.Loger;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@EFragment(R.layout.fragment_home)
public class HomeFragment extends BaseTabFragment implements TagListFragment.OnReFreshHomeListener {

    public final static String TAG = HomeFragment.class.getName();

    /**
     * Static, so the last selected tab outlives this instance; the page listener updates it and
     * onResume restores it.
     */
    public static int tagIndex = 0;

    private RootCategoryServer rootCategoryServer;


    @Override
    public void onResume() {
        super.onResume();
        setSelectTabIndex(tagIndex);
    }

    @Override
    protected void setUpViews() {
        //第一次加载顶部栏目从数据库读取
        rootCategoryServer = ((MainActivity) getActivity()).getRootCategoryServer();

        // An empty selection first gets the fixed home category with id -110, which also makes the
        // next check true on first start.
        if (RootCategory.selectedCategoryList.isEmpty()) {
            //offline data from local
            loadFixedRootCategory();
        }
        // One selected and none unselected means only the fixed category is present, so the stored
        // categories are appended after it.
        if (RootCategory.selectedCategoryList.size() == 1 && RootCategory.unselectedCategoryList.isEmpty()) {
            //离线rootcategory数据
            loadRealmData();
        }

        super.setUpViews();
        setTabFragment();
        viewPager.addOnPageChangeListener(new OnPageChangeListenerImpl() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                tagIndex = position;
            }
        });

        //load data from server onLine
        loadServerData();

    }

    private void setTabFragment() {
        // handleServerData can reach this after a background fetch, so nothing is built once
        // isDestroy is set.
        if (isDestroy) return;
        if (mTabPageAdapter != null) {
            // The adapter is cleared and refilled from selectedCategoryList, so tab order follows
            // that list.
            mTabPageAdapter.clear();
            for (RootCategory category : RootCategory.selectedCategoryList) {
                BaseFragment fragment;
                // Checks run in order: the fixed id wins over name and type, and a category
                // matching none gets an ArticleFragment_.
                if ((-110) == category.getId()) {
                    fragment = new FixedFragment_();
                } else if ("领导之窗".equals(category.getName())) {
                    fragment = new LeaderFragment_();
                } else if ("navParent".equals(category.getType())) {
                    fragment = new SpecialFragment_();
                } else {
                    fragment = new ArticleFragment_();
                }
                // Every tab fragment receives its category url and id as arguments.
                Bundle bundle = new Bundle();
                bundle.putString("url", category.getUrl());
                bundle.putInt("columnId", category.getId());
                Loger.d(bundle);
                fragment.setArguments(bundle);
                mTabPageAdapter.addFragment(fragment, category.getName());
            }
            mTabPageAdapter.notifyDataSetChanged();
        }
    }

    private void loadFixedRootCategory() {
        RootCategory rootCategory = new RootCategory();
        rootCategory.setChecked(true);
        rootCategory.setUrl("http://www.city-portal.example/");
        rootCategory.setId(-110);
        rootCategory.setName("首页");
        RootCategory.selectedCategoryList.add(rootCategory);
    }

    private void loadRealmData() {
        Loger.d("first load RootCategory from realm");
        Loger.d(rootCategoryServer.queryRootCategorysFromRealm());
        for (RootCategory category : rootCategoryServer.queryRootCategorysFromRealm()) {
            // Checked categories are appended to the selected list after what it already holds;
            // the rest go to unselected.
            if (category.isChecked()) {
                RootCategory.selectedCategoryList.add(category);
            } else {
                RootCategory.unselectedCategoryList.add(category);
            }
        }
    }

    @Background
    void loadServerData() {
        String serverData = NetHelper.getNoField("http://www.city-portal.example/mobile/getConfigList?siteId=6789941&nav=1&hasVideo=1", App.mRetrofit);
        // An empty response is ignored, leaving the tabs built from local data.
        if (TextUtils.isEmpty(serverData)) {
            Loger.d("serverData is null");
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(serverData);
            String status = jsonObject.optInt("status") + "";
            // Any non-zero status is taken as success; a zero status only shows desc as a toast.
            if (!"0".equals(status)) {
                String data = jsonObject.optString("data");
                if (data != null) {
                    // A missing or malformed data or navigation field raises JSONException, which
                    // is caught below and only logged.
                    String rootArr = new JSONObject(data).optString("navigation").trim();
                    JSONArray jsonArray = new JSONArray(rootArr);
                    List<RootCategory> rootCategories = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject1 = jsonArray.optJSONObject(i);
                        // Parsing stops at the first entry that is not an object; categories read
                        // before it are still used.
                        if (jsonObject1 == null) break;
                        RootCategory rootCategory = new RootCategory();
                        rootCategory.setId(jsonObject1.optInt("id"));
                        rootCategory.setChecked(jsonObject1.optBoolean("checked"));
                        rootCategory.setName(jsonObject1.optString("name"));
                        rootCategory.setUrl(jsonObject1.optString("url"));
                        rootCategory.setType(jsonObject1.optString("type"));
                        rootCategories.add(rootCategory);
                    }

                    handleServerData(rootCategories);

                }
            } else {
                String desc = jsonObject.optString("desc");
                showToastInUI(getActivity(), desc);
            }
        } catch (JSONException e) {
            Loger.e("json parse error-->>" + e.getMessage());
        }
    }

    @UiThread
    void handleServerData(List<RootCategory> rootCategories) {
        //数据库中还没有栏目时，直接按服务器数据分组
        long count = rootCategoryServer.queryRootCategorysCount();
        // With an empty store the server list is split by its checked flag and the tabs are
        // rebuilt; otherwise the existing lists are reconciled with it.
        if (count == 0) {

            for (RootCategory category : rootCategories) {
                if (category.isChecked()) {
                    RootCategory.selectedCategoryList.add(category);
                } else {
                    RootCategory.unselectedCategoryList.add(category);
                }
            }

            setTabFragment();

        } else {
            //为没有加入到selectedCategoryList和unselectedCategoryList中的category
            for (RootCategory category : rootCategories) {
                // A server category in neither list is added as unselected, so it appears without
                // changing the visible tabs.
                if (!rootCategoryServer.isInList(RootCategory.selectedCategoryList, category)
                        && !rootCategoryServer.isInList(RootCategory.unselectedCategoryList, category)
                        ) {
                    RootCategory.unselectedCategoryList.add(category);
                }
            }

            //为已经从服务器删除的category
            List<RootCategory> removeCategories = new ArrayList<>();
            // Iterates over a copy because categories are removed from the static lists inside the
            // loop.
            List<RootCategory> allAttArraryList = new ArrayList<>();
            allAttArraryList.addAll(RootCategory.selectedCategoryList);
            allAttArraryList.addAll(RootCategory.unselectedCategoryList);
            for (RootCategory category : allAttArraryList) {
                if (!rootCategoryServer.isInList(rootCategories, category)) {
                    if (rootCategoryServer.isInList(RootCategory.selectedCategoryList, category)) {
                        // The fixed home category stays selected even when the server list lacks
                        // it.
                        if ((-110) != category.getId()) {
                            RootCategory.selectedCategoryList.remove(category);
                            // Only removed selected categories are collected, since only they have
                            // tabs to drop.
                            removeCategories.add(category);
                        }
                    } else {
                        RootCategory.unselectedCategoryList.remove(category);
                    }

                }
            }

            //更新tabPageAdapter
            if (mTabPageAdapter != null) {
                mTabPageAdapter.removeItemAndUpdateAdapter(removeCategories);
            }

        }

        // In both branches the server list is then written to the store.
        rootCategoryServer.updateRealmData(rootCategories);
    }

    @Click(R.id.showCustomTabsly)
    void downward(View view) {
        // The tag list opens on the back stack with this fragment as its listener, so its result
        // arrives in onRefresh.
        TagListFragment tagListFragment = new TagListFragment_();
        tagListFragment.setOnReFreshHomeListener(this);
        showFragmentCanBackStack(R.id.container, getActivity(), tagListFragment, TagListFragment.TAG);
    }

    @Override
    public void onRefresh(int index) {
        // -1 asks for a full rebuild of the tabs; any other value selects that tab.
        if (-1 != index) {
            setSelectTabIndex(index);
        } else {
            setTabFragment();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Becoming visible again refetches the navigation list.
        if(!hidden){
            loadServerData();
        }
    }
}
