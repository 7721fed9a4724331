/*
 * Adds view binding, argument injection and thread routing on top of MatrixListFragment. During
 * onCreate it registers itself on its own notifier and copies the userId and index arguments into
 * fields. onCreateView inflates frgment_matrix_list unless the parent returns a view.
 * onViewCreated then fires onViewChanged, which binds the list, spinner and button views, attaches
 * the tv_inquire click to search and calls setUpViews. loadData runs its parent body on a
 * background task, while loadError, refreshView and parseMessages post theirs to the UI thread, so
 * the fetch can hand results to the views on the main thread.
 */
package cn.brilelix.luan.ui.fragment.matrix;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import cn.brilelix.luan.R;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MatrixListFragment_
        extends MatrixListFragment
        implements HasViews, OnViewChangedListener {

    /**
     * Must equal the literal keys the builder writes and the "index" key MatrixFragment puts in
     * its Bundles.
     */
    public static final String INDEX_ARG = "index";
    public static final String USER_ID_ARG = "userId";

    /**
     * Root view from onCreateView, null again after onDestroyView; internalFindViewById returns
     * null while it is unset.
     */
    private View contentView_;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped around init_ and super.onCreate so the registration lands on
        // this instance, then the previous one is restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return contentView_ == null ? null : (T) contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // Used only when the parent returns no view; attachToRoot is false because the
            // fragment manager attaches the view itself.
            contentView_ = inflater.inflate(R.layout.frgment_matrix_list, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops every bound view so a fragment that outlives its view does not keep the old
        // hierarchy; onViewChanged rebinds them next time.
        contentView_ = null;
        xrecycleview = null;
        buffer = null;
        noData = null;
        search = null;
        sp_inquire = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // index has to be set before the view exists, because loadSelect reads it during
        // setUpViews to choose the spinner labels.
        injectFragmentArguments_();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static MatrixListFragment_.FragmentBuilder_ builder() {
        return new MatrixListFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        xrecycleview = ((XRecyclerView) hasViews.internalFindViewById(R.id.xrecycleview));
        buffer = ((LinearLayout) hasViews.internalFindViewById(R.id.buffer));
        noData = ((TextView) hasViews.internalFindViewById(R.id.noData));
        search = ((Button) hasViews.internalFindViewById(R.id.search));
        sp_inquire = ((Spinner) hasViews.internalFindViewById(R.id.sp_inquire));
        // tv_inquire has no field; it is looked up only to attach the click, and a layout without
        // it gets no listener.
        View view_tv_inquire = hasViews.internalFindViewById(R.id.tv_inquire);
        if (view_tv_inquire != null) {
            view_tv_inquire.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MatrixListFragment_.this.search();
                }
            });
        }
        // Runs after every field and the listener are in place, since setUpViews uses xrecycleview
        // and sp_inquire.
        setUpViews();
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        if (args_ != null) {
            if (args_.containsKey(USER_ID_ARG)) {
                userId = args_.getInt(USER_ID_ARG);
            }
            if (args_.containsKey(INDEX_ARG)) {
                index = args_.getInt(INDEX_ARG);
            }
        }
    }

    @Override
    protected void loadError() {
        // A delay of 0 posts to the main thread, so loadData's worker thread can report failure
        // through this method.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MatrixListFragment_.super.loadError();
            }
        }, 0L);
    }

    @Override
    protected void refreshView() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MatrixListFragment_.super.refreshView();
            }
        }, 0L);
    }

    @Override
    void parseMessages(final String servData) {
        // servData is captured as final and parsed on the main thread, where matrixListList is
        // changed.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MatrixListFragment_.super.parseMessages(servData);
            }
        }, 0L);
    }

    @Override
    protected void loadData() {
        // The parent's fetch runs off the main thread; any Throwable is passed to the default
        // uncaught-exception handler instead of being lost in the executor.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    MatrixListFragment_.super.loadData();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * For example, builder().index(1).build() stores 1 under "index", and injectFragmentArguments_
     * copies it into index during onCreate.
     */
    public static class FragmentBuilder_
            extends FragmentBuilder<MatrixListFragment_.FragmentBuilder_, MatrixListFragment> {

        @Override
        public MatrixListFragment build() {
            MatrixListFragment_ fragment_ = new MatrixListFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public MatrixListFragment_.FragmentBuilder_ userId(int userId) {
            args.putInt("userId", userId);
            return this;
        }

        public MatrixListFragment_.FragmentBuilder_ index(int index) {
            args.putInt("index", index);
            return this;
        }
    }
}
