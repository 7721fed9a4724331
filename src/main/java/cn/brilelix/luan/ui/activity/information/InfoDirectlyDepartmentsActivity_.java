/*
 * Wraps InfoDirectlyDepartmentsActivity with AndroidAnnotations wiring: it reads intent extras
 * into fields, binds views and moves the data methods onto the right threads. onCreate injects the
 * extras before the parent's onCreate runs, then sets the layout. Setting any content view fires
 * the notifier, whose callback onViewChanged finds the toolbar, list, buffer and no-data views and
 * then calls setUpViews and setViews. loadData runs on a background executor, while refreshView,
 * loadError and parseinfoDirectlyDepartments are sent to the UI thread, so the background work can
 * call them from its worker thread. IntentBuilder_ builds the starting Intent using the same extra
 * keys.
 */
package cn.brilelix.luan.ui.activity.information;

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

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class InfoDirectlyDepartmentsActivity_ extends InfoDirectlyDepartmentsActivity implements HasViews, OnViewChangedListener {

    /**
     * Extra keys. Each must equal the key that the matching IntentBuilder_ setter writes, for
     * example "_departmentId" in both places. Otherwise injectExtras_ finds nothing and the field
     * keeps its default.
     */
    public final static String DEPARTMENT_ID_EXTRA = "_departmentId";
    public final static String DEPARTMENT_NAME_EXTRA = "_departmentName";
    public final static String ORGAN_ID_EXTRA = "_organId";
    /**
     * Per-instance notifier that holds this activity as its listener and is fired by every
     * setContentView overload.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this instance's notifier the current one so the registration in init_ lands on it.
        // The previous notifier is restored right after super.onCreate, so the swap lasts only for
        // this creation step.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Extras are injected before super.onCreate, so the parent's onCreate already sees
        // _departmentId, _organId and _departmentName.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set after super.onCreate. This triggers onViewChanged, so view binding and
        // setup run only once the parent is created.
        setContentView(R.layout.activity_xrecycleview);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Unchecked cast: the caller's target type decides T. A wrong type shows up as a
        // ClassCastException at the assignment in onViewChanged, and an id absent from the layout
        // yields null.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifies only after the view tree exists. Because of this, replacing the content runs
        // onViewChanged again, which rebinds the fields and repeats the setup calls.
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

    public static InfoDirectlyDepartmentsActivity_.IntentBuilder_ intent(Context context) {
        return new InfoDirectlyDepartmentsActivity_.IntentBuilder_(context);
    }

    public static InfoDirectlyDepartmentsActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new InfoDirectlyDepartmentsActivity_.IntentBuilder_(fragment);
    }

    public static InfoDirectlyDepartmentsActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new InfoDirectlyDepartmentsActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        xrecycleview = ((XRecyclerView) hasViews.internalFindViewById(R.id.xrecycleview));
        buffer = ((LinearLayout) hasViews.internalFindViewById(R.id.buffer));
        noData = ((TextView) hasViews.internalFindViewById(R.id.noData));
        // setUpViews runs before setViews, and both run only after all four fields are assigned;
        // an id missing from the layout leaves its field null.
        setUpViews();
        setViews();
    }

    private void injectExtras_() {
        // A missing key leaves its field untouched, so it keeps its prior value, which is null the
        // first time. The Long extras must have been stored as a Serializable Long, or the cast
        // fails.
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(DEPARTMENT_ID_EXTRA)) {
                _departmentId = ((Long) extras_.getSerializable(DEPARTMENT_ID_EXTRA));
            }
            if (extras_.containsKey(ORGAN_ID_EXTRA)) {
                _organId = ((Long) extras_.getSerializable(ORGAN_ID_EXTRA));
            }
            if (extras_.containsKey(DEPARTMENT_NAME_EXTRA)) {
                _departmentName = extras_.getString(DEPARTMENT_NAME_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Re-reads the extras from the replacement intent so the fields follow it. Keys absent
        // from the new intent keep their old values.
        super.setIntent(newIntent);
        injectExtras_();
    }

    protected void refreshView() {
        // Hands the parent's refreshView to UiThreadExecutor with zero delay, so callers on a
        // background thread don't touch views off the main thread.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                InfoDirectlyDepartmentsActivity_.super.refreshView();
            }
        }
        , 0);
    }

    protected void loadError() {
        // Same main-thread hand-off as refreshView, for the parent's error handling.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                InfoDirectlyDepartmentsActivity_.super.loadError();
            }
        }
        , 0);
    }

    void parseinfoDirectlyDepartments(final String servData) {
        // servData is final so the Runnable can capture it, and the parent's parsing then runs on
        // the main thread.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                InfoDirectlyDepartmentsActivity_.super.parseinfoDirectlyDepartments(servData);
            }
        }
        , 0);
    }

    protected void loadData() {
        // Runs the parent's loadData through BackgroundExecutor instead of on the calling thread,
        // so its work doesn't block that thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            public void execute() {
                try {
                    InfoDirectlyDepartmentsActivity_.super.loadData();
                } catch (Throwable e) {
                    // Any Throwable from the background load goes to the default
                    // uncaught-exception handler with the current thread, instead of being lost
                    // inside the executor task.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        }
        );
    }

    /**
     * Fluent builder for the Intent that opens this activity; the fragment it was built from, if
     * any, decides who receives the result.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<InfoDirectlyDepartmentsActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, InfoDirectlyDepartmentsActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // Uses the fragment's host activity as the context and keeps the fragment so
            // startForResult can deliver the result to it.
            super(fragment.getActivity(), InfoDirectlyDepartmentsActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), InfoDirectlyDepartmentsActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Precedence is support fragment, then platform fragment, then an Activity context,
            // then any other Context. The last branch starts without a request code, because a
            // plain Context has no result callback.
            if (fragmentSupport_!= null) {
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

        /**
         * Returns this builder for chaining, e.g.
         * intent(ctx)._departmentId(5L)._organId(7L).start().
         */
        public InfoDirectlyDepartmentsActivity_.IntentBuilder_ _departmentId(Long _departmentId) {
            return super.extra("_departmentId", _departmentId);
        }

        public InfoDirectlyDepartmentsActivity_.IntentBuilder_ _organId(Long _organId) {
            return super.extra("_organId", _organId);
        }

        public InfoDirectlyDepartmentsActivity_.IntentBuilder_ _departmentName(String _departmentName) {
            return super.extra("_departmentName", _departmentName);
        }

    }

}
