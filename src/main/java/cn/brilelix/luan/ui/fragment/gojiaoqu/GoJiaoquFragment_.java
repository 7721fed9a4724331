/*
 * Subclass of GoJiaoquFragment that binds its views and sends its annotated methods to the right
 * threads. A per-instance OnViewChangedNotifier is installed during onCreate so that this fragment
 * registers as its listener. When onViewCreated fires it, onViewChanged looks up three views and
 * runs setUpViews and then setViews. loadData is handed to BackgroundExecutor, while loadError,
 * refreshView and parseGoJiaoqus are posted to the UI thread, so callers may invoke them from any
 * thread.
 */
package cn.brilelix.luan.ui.fragment.gojiaoqu;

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

public final  class GoJiaoquFragment_
    extends GoJiaoquFragment
    implements HasViews, OnViewChangedListener
{

    private View contentView_;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in around init_ and super.onCreate so that registration lands on
        // this instance's notifier. The earlier notifier is then restored for whoever installed
        // it.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        View view = contentView_;
        // Before onCreateView or after onDestroyView there is no content view, so lookups return
        // null.
        if (view == null) {
            return null;
        }
        return ((T) view.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // Falls back to inflating the xrecycleview layout when the parent class supplies no view.
        // The result is kept for internalFindViewById.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.xrecycleview, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Every view reference is cleared once the view is gone, so the fragment does not keep the
        // old hierarchy.
        contentView_ = null;
        xrecycleview = null;
        buffer = null;
        noData = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static GoJiaoquFragment_.FragmentBuilder_ builder() {
        return new GoJiaoquFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        xrecycleview = ((XRecyclerView) hasViews.internalFindViewById(R.id.xrecycleview));
        buffer = ((LinearLayout) hasViews.internalFindViewById(R.id.buffer));
        noData = ((TextView) hasViews.internalFindViewById(R.id.noData));
        // The base setUpViews runs before setViews, and both run only after the three fields above
        // are bound.
        setUpViews();
        setViews();
    }

    @Override
    protected void loadError() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                GoJiaoquFragment_.super.loadError();
            }
        }
        , 0);
    }

    @Override
    protected void refreshView() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                GoJiaoquFragment_.super.refreshView();
            }
        }
        , 0);
    }

    @Override
    void parseGoJiaoqus(final String jsonS) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                // The super call inside the Runnable runs the parent's parse on the UI thread with
                // the captured text.
                GoJiaoquFragment_.super.parseGoJiaoqus(jsonS);
            }
        }
        , 0);
    }

    @Override
    protected void loadData() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    GoJiaoquFragment_.super.loadData();
                } catch (Throwable e) {
                    // Any failure in the background load is passed to the default
                    // uncaught-exception handler instead of ending silently on the executor
                    // thread.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<GoJiaoquFragment_.FragmentBuilder_, GoJiaoquFragment>
    {


        @Override
        public GoJiaoquFragment build() {
            // The arguments collected by the builder become the new fragment's arguments.
            GoJiaoquFragment_ fragment_ = new GoJiaoquFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
