/*
 * Drives the navigation drawer panel. On each resume it themes the avatar placeholder, then shows
 * either the stored user's name with the safety entry or a fixed label with that entry hidden.
 * Each click handler first closes the drawer on the host MainActivity and returns early when
 * hasClick reports true; otherwise it opens a screen or the share sheet. userServer is held for
 * the fragment's life, and its realm is closed in onDestroy.
 */
package cn.brilelix.luan.ui.fragment;

import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brilelix.luan.R;
import cn.brilelix.luan.data.model.User;
import cn.brilelix.luan.data.server.UserServer;
import cn.brilelix.luan.libs.switchtheme.ThemeHelper;
import cn.brilelix.luan.ui.activity.AboutActivity_;
import cn.brilelix.luan.ui.activity.FavouriteActivity_;
import cn.brilelix.luan.ui.activity.MainActivity;
import cn.brilelix.luan.ui.activity.MyMsgActivity_;
import cn.brilelix.luan.ui.activity.SettingActivity_;
import cn.brilelix.luan.ui.activity.safe.SafeManagerActivity_;
import cn.brilelix.luan.ui.activity.user.LoginActivity_;
import cn.brilelix.luan.ui.activity.user.UserInfoActivity_;
import cn.brilelix.luan.ui.fragment.base.BaseFragment;
import cn.brilelix.luan.util.ShareSDKUtil;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_nav)
public class NavFragment extends BaseFragment {
    public static final String TAG = NavFragment.class.getName();
    @ViewById
    LinearLayout userlay;
    @ViewById
    LinearLayout myLy;
    @ViewById
    SimpleDraweeView userIcon;
    @ViewById
    TextView account;
    @ViewById
    LinearLayout safe_layout;
    /**
     * One UserServer serves both the resume check and every click handler, so its realm stays open
     * until onDestroy.
     */
    UserServer userServer=new UserServer();



    @Override
    public void onResume() {
        super.onResume();
        setUserIcon();
        // Checked on each resume rather than once, so the label and the safety entry follow
        // whatever user is stored at that moment.
        if (userServer.existUserInRealm()) {
            safe_layout.setVisibility(View.VISIBLE);
            User user = userServer.queryUserFromRealm();
            account.setText(user.getName());
        } else {
            account.setText("未登录");
            safe_layout.setVisibility(View.GONE);
        }
    }

    /**
     * Picks one of three portrait drawables by theme and uses it as the background, placeholder
     * and failure image. Any other theme value leaves the view as it was.
     */
    private void setUserIcon() {
        GenericDraweeHierarchy hierarchy = userIcon.getHierarchy();
        switch (ThemeHelper.getTheme(getContext())) {
            case ThemeHelper.CARD_RED:
                userIcon.setBackgroundResource(R.drawable.portrait_red);
                hierarchy.setPlaceholderImage(R.drawable.portrait_red);
                hierarchy.setFailureImage(ContextCompat.getDrawable(getContext(),R.drawable.portrait_red));
                break;
            case ThemeHelper.CARD_GREEN:
                userIcon.setBackgroundResource(R.drawable.portrait_green);
                hierarchy.setPlaceholderImage(R.drawable.portrait_green);
                hierarchy.setFailureImage(ContextCompat.getDrawable(getContext(),R.drawable.portrait_green));
                break;
            case ThemeHelper.CARD_BLUE:
                userIcon.setBackgroundResource(R.drawable.portrait_blue);
                hierarchy.setPlaceholderImage(R.drawable.portrait_blue);
                hierarchy.setFailureImage(ContextCompat.getDrawable(getContext(),R.drawable.portrait_blue));
                break;
            default:
                break;
        }
    }

    /**
     * The drawer closes before the hasClick check, so even an ignored click still closes it. With
     * a stored user the profile screen opens, otherwise the login screen.
     */
    @Click(R.id.userlay)
    void userlay(View v) {
        ((MainActivity) getActivity()).closeDrawer();
        if (hasClick(getActivity())) return;
        openActivity(userServer.existUserInRealm() ? UserInfoActivity_.class : LoginActivity_.class, getActivity());
    }

    @Click(R.id.mySc)
    void mySc(View v) {
        ((MainActivity) getActivity()).closeDrawer();
        if (hasClick(getActivity())) return;
        openActivity(FavouriteActivity_.class, getActivity());
    }
    @Click(R.id.myLy)
    void myLy(View v){
        ((MainActivity) getActivity()).closeDrawer();
        if (hasClick(getActivity()))return;
        // The user record itself is queried here because its id goes along as the userId extra.
        // With no user, the login screen opens instead.
        User user = userServer.queryUserFromRealm();
        if (user == null) {
            openActivity(LoginActivity_.class, getActivity());
        } else {
            openActivity(MyMsgActivity_.class, getActivity(), "userId", user.getId());
        }

    }

    @Click(R.id.myTj)
    void myTj(View v) {
        ((MainActivity) getActivity()).closeDrawer();
        if (hasClick(getActivity())) return;
        // The share text is the app name followed by the share string, and the app name alone
        // serves as the title.
        String url_text = getString(R.string.app_name) + getString(R.string.app_share);
        String title = getString(R.string.app_name);
        ShareSDKUtil.getInstance().showShare(getActivity(), "",url_text,title, "http://203.0.113.10:19999/appdownload/Website/portal/download.html","");
    }

    @Click(R.id.safe)
    void toSafe(View v) {
        ((MainActivity) getActivity()).closeDrawer();
        if (hasClick(getActivity())) return;
        openActivity(SafeManagerActivity_.class, getActivity());
    }
    @Click(R.id.mySz)
    void mySz(View v) {
        ((MainActivity)getActivity()).closeDrawer();
        if (hasClick(getActivity())) return;
        openActivity(SettingActivity_.class, getActivity());
    }

    @Click(R.id.myAbout)
    void myAbout(View v) {
        ((MainActivity)getActivity()).closeDrawer();
        if (hasClick(getActivity())) return;
        openActivity(AboutActivity_.class, getActivity());
    }

    @Override
    public void onDestroy() {
        // The realm is closed before the parent's teardown runs.
        userServer.closeRealm();
        super.onDestroy();
    }
}
