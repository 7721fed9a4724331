/*
 * Shows the password-recovery screen. Once the container layout's views are bound, it sets up the
 * toolbar and sets the title to the find-password string. It then places a FindPsdFragment_ into
 * the container under FindPsdFragment.TAG.
 */
package cn.brilelix.luan.ui.activity.user;

import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import cn.brilelix.luan.R;
import cn.brilelix.luan.ui.activity.base.BaseThemeActivity;
import cn.brilelix.luan.ui.fragment.user.FindPsdFragment;
import cn.brilelix.luan.ui.fragment.user.FindPsdFragment_;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_container)
public class FindPsdActivity extends BaseThemeActivity {

    @ViewById
    Toolbar toolbar;

    @ViewById
    TextView title;

    @AfterViews
    void setViews() {
        setToolBar(toolbar);
        title.setText(R.string.find_password);

        showFragment(R.id.container,new FindPsdFragment_(),FindPsdFragment.TAG);
    }
}
