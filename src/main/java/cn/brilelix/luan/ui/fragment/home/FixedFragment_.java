/*
 * Binds the views of FixedFragment and routes its threaded methods. onCreate creates the
 * preferences object and registers for view events; onViewCreated then triggers onViewChanged,
 * which looks up the list, buffer and empty-text views and calls setUpViews before setViews.
 * handleData, refreshView and loadError are posted to the UI thread and loadData runs on a
 * background executor, so they can be called from either thread.
 */
package cn.brilelix.luan.ui.fragment.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brilelix.luan.R;
import cn.brilelix.luan.util.Prefs_;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FixedFragment_ extends FixedFragment
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    public FixedFragment_() {
    }

    public void onCreate(Bundle bundle) {
        // The instance notifier is swapped in while init_ registers this fragment, then the
        // previous one is restored so registration stays tied to this instance.
        OnViewChangedNotifier onviewchangednotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(bundle);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(onviewchangednotifier);
    }

    public <T extends View> T internalFindViewById(int i) {
        // Returns null before onCreateView and after onDestroyView clears the content view.
        return contentView_ != null ? (T) contentView_.findViewById(i) : null;
    }

    public View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle) {
        contentView_ = super.onCreateView(layoutinflater, viewgroup, bundle);
        if (contentView_ == null) {
            // Inflates the layout only when the superclass supplied no view.
            contentView_ = layoutinflater.inflate(R.layout.xrecycleview, viewgroup, false);
        }
        return contentView_;
    }

    public void onDestroyView() {
        super.onDestroyView();
        // View references are dropped because the fragment object can outlive its views.
        contentView_ = null;
        xrecycleview = null;
        buffer = null;
        noData = null;
    }

    private void init_(Bundle bundle) {
        myPrefs = new Prefs_(getActivity());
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
        xrecycleview = (XRecyclerView) hasviews.internalFindViewById(R.id.xrecycleview);
        buffer = (LinearLayout) hasviews.internalFindViewById(R.id.buffer);
        noData = (TextView) hasviews.internalFindViewById(R.id.noData);
        // setUpViews runs before setViews, which may then fill the list from the cached response.
        setUpViews();
        setViews();
    }

    protected void loadError() {
        // Posted to the main thread with no delay, so the superclass method runs after this call
        // returns.
        UiThreadExecutor.runTask("", new Runnable() {

            public void run() {
                FixedFragment_.super.loadError();
            }
        }
, 0L);
    }

    protected void refreshView() {
        UiThreadExecutor.runTask("", new Runnable() {

            public void run() {
                FixedFragment_.super.refreshView();
            }
        }
, 0L);
    }

    void handleData(final String serverData) {
        UiThreadExecutor.runTask("", new Runnable() {

            public void run() {
                FixedFragment_.super.handleData(serverData);
            }
        }
, 0L);
    }

    protected void loadData() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

            public void execute() {
                try {
                    // A throwable from the fetch goes to the default uncaught-exception handler
                    // rather than being lost on the worker thread.
                    FixedFragment_.super.loadData();
                } catch (Throwable throwable) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
                }
            }
        });
    }

    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, FixedFragment> {

        /**
         * Arguments collected by the builder are set on a new instance.
         */
        public FixedFragment build() {
            FixedFragment_ fixedfragment_ = new FixedFragment_();
            fixedfragment_.setArguments(args);
            return fixedfragment_;
        }
    }
}
