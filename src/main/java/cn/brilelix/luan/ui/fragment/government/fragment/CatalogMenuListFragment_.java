/*
 * This concrete subclass of CatalogMenuListFragment is what builder() creates, and it supplies the
 * behaviour behind the parent's annotations. During onCreate it registers itself for view
 * callbacks and copies the builder's bundle into _title and _url. onCreateView provides the view,
 * and onViewCreated then leads to onViewChanged, which binds the fields and calls setUpViews.
 * loadData is sent to a background executor, while parseMessages, refreshView and loadError are
 * posted to the UI thread.
 */
package cn.brilelix.luan.ui.fragment.government.fragment;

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

public final class CatalogMenuListFragment_
    extends CatalogMenuListFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * These are the argument keys shared by the builder setters and injectFragmentArguments_.
     */
    public final static String TITLE_ARG = "_title";
    public final static String URL_ARG = "_url";
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier swap makes the registration inside init_ go to this instance's
        // onViewChangedNotifier_. The earlier notifier is restored afterwards so other fragments
        // are unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // This runs before super.onCreate so the arguments are already in the fields when the base
        // class initialises.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Before the view exists or after it is destroyed, every lookup yields null.
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // Inflates the @EFragment layout when the base class has not produced a view itself.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.xrecycleview, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the references to the destroyed view and its children; they are bound again when a
        // new view is created.
        contentView_ = null;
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
        // Triggers onViewChanged through the notifier this fragment registered with in init_.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    public void onViewChanged(HasViews hasViews) {
        // Binds the inherited view fields first, because setUpViews relies on them.
        xrecycleview = ((XRecyclerView) hasViews.internalFindViewById(R.id.xrecycleview));
        buffer = ((LinearLayout) hasViews.internalFindViewById(R.id.buffer));
        noData = ((TextView) hasViews.internalFindViewById(R.id.noData));
        setUpViews();
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        // A missing bundle leaves both fields untouched. A key present with a null value still
        // overwrites its field.
        if (args_!= null) {
            if (args_.containsKey("_title")) {
                _title = ((String) args_.getString("_title"));
            }
            if (args_.containsKey("_url")) {
                _url = ((String) args_.getString("_url"));
            }
        }
    }

    @Override
    protected void loadError() {
        // Posts the base loadError to the UI thread with no delay, because it is called from
        // background work.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                CatalogMenuListFragment_.super.loadError();
            }

        }, 0);
    }

    @Override
    protected void refreshView() {
        // Queued behind the parseMessages post from the same loadData call, so it redraws after
        // rows are added.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                CatalogMenuListFragment_.super.refreshView();
            }

        }, 0);
    }

    @Override
    void parseMessages(final String servData) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                CatalogMenuListFragment_.super.parseMessages(servData);
            }

        }, 0);
    }

    @Override
    protected void loadData() {
        // Executes the base loadData on a background executor. Any Throwable is passed to the
        // default uncaught-exception handler.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    CatalogMenuListFragment_.super.loadData();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, CatalogMenuListFragment>
    {


        @Override
        public CatalogMenuListFragment build() {
            // Instantiates this subclass so the wiring above applies, and uses the accumulated
            // bundle as its arguments.
            CatalogMenuListFragment_ fragment_ = new CatalogMenuListFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        /**
         * Stores the title under "_title", which injectFragmentArguments_ copies into the field.
         */
        public FragmentBuilder_ _title(String _title) {
            args.putString("_title", _title);
            return this;
        }

        public FragmentBuilder_ _url(String _url) {
            args.putString("_url", _url);
            return this;
        }

    }

}
