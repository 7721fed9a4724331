/*
 * Hosts a tab bar and switches the child fragment shown in the content frame as tabs are checked.
 * Every selection runs one child transaction: it looks up each known child by tag, hides every one
 * found, then shows the chosen one if it exists or adds a new instance under its tag. Each page is
 * thus created once and then kept, keeping its state across switches. Entries in the expandable
 * more panel also close that panel. The more panel's home entry is selected when the views are
 * first set up.
 */
package cn.brilelix.luan.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;

import cn.brilelix.luan.R;
import cn.brilelix.luan.ui.fragment.base.BaseFragment;
import cn.brilelix.luan.ui.fragment.gojiaoqu.GoJiaoquFragment;
import cn.brilelix.luan.ui.fragment.gojiaoqu.GoJiaoquFragment_;
import cn.brilelix.luan.ui.fragment.home.HomeFragment;
import cn.brilelix.luan.ui.fragment.home.HomeFragment_;
import cn.brilelix.luan.ui.fragment.information.InformationFragment;
import cn.brilelix.luan.ui.fragment.information.InformationFragment_;
import cn.brilelix.luan.ui.fragment.interaction.InteractionFragment;
import cn.brilelix.luan.ui.fragment.interaction.InteractionFragment_;
import cn.brilelix.luan.ui.fragment.leader.LeaderWindowFragment;
import cn.brilelix.luan.ui.fragment.leader.LeaderWindowFragment_;
import cn.brilelix.luan.ui.fragment.matrix.GovernmentHallFragment;
import cn.brilelix.luan.ui.fragment.matrix.GovernmentHallFragment_;
import cn.brilelix.luan.ui.fragment.matrix.MatrixFragment;
import cn.brilelix.luan.ui.fragment.matrix.MatrixFragment_;
import cn.brilelix.luan.ui.fragment.service.ServiceFragment;
import cn.brilelix.luan.ui.fragment.service.ServiceFragment_;
import cn.brilelix.luan.ui.view.MyTabView;
import cn.brilelix.luan.util.Loger;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_main)
public class MainFragment extends BaseFragment {
    public static String TAG = MainFragment.class.getName();

    @ViewById
    MyTabView tabview;
    @ViewById
    FrameLayout content;

    /**
     * Tab pages are children of this fragment, so their tags are looked up in this manager rather
     * than the activity's.
     */
    private FragmentManager mManager;

    @AfterViews
    void setViews() {
        // The more button toggles the extra-tabs panel between shown and gone.
        tabview.ll_more.setOnClickListener(view -> {
                    if (tabview.ll_moreTabs.getVisibility() == View.GONE) {
                        tabview.ll_moreTabs.setVisibility(View.VISIBLE);
                    } else {
                        tabview.ll_moreTabs.setVisibility(View.GONE);
                    }
                }
        );
        mManager = getChildFragmentManager();
        tabview.setOnCheckedChangeListener(new MyTabView.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(int id) {
                // One transaction per selection, committed once at the end, so hiding and showing
                // take effect together.
                FragmentTransaction transaction = mManager.beginTransaction();

                //获取Fragment
                Fragment home = mManager.findFragmentByTag(HomeFragment.TAG);
                Fragment interaction = mManager.findFragmentByTag(InteractionFragment.TAG);
                Fragment service = mManager.findFragmentByTag(ServiceFragment.TAG);
                Fragment information = mManager.findFragmentByTag(InformationFragment.TAG);
                Fragment goJiaoqu = mManager.findFragmentByTag(GoJiaoquFragment.TAG);
                Fragment leaderWindow = mManager.findFragmentByTag(LeaderWindowFragment.TAG);
                Fragment governmentHall = mManager.findFragmentByTag(GovernmentHallFragment.TAG);
                Fragment matrix = mManager.findFragmentByTag(MatrixFragment.TAG);
                //隐藏所有的fragment
                hideFragment(transaction, home, interaction, service, information, goJiaoqu, leaderWindow, governmentHall, matrix);
                // Every address is tested against the same prefix below. homeUrl, serviceUrl and
                // connectUrl begin with it, so those tabs always use their own fragments.
                // goJiaoQuUrl does not, so that tab shows a WebviewFragment_.
                final String homeUrl = "http://www.city-portal.example/mobile/getConfigList?siteId=6789941&nav=2";//首页
                final String serviceUrl = "http://www.city-portal.example/mobile/getOnlineWorkConfigList?siteId=6789941";//便民服务
                final String connectUrl = "http://www.city-portal.example/mobile/getInteractionConfigList?siteId=6789941&orderType=2&isReply=0";//互动交流
                final String goJiaoQuUrl = "http://www.district-portal.example/mobile/getMobileInfoList?siteId=6789941&columnId=3900639";//走近郊区
                // A candidate fragment is built on every selection, but showFragment adds it only
                // when no fragment has that tag yet and otherwise drops it; an id with no case
                // leaves every page hidden.
                switch (id) {
                    case R.id.homeTab:
                        if (!homeUrl.startsWith("http://www.city-portal.example/mobile")) {
                            //如果 这个fragment不在 加载直接加入 不知 显示
                            showFragment(transaction, home, getWebFragmnet(homeUrl), HomeFragment.TAG);
                        } else {
                            showFragment(transaction, home, new HomeFragment_(), HomeFragment.TAG);
                        }

                        break;
                    case R.id.informationTab:
                        // The information tab has no URL check and always uses
                        // InformationFragment_.
                        showFragment(transaction, information, new InformationFragment_(), InformationFragment.TAG);
                        break;
                    case R.id.goJiaoQuTab:
                        if (!goJiaoQuUrl.startsWith("http://www.city-portal.example/mobile")) {
                            showFragment(transaction, goJiaoqu, getWebFragmnet(goJiaoQuUrl), GoJiaoquFragment.TAG);
                        } else {
                            showFragment(transaction, goJiaoqu, new GoJiaoquFragment_(), GoJiaoquFragment.TAG);
                        }
                        break;

                    case R.id.serviceTab:

                        if (!serviceUrl.startsWith("http://www.city-portal.example/mobile")) {
                            showFragment(transaction, service, getWebFragmnet(serviceUrl), ServiceFragment.TAG);
                        } else {
                            showFragment(transaction, service, new ServiceFragment_(), ServiceFragment.TAG);
                        }
                        break;
                    case R.id.connectTab:
                        if (!connectUrl.startsWith("http://www.city-portal.example/mobile")) {
                            showFragment(transaction, interaction, getWebFragmnet(connectUrl), InteractionFragment.TAG);
                        } else {
                            showFragment(transaction, interaction, new InteractionFragment_(), InteractionFragment.TAG);
                        }
                        break;
                    //更多界面
                    case R.id.homeTab1:
                        if (!homeUrl.startsWith("http://www.city-portal.example/mobile")) {
                            //如果 这个fragment不在 加载直接加入 不知 显示
                            showFragment(transaction, home, getWebFragmnet(homeUrl), HomeFragment.TAG);
                        } else {
                            showFragment(transaction, home, new HomeFragment_(), HomeFragment.TAG);
                        }
                        tabview.ll_moreTabs.setVisibility(View.GONE);
                        break;
                    case R.id.serviceTab1:
                        if (!serviceUrl.startsWith("http://www.city-portal.example/mobile")) {
                            showFragment(transaction, service, getWebFragmnet(serviceUrl), ServiceFragment.TAG);
                        } else {
                            showFragment(transaction, service, new ServiceFragment_(), ServiceFragment.TAG);
                        }
                        tabview.ll_moreTabs.setVisibility(View.GONE);
                        break;
                    case R.id.connectTab1:
                        if (!connectUrl.startsWith("http://www.city-portal.example/mobile")) {
                            showFragment(transaction, interaction, getWebFragmnet(connectUrl), InteractionFragment.TAG);
                        } else {
                            showFragment(transaction, interaction, new InteractionFragment_(), InteractionFragment.TAG);
                        }
                        tabview.ll_moreTabs.setVisibility(View.GONE);
                        break;
                    case R.id.goJiaoQuTab1:
                        // This entry shows GovernmentHallFragment, and informationTab1 below shows
                        // LeaderWindowFragment; no main tab reaches either of them.
                        showFragment(transaction, governmentHall, new GovernmentHallFragment_(), GovernmentHallFragment.TAG);
                        tabview.ll_moreTabs.setVisibility(View.GONE);
                        break;
                    case R.id.informationTab1:
                        showFragment(transaction, leaderWindow, new LeaderWindowFragment_(), LeaderWindowFragment.TAG);
                        tabview.ll_moreTabs.setVisibility(View.GONE);
                        break;
                    case R.id.weiTab1:
                        showFragment(transaction, matrix, new MatrixFragment_(), MatrixFragment.TAG);
                        tabview.ll_moreTabs.setVisibility(View.GONE);
                        break;
                }
                // commit is scheduled rather than immediate, so a fragment added here is found by
                // tag only from a later selection on.
                transaction.commit();
            }
        });
        // Set after the listener so that the starting selection, the more panel's home entry, goes
        // through it.
        tabview.setOnChecked(R.id.homeTab1);
    }

    /**
     * Wraps a URL in a WebviewFragment_, passing it under _url along with a fixed _date argument.
     */
    private Fragment getWebFragmnet(String url) {
        Fragment fragment = new WebviewFragment_();
        Bundle bundle = new Bundle();
        bundle.putString("_url", url);
        bundle.putString("_date", "CancelFavourit");
        Loger.d(bundle);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 隐藏Fragment
     */

    private void hideFragment(FragmentTransaction fragmentTransaction, Fragment... f) {
        // Null entries are pages not yet added, so they are skipped.
        for (Fragment fragment : f) {
            if (fragment != null) {
                fragmentTransaction.hide(fragment);
            }
        }

    }

    /**
     * @param obj        catch Fragment
     * @param newFragment not catch Fragment for create
     */
    private void showFragment(FragmentTransaction ft, Fragment obj, Fragment newFragment, String tag) {
        //判断Fragment是否为空
        if (obj == null) {
            // Adding under the tag is what lets the next selection find and reuse this instance
            // instead of creating another.
            ft.add(R.id.content, newFragment, tag);
        } else {
            ft.show(obj);
        }

    }
}
