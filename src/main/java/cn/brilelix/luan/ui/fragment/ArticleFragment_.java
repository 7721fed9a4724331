/*
 * Subclass of ArticleFragment that supplies its runtime wiring. During onCreate it copies the url
 * and columnId arguments into fields. Once the content view exists it binds the list, buffer and
 * noData views, then calls setUpViews and setViews. It sends loadData to a background executor and
 * sends loadError, refreshView and parseArticles to the UI thread, so each runs on the right
 * thread whoever calls it. The nested builder creates an instance with its arguments already set.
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

public final class ArticleFragment_ extends ArticleFragment
        implements HasViews, OnViewChangedListener {

    public static final String URL_ARG = "url";
    public static final String COLUMN_ID_ARG = "columnId";
    /**
     * Per-instance notifier; onCreate makes it current just long enough for init_ to register this
     * fragment on it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // init_ registers on whichever notifier is current, so this one is installed first and the
        // previous one is restored after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Arguments are injected before super.onCreate, so url and columnId are set before any
        // base-class onCreate code runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView and after onDestroyView.
        return (contentView_ == null) ? null : (T) contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        // Falls back to inflating the xrecycleview layout when the base class returns no view.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.xrecycleview, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops every view reference so none outlives the view hierarchy; onViewChanged binds them
        // again next time.
        contentView_ = null;
        xrecycleview = null;
        buffer = null;
        noData = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Triggers onViewChanged for this fragment once the view tree exists.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        xrecycleview = ((XRecyclerView) hasViews.internalFindViewById(R.id.xrecycleview));
        buffer = ((LinearLayout) hasViews.internalFindViewById(R.id.buffer));
        noData = ((TextView) hasViews.internalFindViewById(R.id.noData));

        // setUpViews runs before setViews, so base-class setup is done before setViews uses buffer
        // or calls refreshView.
        setUpViews();
        setViews();
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        if (args_ != null) {
            // Each key is read only if present, so a missing one leaves the field at its default:
            // a null url or a columnId of 0.
            if (args_.containsKey(URL_ARG)) {
                url = args_.getString(URL_ARG);
            }
            if (args_.containsKey(COLUMN_ID_ARG)) {
                columnId = args_.getInt(COLUMN_ID_ARG);
            }
        }
    }

    @Override
    protected void loadError() {
        // Lets loadData report an error from its background thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ArticleFragment_.super.loadError();
            }
        }, 0L);
    }

    @Override
    protected void refreshView() {
        // Because setViews also calls refreshView through this override, even a call made on the
        // UI thread is posted rather than run inline.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ArticleFragment_.super.refreshView();
            }
        }, 0L);
    }

    @Override
    void parseArticles(final String servData) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                // Runs ArticleFragment's parser on the UI thread with the captured response.
                ArticleFragment_.super.parseArticles(servData);
            }
        }, 0L);
    }

    @Override
    protected void loadData() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    // Any Throwable from the fetch is passed to the thread's default
                    // uncaught-exception handler.
                    ArticleFragment_.super.loadData();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, ArticleFragment> {

        @Override
        public ArticleFragment build() {
            ArticleFragment_ fragment_ = new ArticleFragment_();
            // The builder's args bundle becomes the fragment arguments, read back by
            // injectFragmentArguments_ under the same keys.
            fragment_.setArguments(args);
            return fragment_;
        }

        public FragmentBuilder_ url(String url) {
            args.putString(URL_ARG, url);
            return this;
        }

        public FragmentBuilder_ columnId(int columnId) {
            args.putInt(COLUMN_ID_ARG, columnId);
            return this;
        }
    }
}
