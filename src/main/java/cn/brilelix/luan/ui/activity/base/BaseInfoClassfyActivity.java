/*
 * Base for screens that show information categories as a two-level expandable list. setViews
 * attaches InfoClassifyAdapter to the group and child lists, shows the loading view and calls the
 * subclass's loadData. parseInfoClassify splits infoClassifies into those two lists. refreshView
 * then redraws and toggles the empty message, while loadError shows the error text instead.
 * switchToInfoSearchActivity opens InfoSearchActivity_ with the chosen ids and the organ name this
 * screen received.
 */
package cn.brilelix.luan.ui.activity.base;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brilelix.luan.R;
import cn.brilelix.luan.data.model.InfoClassify;
import cn.brilelix.luan.ui.activity.information.InfoSearchActivity_;
import cn.brilelix.luan.ui.adapter.information.InfoClassifyAdapter;
import cn.brilelix.luan.ui.view.xexpandablelistview.XExpandableListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

/**
 * 信息公开分类(主题分类、目录)的Activity基类
 */
@EActivity
public abstract class BaseInfoClassfyActivity extends BaseThemeActivity {

    @ViewById
    protected Toolbar toolbar;
    @ViewById
    protected XExpandableListView xExpandableListView;
    @ViewById
    protected LinearLayout buffer;
    @ViewById
    protected TextView noData;

    @Extra
    protected String _organName;

    /**
     * 服务器返回的全部分类
     */
    protected List<InfoClassify> infoClassifies = new ArrayList<>();
    /**
     * Parallel lists: child.get(i) holds the children of group.get(i).
     */
    protected List<InfoClassify> group = new ArrayList<>();
    protected List<List<InfoClassify>> child = new ArrayList<>();

    private InfoClassifyAdapter mAdapter;

    @AfterViews
    protected void setViews() {
        mAdapter = new InfoClassifyAdapter(this, group, child, xExpandableListView);
        xExpandableListView.setGroupIndicator(null);
        xExpandableListView.setAdapter(mAdapter);
        showView(buffer, View.VISIBLE);
        loadData();
    }

    protected abstract void loadData();

    /**
     * 父id为rootId的分类作为一级,其下的分类作为二级
     */
    protected void parseInfoClassify(int rootId) {
        // Cleared and refilled in place, so the list objects handed to the adapter in setViews
        // stay the same. E.g. with rootId 0 and items A(id 1, parent 0), B(2, parent 1), C(3,
        // parent 1) and D(4, parent 0), group is [A, D] and child is [[B, C], []]. Items under
        // neither rootId nor a group are left out.
        group.clear();
        child.clear();
        for (InfoClassify infoClassify : infoClassifies) {
            if (infoClassify.getParentId() == rootId) {
                group.add(infoClassify);
            }
        }
        for (InfoClassify parent : group) {
            List<InfoClassify> children = new ArrayList<>();
            for (InfoClassify infoClassify : infoClassifies) {
                if (infoClassify.getParentId() == parent.getId()) {
                    children.add(infoClassify);
                }
            }
            child.add(children);
        }
    }

    protected void switchToInfoSearchActivity(String classIds, String catId, String className, Long organId) {
        Map<String, Object> params = new HashMap<>();
        params.put("_classIds", classIds);
        params.put("_catId", catId);
        params.put("_className", className);
        // These keys match InfoSearchActivity_'s extras. A null value, such as an absent organId,
        // is skipped by putExtra, so that extra is left out.
        params.put("_organId", organId);
        params.put("_organName", _organName);
        openActivity(InfoSearchActivity_.class, params);
    }

    @UiThread
    protected void loadError() {
        // Skipped once destroyed, since the posted call can arrive after the screen has closed.
        if (!isDestroy) {
            showView(noData, View.VISIBLE);
            showView(buffer, View.GONE);
            noData.setText(R.string.serverdata_error);
        }
    }

    @UiThread
    protected void refreshView() {
        showView(buffer, View.GONE);
        mAdapter.notifyDataSetChanged();
        // The no-data message shows exactly when there are no top-level groups.
        showView(noData, group.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
