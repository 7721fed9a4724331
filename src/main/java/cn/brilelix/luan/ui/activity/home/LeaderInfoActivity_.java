/*
 * Launchable subclass of LeaderInfoActivity that creates its preferences, reads the leaderId and
 * title extras, binds the layout's views, and moves loadData to a background executor and
 * handleData, refreshView and loadError to the main thread. onCreate registers this object as a
 * view listener before the parent onCreate runs. The setContentView that follows then reaches
 * onViewChanged, which binds the views, calls setUpViews and then setViews. IntentBuilder_ writes
 * extras under the same keys that injectExtras_ reads.
 */
package cn.brilelix.luan.ui.activity.home;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brilelix.luan.R;
import cn.brilelix.luan.util.Prefs_;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LeaderInfoActivity_
        extends LeaderInfoActivity
        implements HasViews, OnViewChangedListener {


    /**
     * Key for the leader id extra, written as an int by IntentBuilder_.leaderId and read with
     * getInt.
     */
    public final static String LEADER_ID_EXTRA = "leaderId";

    public final static String TITLE_EXTRA = "title";

    /**
     * Notifier for this activity, through which setContentView reaches onViewChanged.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping in this notifier before init_ makes the registration inside init_ attach to it.
        // The previous notifier is restored once the parent onCreate returns.
        OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier_);

        // Fires onViewChanged, and through it setViews, which adds the header. The extras and
        // myPrefs are already set by this point.
        setContentView(R.layout.activity_xrecycleview);


    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: the caller's declared type must match the view with that id.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {


        // myPrefs is created before the parent onCreate, so it is ready before any view or data
        // code runs.
        myPrefs = new Prefs_(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);

        injectExtras_();
    }


    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // All three setContentView overloads notify after the parent call, so views exist when
        // they are looked up.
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

    public static LeaderInfoActivity_.IntentBuilder_ intent(Context context) {
        return new LeaderInfoActivity_.IntentBuilder_(context);
    }

    public static LeaderInfoActivity_.IntentBuilder_ intent(Fragment supportFragment) {
        return new LeaderInfoActivity_.IntentBuilder_(supportFragment);
    }

    public static LeaderInfoActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
        return new LeaderInfoActivity_.IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        xrecycleview = ((XRecyclerView) hasViews.internalFindViewById(R.id.xrecycleview));
        buffer = ((LinearLayout) hasViews.internalFindViewById(R.id.buffer));
        noData = ((TextView) hasViews.internalFindViewById(R.id.noData));
        // toolbar, xrecycleview, buffer and noData are bound before setUpViews and setViews, which
        // use them.
        setUpViews();

        setViews();
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        // Without extras, leaderId stays 0 and title stays null.
        if (extras_!= null) {
            if (extras_.containsKey(LEADER_ID_EXTRA)) {
                // getInt returns 0 if the value stored under this key is not an int.
                leaderId = extras_.getInt(LEADER_ID_EXTRA);
            }
            if (extras_.containsKey(TITLE_EXTRA)) {
                title = extras_.getString(TITLE_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // A new Intent re-runs injection, but only keys present in it overwrite leaderId and
        // title.
        injectExtras_();
    }

    @Override
    protected void refreshView() {
        // Posts the parent refreshView to the main thread with zero delay. There the parent's
        // isDestroy check decides whether it runs.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                LeaderInfoActivity_.super.refreshView();
            }
        }, 0L);
    }

    @Override
    protected void loadError() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                LeaderInfoActivity_.super.loadError();
            }
        }, 0L);
    }

    @Override
    void handleData(final String servData) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                LeaderInfoActivity_.super.handleData(servData);
            }
        }, 0L);
    }

    @Override
    protected void loadData() {
        // Runs the parent request on the background executor. A thrown error is forwarded to the
        // default uncaught-exception handler.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    LeaderInfoActivity_.super.loadData();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<LeaderInfoActivity_.IntentBuilder_> {

        /**
         * Only one of the fragment fields is set, chosen by the constructor. startForResult tests
         * the support fragment first.
         */
        private android.support.v4.app.Fragment fragmentSupport_;
        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, LeaderInfoActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), LeaderInfoActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), LeaderInfoActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_ != null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                   fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);

        }

        public LeaderInfoActivity_.IntentBuilder_ leaderId(int leaderId) {
            // Stores leaderId as an int extra and returns this builder so calls can be chained.
            return ((LeaderInfoActivity_.IntentBuilder_) super.extra(LEADER_ID_EXTRA, leaderId));
        }

        public LeaderInfoActivity_.IntentBuilder_ title(String title) {
            return ((LeaderInfoActivity_.IntentBuilder_) super.extra(TITLE_EXTRA, title));
        }
    }

}
