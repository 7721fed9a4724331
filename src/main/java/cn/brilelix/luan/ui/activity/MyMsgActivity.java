/*
 * Shows the user's messages: titles the toolbar and places a MyMsgFragment in the container,
 * passing it the userId extra.
 */
package cn.brilelix.luan.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import cn.brilelix.luan.R;
import cn.brilelix.luan.ui.activity.base.BaseThemeActivity;
import cn.brilelix.luan.ui.fragment.MyMsgFragment;
import cn.brilelix.luan.ui.fragment.MyMsgFragment_;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/**
 * 我的留言
 */
@EActivity(R.layout.activity_container)
public class MyMsgActivity extends BaseThemeActivity {
    @ViewById
    Toolbar toolbar;

    /**
     * Filled from the intent extra of the same name before setViews runs.
     */
    @Extra
    int userId;

    @AfterViews
    void setViews() {
        setToolBar(toolbar, "我的留言");

        MyMsgFragment myMsgFragment = new MyMsgFragment_();
        Bundle bundle = new Bundle();
        // The id goes in as the fragment argument before showFragment; without the extra, userId
        // stays 0 and 0 is passed.
        bundle.putInt(MyMsgFragment_.USER_ID_ARG, userId);
        myMsgFragment.setArguments(bundle);
        showFragment(R.id.container, myMsgFragment, MyMsgFragment.TAG);
    }
}
