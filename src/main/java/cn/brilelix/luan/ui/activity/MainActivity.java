/*
 * Main screen with a toolbar whose navigation icon opens a start-side drawer, plus a main fragment
 * and a navigation fragment. It owns a RootCategoryServer, created in onCreate and closed in
 * onDestroy, and exposes it through getRootCategoryServer along with closeDrawer. Back presses go
 * first to a registered web-back listener, then the fragment back stack, then the open drawer, and
 * finally finish the activity.
 */
package cn.brilelix.luan.ui.activity;

import android.os.Bundle;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;

import cn.brilelix.luan.R;
import cn.brilelix.luan.data.server.RootCategoryServer;
import cn.brilelix.luan.ui.activity.base.BaseThemeActivity;
import cn.brilelix.luan.ui.fragment.MainFragment;
import cn.brilelix.luan.ui.fragment.MainFragment_;
import cn.brilelix.luan.ui.fragment.NavFragment;
import cn.brilelix.luan.ui.fragment.NavFragment_;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 主页面：底部标签页 + 侧滑菜单
 */
@EActivity(R.layout.activity_main)
public class MainActivity extends BaseThemeActivity {

    @ViewById
    Toolbar toolbar;
    @ViewById
    DrawerLayout drawerLayout;

    private RootCategoryServer rootCategoryServer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Created before super.onCreate, so it already exists when the layout is set and setViews
        // adds the fragments.
        rootCategoryServer = new RootCategoryServer();
        super.onCreate(savedInstanceState);
    }

    @AfterViews
    void setViews() {
        toolbar.setTitle(R.string.app_name);
        toolbar.setNavigationIcon(android.R.drawable.ic_menu_sort_by_size);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawerLayout.openDrawer(GravityCompat.START);
            }
        });
        showFragment(R.id.mainFrame, new MainFragment_(), MainFragment.TAG);
        showFragment(R.id.navFrame, new NavFragment_(), NavFragment.TAG);
    }

    public RootCategoryServer getRootCategoryServer() {
        return rootCategoryServer;
    }

    public void closeDrawer() {
        drawerLayout.closeDrawer(GravityCompat.START);
    }

    /**
     * 返回键：先网页后退，再碎片回退栈，再关闭侧滑菜单，最后退出
     */
    @Override
    public void onBackPressed() {
        // A listener returning true has consumed the press, for example by going back in a web
        // page, so nothing else runs.
        if (mWebBackListener != null && mWebBackListener.onWebBackListener()) {
            return;
        }
        // Only one step per press: a non-empty back stack pops even when the drawer is open.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            popBackStack();
        } else if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            closeDrawer();
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        rootCategoryServer.closeRealm();
        super.onDestroy();
    }
}
