/*
 * Concrete SpecialFragment that performs its annotation wiring. onCreate reads url and columnId
 * from the arguments, and onViewChanged binds the list views, then calls setUpViews and setViews.
 * loadData runs on a background executor, while loadError, refreshView and parseArticles are
 * posted to the UI thread. builder() creates instances and fills the arguments bundle under the
 * same keys that injectFragmentArguments_ reads.
 */
package cn.brilelix.luan.ui.fragment.home;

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

public final class SpecialFragment_ extends SpecialFragment
    implements HasViews, OnViewChangedListener
{

    public final static String URL_ARG = "url";
    /**
     * This key is shared by the builder's columnId method and injectFragmentArguments_.
     */
    public final static String COLUMN_ID_ARG = "columnId";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in only while init_ registers this fragment, then restored, so
        // the registration goes to onViewChangedNotifier_ alone.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null when no content view exists, before onCreateView or after onDestroyView.
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // The xrecycleview layout is inflated only when the base class returned no view, and
            // it is not attached to the container.
            contentView_ = inflater.inflate(R.layout.xrecycleview, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // View references are dropped with the view and bound again in onViewChanged for the next
        // view.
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
        // Triggers onViewChanged, which binds the views.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static SpecialFragment_.FragmentBuilder_ builder() {
        return new SpecialFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        xrecycleview = ((XRecyclerView) hasViews.internalFindViewById(R.id.xrecycleview));
        buffer = ((LinearLayout) hasViews.internalFindViewById(R.id.buffer));
        noData = ((TextView) hasViews.internalFindViewById(R.id.noData));
        setUpViews();
        // setViews runs last because it needs buffer bound: it hides buffer when cached articles
        // exist.
        setViews();
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        if (args_!= null) {
            if (args_.containsKey(URL_ARG)) {
                url = args_.getString(URL_ARG);
            }
            // Without this key, columnId stays 0, which saveToRealm treats as no column to cache.
            if (args_.containsKey(COLUMN_ID_ARG)) {
                columnId = args_.getInt(COLUMN_ID_ARG);
            }
        }
    }

    @Override
    protected void loadError() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SpecialFragment_.super.loadError();
            }
        }, 0);
    }

    @Override
    protected void refreshView() {
        // Posting lets loadData call refreshView from its background thread. parseArticles is
        // queued first, so the refresh sees the new list.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SpecialFragment_.super.refreshView();
            }
        }, 0);
    }

    @Override
    void parseArticles(final String servData) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SpecialFragment_.super.parseArticles(servData);
            }
        }, 0);
    }

    @Override
    protected void loadData() {
        // The base loadData runs off the UI thread. Any throwable is handed to the default
        // uncaught handler rather than being dropped.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    SpecialFragment_.super.loadData();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<SpecialFragment_.FragmentBuilder_, SpecialFragment>
    {


        @Override
        public SpecialFragment build() {
            SpecialFragment_ fragment_ = new SpecialFragment_();
            // Arguments are attached before returning so that onCreate can inject url and
            // columnId.
            fragment_.setArguments(args);
            return fragment_;
        }

        public SpecialFragment_.FragmentBuilder_ url(String url) {
            args.putString("url", url);
            return this;
        }

        public SpecialFragment_.FragmentBuilder_ columnId(int columnId) {
            args.putInt("columnId", columnId);
            return this;
        }

    }

}
