/*
 * Shows the government information menu and opens a separate activity for each entry. The click
 * methods are public, and the view binding that calls them on each click happens outside this
 * class. Each method passes the activity class and the host activity to openActivity.
 */
package cn.brilelix.luan.ui.fragment.information;

import android.view.View;

import cn.brilelix.luan.R;
import cn.brilelix.luan.ui.activity.information.InfoAnnualReportActivity_;
import cn.brilelix.luan.ui.activity.information.InfoCollocationActivity_;
import cn.brilelix.luan.ui.activity.information.InfoDirectlyDepartmentsActivity_;
import cn.brilelix.luan.ui.activity.information.InfoGuideActivity_;
import cn.brilelix.luan.ui.activity.information.InfoSearchActivity_;
import cn.brilelix.luan.ui.activity.information.InfoSystemCZActivity_;
import cn.brilelix.luan.ui.activity.information.InfoThemeActivity_;
import cn.brilelix.luan.ui.fragment.base.BaseFragment;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;

/**
 * "政府信息"主界面
 */
@EFragment(R.layout.fragment_information)
public class InformationFragment extends BaseFragment {
    /**
     * Uses the fully qualified class name, so it stays unique among fragments.
     */
    public static final String TAG = InformationFragment.class.getName();
    /**
     * These values equal the "_organName" and "_organId" argument keys that the search fragment's
     * builder writes and reads.
     */
    public static final String ORGAN_NAME = "_organName";
    public static final String ORGAN_ID= "_organId";

    /**
     * 政府信息搜索
     */
    @Click(R.id.search)
    public void search(View v) {
        // getActivity() is the host activity, and it is null if the fragment is not attached.
        openActivity(InfoSearchActivity_.class,getActivity());
    }

    /**
     * 政府信息系统操作
     */
    @Click(R.id.system)
    public void system(View v) {
        openActivity(InfoSystemCZActivity_.class,getActivity());
    }
    /**
     * 政府信息指南
     */
    @Click(R.id.guide)
    public void guide(View v) {
        openActivity(InfoGuideActivity_.class,getActivity());
    }
    /**
     * 政府信息年报
     */
    @Click(R.id.annualReport)
    public void annualReport(View v) {
        openActivity(InfoAnnualReportActivity_.class,getActivity());
    }
    /**
     * 政府信息主题
     */
    @Click(R.id.theme)
    public void theme(View v) {
        openActivity(InfoThemeActivity_.class,getActivity());
    }
    /**
     * 打开 InfoCollocationActivity
     */
    @Click(R.id.collocation)
    public void collocation(View v) {
        openActivity(InfoCollocationActivity_.class,getActivity());
    }
    /**
     * 直属部门
     */
    @Click(R.id.directlyDepartments)
    public void directlyDepartments(View v) {
        openActivity(InfoDirectlyDepartmentsActivity_.class,getActivity());
    }

}
