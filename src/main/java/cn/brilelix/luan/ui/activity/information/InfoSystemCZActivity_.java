/*
 * Concrete subclass of InfoSystemCZActivity that binds the layout's views into inherited fields
 * and moves annotated methods onto their threads. onCreate swaps in its own view-change notifier,
 * registers itself, runs the parent onCreate and then sets the layout. Setting the layout fires
 * onViewChanged, which fills toolbar, xrecycleview, buffer and noData before setUpViews and
 * setViews run. loadData runs on the background executor, and refreshView, loadError and
 * parseInfoSystems are posted to the UI thread. The static intent methods return a builder for
 * starting the screen from a context or from either kind of fragment.
 */
package cn.brilelix.luan.ui.activity.information;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brilelix.luan.R;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class InfoSystemCZActivity_
        extends InfoSystemCZActivity
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The current notifier is saved so it can be restored after super.onCreate. init_
        // registers this activity while its own notifier is the current one.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout after the notifier is restored still calls this activity's notifier,
        // and so onViewChanged.
        setContentView(R.layout.activity_xrecycleview);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * Every setContentView variant notifies the listener, so the fields are rebound whenever the
     * content is replaced.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        xrecycleview = ((XRecyclerView) hasViews.internalFindViewById(R.id.xrecycleview));
        buffer = ((LinearLayout) hasViews.internalFindViewById(R.id.buffer));
        noData = ((TextView) hasViews.internalFindViewById(R.id.noData));
        // The inherited setUpViews runs first, then setViews sets the toolbar title. Both rely on
        // the fields assigned just above.
        setUpViews();
        setViews();
    }

    @Override
    protected void refreshView() {
        // Posted with zero delay to the main thread from any caller. loadData posts
        // parseInfoSystems the same way just before, so the queue keeps the data ahead of the
        // refresh.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                InfoSystemCZActivity_.super.refreshView();
            }
        }, 0L);
    }

    @Override
    protected void loadError() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                InfoSystemCZActivity_.super.loadError();
            }
        }, 0L);
    }

    @Override
    void parseInfoSystems(final String servData) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                InfoSystemCZActivity_.super.parseInfoSystems(servData);
            }
        }, 0L);
    }

    @Override
    protected void loadData() {
        // Runs the parent's network request on a worker thread. Any throwable is passed to the
        // process-wide default uncaught-exception handler.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    InfoSystemCZActivity_.super.loadData();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    public static InfoSystemCZActivity_.IntentBuilder_ intent(Context context) {
        return new InfoSystemCZActivity_.IntentBuilder_(context);
    }

    public static InfoSystemCZActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new InfoSystemCZActivity_.IntentBuilder_(fragment);
    }

    public static InfoSystemCZActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new InfoSystemCZActivity_.IntentBuilder_(supportFragment);
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<InfoSystemCZActivity_.IntentBuilder_> {

        private android.app.Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, InfoSystemCZActivity_.class);
        }

        /**
         * The fragment's activity supplies the context, and the fragment is kept so startForResult
         * launches through it and the result returns to it.
         */
        public IntentBuilder_(android.app.Fragment fragment) {
            super(fragment.getActivity(), InfoSystemCZActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), InfoSystemCZActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Launch order: a support fragment first, then a platform fragment with the stored
            // options, then an Activity context for a result. Any other context starts the screen
            // without a result, so requestCode is unused there.
            if (fragmentSupport_ != null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_ != null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else if (context instanceof Activity) {
                    Activity activity = (Activity) context;
                    ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                } else {
                    context.startActivity(intent, lastOptions);
                }
            }
            return new PostActivityStarter(context);
        }
    }
}
