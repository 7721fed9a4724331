/*
 * Subclass started for the catalog screen. It reads the _organName and _organId extras and binds
 * the toolbar, expandable list, buffer and noData views. It runs loadData on a background executor
 * and posts refreshView, loadError and parseInfoClassifys to the main thread. onCreate installs
 * its own view notifier around init_ and the parent onCreate, restores the old one, then sets the
 * content view, which calls onViewChanged to bind views and run setViews. IntentBuilder_ creates
 * the launching Intent and writes both extras under the keys injectExtras_ reads.
 */
package cn.brilelix.luan.ui.activity.information;

import android.app.Activity;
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
import cn.brilelix.luan.ui.view.xexpandablelistview.XExpandableListView;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class InfoCollocationActivity_
        extends InfoCollocationActivity
        implements HasViews, OnViewChangedListener {

    /**
     * Each key equals the field it fills; IntentBuilder_ writes these keys and injectExtras_ reads
     * them.
     */
    public static final String ORGAN_NAME_EXTRA = "_organName";
    public static final String ORGAN_ID_EXTRA = "_organId";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        // Extras are injected before the parent onCreate, so _organId and _organName are already
        // set while it runs.
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The content view is set after the notifier is restored; setContentView notifies this
        // instance's own notifier directly, which triggers onViewChanged.
        setContentView(R.layout.activity_info_classfy);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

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
        // These ids must exist in activity_info_classfy; findViewById returns null for a missing
        // id, leaving that field null.
        xExpandableListView = ((XExpandableListView) hasViews.internalFindViewById(R.id.xExpandableListView));
        buffer = ((LinearLayout) hasViews.internalFindViewById(R.id.buffer));
        noData = ((TextView) hasViews.internalFindViewById(R.id.noData));
        setViews();
        setViews();
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null) {
            // Each key is checked on its own, so an Intent carrying only one extra leaves the
            // other field unchanged; the name is read as a String and the id as a Serializable
            // Long.
            if (extras_.containsKey(ORGAN_NAME_EXTRA)) {
                _organName = (extras_.getString(ORGAN_NAME_EXTRA));
            }
            if (extras_.containsKey(ORGAN_ID_EXTRA)) {
                _organId = ((Long) extras_.getSerializable(ORGAN_ID_EXTRA));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Re-injecting after setIntent keeps both fields matching the newest Intent.
        injectExtras_();
    }

    @Override
    protected void refreshView() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                InfoCollocationActivity_.super.refreshView();
            }
        }, 0L);
    }

    @Override
    protected void loadError() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                InfoCollocationActivity_.super.loadError();
            }
        }, 0L);
    }

    @Override
    protected void parseInfoClassifys(final String servData) {
        // Posting to the main thread confines changes to the catalog lists to that thread;
        // loadData queues this before refreshView, and both run in that order.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                InfoCollocationActivity_.super.parseInfoClassifys(servData);
            }
        }, 0L);
    }

    @Override
    protected void loadData() {
        // Runs the parent's network fetch off the main thread; any Throwable goes to the default
        // uncaught exception handler.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    InfoCollocationActivity_.super.loadData();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    public static InfoCollocationActivity_.IntentBuilder_ intent(Context context) {
        return new InfoCollocationActivity_.IntentBuilder_(context);
    }

    public static InfoCollocationActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new InfoCollocationActivity_.IntentBuilder_(fragment);
    }

    public static InfoCollocationActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new InfoCollocationActivity_.IntentBuilder_(supportFragment);
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<InfoCollocationActivity_.IntentBuilder_> {

        private android.app.Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, InfoCollocationActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            super(fragment.getActivity(), InfoCollocationActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), InfoCollocationActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // A support fragment is used first, then a framework fragment, then an Activity
            // context; a non-Activity context only starts the screen and ignores requestCode.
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
            // The returned starter wraps the builder's context, which for the fragment
            // constructors is the fragment's activity.
            return new PostActivityStarter(context);
        }

        public InfoCollocationActivity_.IntentBuilder_ _organName(String organName) {
            // Adds the organ name as a String extra under the _organName key.
            return super.extra(InfoCollocationActivity_.ORGAN_NAME_EXTRA, organName);
        }

        public InfoCollocationActivity_.IntentBuilder_ _organId(Long organId) {
            return super.extra(InfoCollocationActivity_.ORGAN_ID_EXTRA, organId);
        }
    }
}
