/*
 * Binds the views of HomeFragment and routes its threaded methods. onCreate registers it for view
 * events under its own notifier. onViewCreated then triggers onViewChanged, which looks up the tab
 * bar and pager, wires the click on showCustomTabsly to downward and calls setUpViews.
 * loadServerData runs on a background executor and handleServerData is posted to the UI thread, so
 * the fetch and the merge of categories run on separate threads, in that order.
 */
package cn.brilelix.luan.ui.fragment.home;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.brilelix.luan.R;
import cn.brilelix.luan.data.model.RootCategory;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class HomeFragment_ extends HomeFragment
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    public HomeFragment_() {
    }

    public void onCreate(Bundle bundle) {
        // The previous notifier is restored after registration so this instance's notifier alone
        // reports to onViewChanged.
        OnViewChangedNotifier onviewchangednotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(bundle);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(onviewchangednotifier);
    }

    public <T extends View> T internalFindViewById(int i) {
        // Null until onCreateView sets the content view, and again after onDestroyView.
        return contentView_ != null ? (T) contentView_.findViewById(i) : null;
    }

    public View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle) {
        contentView_ = super.onCreateView(layoutinflater, viewgroup, bundle);
        if (contentView_ == null) {
            // Falls back to inflating fragment_home when the superclass returns no view.
            contentView_ = layoutinflater.inflate(R.layout.fragment_home, viewgroup, false);
        }
        return contentView_;
    }

    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        tabLayout = null;
        viewPager = null;
    }

    private void init_(Bundle bundle) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    public void onViewChanged(HasViews hasviews) {
        tabLayout = (TabLayout) hasviews.internalFindViewById(R.id.tabLayout);
        viewPager = (ViewPager) hasviews.internalFindViewById(R.id.viewPager);
        View view = hasviews.internalFindViewById(R.id.showCustomTabsly);
        // The click listener is attached only if the layout has that view.
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {

                public void onClick(View view1) {
                    downward(view1);
                }
            });
        }
        // setUpViews uses viewPager, so it runs after the lookups.
        setUpViews();
    }

    void handleServerData(final List<RootCategory> rootCategories) {
        UiThreadExecutor.runTask("", new Runnable() {

            public void run() {
                // The merge runs later on the main thread, after this call returns.
                HomeFragment_.super.handleServerData(rootCategories);
            }
        }
, 0L);
    }

    void loadServerData() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

            public void execute() {
                try {
                    HomeFragment_.super.loadServerData();
                } catch (Throwable throwable) {
                    // Errors from the fetch go to the default uncaught-exception handler instead
                    // of vanishing with the worker task.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
                }
            }
        });
    }

    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, HomeFragment> {

        /**
         * The builder's arguments are attached to a new HomeFragment_.
         */
        public HomeFragment build() {
            HomeFragment_ homefragment_ = new HomeFragment_();
            homefragment_.setArguments(args);
            return homefragment_;
        }
    }
}
