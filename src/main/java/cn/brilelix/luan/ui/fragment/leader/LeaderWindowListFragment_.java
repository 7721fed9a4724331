/*
 * Subclass of LeaderWindowListFragment that reads the index argument, binds views and moves work
 * between threads. onCreate registers it on its own notifier and injects index before the parent's
 * onCreate. onViewCreated fires the notifier, so onViewChanged finds xrecycleview, buffer and
 * noData and calls setUpViews. loadData runs the parent's body on BackgroundExecutor. loadError,
 * refreshView and parseMessages post the parent's body to the UI thread, so calls made from the
 * background body land there. builder() creates instances with index stored in their arguments.
 */
package cn.brilelix.luan.ui.fragment.leader;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brilelix.luan.R;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LeaderWindowListFragment_ extends LeaderWindowListFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Bundle key shared by injectFragmentArguments_ and FragmentBuilder_.index.
     */
    public final static String INDEX_ARG = "index";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    public LeaderWindowListFragment_() {
    }

    public void onCreate(Bundle savedInstanceState) {
        // The swap makes init_ register this fragment on onViewChangedNotifier_. Arguments are
        // injected before the parent's onCreate sees index.
        OnViewChangedNotifier onviewchangednotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(onviewchangednotifier);
    }

    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView and after onDestroyView.
        return contentView_ != null ? (T)contentView_.findViewById(id) : null;
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // Fallback used only when the parent's onCreateView returns no view.
            contentView_ = inflater.inflate(R.layout.xrecycleview, container, false);
        }
        return contentView_;
    }

    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        // Clears every bound view so nothing keeps the destroyed view tree. onViewChanged looks
        // them up again for the next view.
        xrecycleview = null;
        buffer = null;
        noData = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    public void onViewChanged(HasViews hasviews) {
        xrecycleview = ((XRecyclerView) hasviews.internalFindViewById(R.id.xrecycleview));
        buffer = ((LinearLayout) hasviews.internalFindViewById(R.id.buffer));
        noData = ((TextView) hasviews.internalFindViewById(R.id.noData));
        setUpViews();
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        // With no arguments or no key, index keeps its default 0, so the first group is shown.
        if (args_!= null) {
            if (args_.containsKey(INDEX_ARG)) {
                index = args_.getInt(INDEX_ARG);
            }
        }
    }

    protected void loadError() {
        // Posted with zero delay, so the parent's loadError runs later on the UI thread, not
        // before this method returns.
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                LeaderWindowListFragment_.super.loadError();
            }
        },0L);
    }

    protected void refreshView() {
        // Posted after parseMessages when both are called from loadData, so the view refreshes
        // with the refilled list.
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                LeaderWindowListFragment_.super.refreshView();
            }
        },0L);
    }

    void parseMessages(final String servData) {
        // servData is final so the Runnable can capture it. Parsing and list changes happen on the
        // UI thread.
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                LeaderWindowListFragment_.super.parseMessages(servData);
            }
        },0L);
    }

    protected void loadData() {
        // Any Throwable from the parent body is passed to the default uncaught-exception handler,
        // along with the background thread it came from.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            public void execute() {
                try {
                    LeaderWindowListFragment_.super.loadData();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, LeaderWindowListFragment> {


        public LeaderWindowListFragment build() {
            LeaderWindowListFragment_ fragment_ = new LeaderWindowListFragment_();
            // args carries the index put by index(int), if it was called.
            fragment_.setArguments(args);
            return fragment_;
        }

        /**
         * Stores the tab position under INDEX_ARG. LeaderWindowFragment passes 0 and 1.
         */
        public FragmentBuilder_ index(int index) {
            args.putInt(INDEX_ARG, index);
            return this;
        }

    }

}
