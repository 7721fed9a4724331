/*
 * Shows one leader's job resume, read from the _jobResume intent extra, in a scrollable TextView
 * below a toolbar with a fixed title.
 */
package cn.brilelix.luan.ui.fragment.leader;

import android.support.v7.widget.Toolbar;
import android.text.method.ScrollingMovementMethod;
import android.widget.TextView;

import cn.brilelix.luan.R;
import cn.brilelix.luan.ui.activity.base.BaseThemeActivity;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/**
 * 领导之窗详情
 */
@EActivity(R.layout.activity_leader_window_info)
public class LeaderWindowInfoActivity extends BaseThemeActivity {

    @ViewById
    Toolbar toolbar;

    @ViewById
    TextView jobResume;

    @Extra
    String _jobResume;

    @AfterViews
    void setView() {
        setToolBar(toolbar, "领导之窗详情");
        jobResume.setText(_jobResume);
        // ScrollingMovementMethod lets the TextView scroll long text by itself, without a
        // ScrollView.
        jobResume.setMovementMethod(ScrollingMovementMethod.getInstance());
    }

}
