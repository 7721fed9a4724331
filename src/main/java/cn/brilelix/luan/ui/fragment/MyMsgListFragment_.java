/*
 * Supplies the threading and lifecycle plumbing for MyMsgListFragment. loadData runs the parent's
 * load on BackgroundExecutor. loadError, refreshView and parseMessages each hand the parent's
 * version to UiThreadExecutor so it runs on the main thread. onCreate copies userId and index from
 * the arguments, and after onViewCreated the recycler view, buffer and noData views are bound
 * before setUpViews. FragmentBuilder_ builds instances carrying both arguments.
 */
package cn.brilelix.luan.ui.fragment;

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

public final class MyMsgListFragment_
    extends MyMsgListFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * These keys match the strings read in injectFragmentArguments_ and written by the builder,
     * and MyMsgFragment uses them to fill each tab's bundle.
     */
    public final static String USER_ID_ARG = "userId";
    public final static String INDEX_ARG = "index";
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Making this notifier current during init_ is what directs the listener registration to
        // this instance.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((contentView_ == null)?null:((T) contentView_.findViewById(id)));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent's view is used when it returns one, and the xrecycleview layout is inflated
        // only when it returns null.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.xrecycleview, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the bound views after the parent's teardown keeps the old hierarchy from being
        // held by the fragment.
        contentView_ = null;
        xrecycleview = null;
        buffer = null;
        noData = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static MyMsgListFragment_.FragmentBuilder_ builder() {
        return new MyMsgListFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        xrecycleview = ((XRecyclerView) hasViews.internalFindViewById(R.id.xrecycleview));
        buffer = ((LinearLayout) hasViews.internalFindViewById(R.id.buffer));
        noData = ((TextView) hasViews.internalFindViewById(R.id.noData));
        setUpViews();
    }

    /**
     * Missing keys leave the fields at 0, so a fragment built without arguments loads with userId
     * 0 and index 0.
     */
    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        if (args_!= null) {
            if (args_.containsKey(USER_ID_ARG)) {
                userId = args_.getInt("userId");
            }
            if (args_.containsKey(INDEX_ARG)) {
                index = args_.getInt("index");
            }
        }
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<MyMsgListFragment_.FragmentBuilder_, MyMsgListFragment>
    {


        @Override
        public MyMsgListFragment build() {
            MyMsgListFragment_ fragment_ = new MyMsgListFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public MyMsgListFragment_.FragmentBuilder_ userId(int userId) {
            args.putInt("userId", userId);
            return this;
        }

        public MyMsgListFragment_.FragmentBuilder_ index(int index) {
            args.putInt("index", index);
            return this;
        }

    }

    @Override
    protected void loadError() {
        // The empty id and zero delay queue the parent's call onto the main thread with no wait.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MyMsgListFragment_.super.loadError();
            }
        }, 0L);
    }

    @Override
    protected void refreshView() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MyMsgListFragment_.super.refreshView();
            }
        }, 0L);
    }

    @Override
    void parseMessages(final String servData) {
        // loadData queues parseMessages before refreshView from the same worker thread, so the
        // merge is queued on the main thread ahead of the refresh.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MyMsgListFragment_.super.parseMessages(servData);
            }
        }, 0L);
    }

    @Override
    protected void loadData() {
        // Anything the load throws, errors included, is passed to the default uncaught exception
        // handler rather than ending silently on the worker thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    MyMsgListFragment_.super.loadData();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

}
