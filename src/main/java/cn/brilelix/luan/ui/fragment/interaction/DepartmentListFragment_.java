/*
 * Subclass of DepartmentListFragment that supplies the lifecycle wiring the AndroidAnnotations
 * library expects. In onCreate it reads userId and index from the fragment arguments. Once the
 * view exists it binds the recycler view, spinners and buttons, attaches the click handlers and
 * calls setUpViews. Network loads are moved to a background thread, and parsing and view updates
 * are posted back to the UI thread, so loadData and loadSelect return to their caller at once.
 */
package cn.brilelix.luan.ui.fragment.interaction;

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

public final class DepartmentListFragment_
    extends DepartmentListFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Argument keys read in injectFragmentArguments_; the builder below writes the same literals,
     * so renaming only one side leaves the field at its default of 0.
     */
    public static final String INDEX_ARG = "index";
    public static final String USER_ID_ARG = "userId";
    /**
     * Per-instance notifier that onCreate registers this fragment with and onViewCreated fires, so
     * each fragment binds only its own views.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Root view from onCreateView; it is null before the view exists and after onDestroyView,
     * which is what makes internalFindViewById return null then.
     */
    private View contentView_;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class gets the first chance to supply a view, and the layout is inflated only
        // when it returns null; attachToRoot is false because the fragment manager adds the view
        // itself.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.frgment_department_list, container, false);
        }
        return contentView_;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged on this fragment, so the view fields are bound and setUpViews runs
        // only after the view hierarchy exists.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Every bound view field is cleared so the fragment does not hold on to the destroyed
        // hierarchy; the next onViewChanged binds them again.
        contentView_ = null;
        xrecycleview = null;
        buffer = null;
        noData = null;
        search = null;
        statusListSpinner = null;
        recListSpinner = null;
        codeListSpinner = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static current notifier is swapped for this fragment's own, so the registration
        // inside init_ lands on onViewChangedNotifier_; the previous notifier is restored after
        // super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ runs before super.onCreate, so userId and index are already injected when the base
        // onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A lookup returns null when the id is not in the layout; the click listeners below are
        // attached only to views that were found.
        xrecycleview = ((XRecyclerView) hasViews.internalFindViewById(R.id.xrecycleview));
        buffer = ((LinearLayout) hasViews.internalFindViewById(R.id.buffer));
        noData = ((TextView) hasViews.internalFindViewById(R.id.noData));
        search = ((Button) hasViews.internalFindViewById(R.id.search));
        statusListSpinner = ((Spinner) hasViews.internalFindViewById(R.id.statusListSpinner));
        recListSpinner = ((Spinner) hasViews.internalFindViewById(R.id.recListSpinner));
        codeListSpinner = ((Spinner) hasViews.internalFindViewById(R.id.codeListSpinner));
        // write_message is needed only for its click handler, so it is kept in a local variable
        // rather than a field.
        View view_write_message = hasViews.internalFindViewById(R.id.write_message);
        if (search!= null) {
            search.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    search();
                }

            }
            );
        }
        if (view_write_message!= null) {
            view_write_message.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    writeMssage();
                }

            }
            );
        }
        // Called last so that setUpViews can rely on every field above being bound.
        setUpViews();
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        // With no arguments or a missing key, the field keeps its value, which is 0 for a new
        // instance; for example, builder().index(2).build() sets index to 2 and leaves userId at
        // 0.
        if (args_!= null) {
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
        // This and the next three overrides post the base implementation to the UI thread with no
        // delay, so the background loads can call them; the caller does not wait for them to run.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                DepartmentListFragment_ .super.loadError();
            }

        }
        , 0L);
    }

    @Override
    protected void refreshView() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                DepartmentListFragment_ .super.refreshView();
            }

        }
        , 0L);
    }

    @Override
    void parseMessages(final String servData) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                DepartmentListFragment_ .super.parseMessages(servData);
            }

        }
        , 0L);
    }

    @Override
    void parseMessagesSelect(final String servData2) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                DepartmentListFragment_ .super.parseMessagesSelect(servData2);
            }

        }
        , 0L);
    }

    @Override
    protected void loadData() {
        // loadData and loadSelect run the base implementation on a background thread, and any
        // Throwable is passed to the default uncaught-exception handler instead of being lost
        // inside the executor.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    DepartmentListFragment_ .super.loadData();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    protected void loadSelect() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    DepartmentListFragment_ .super.loadSelect();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Collects the arguments in a Bundle; build returns this subclass, so the wiring above is in
     * place, typed as DepartmentListFragment for callers.
     */
    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, DepartmentListFragment>
    {


        @Override
        public DepartmentListFragment build() {
            DepartmentListFragment_ fragment_ = new DepartmentListFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public FragmentBuilder_ userId(int userId) {
            args.putInt("userId", userId);
            return this;
        }

        public FragmentBuilder_ index(int index) {
            args.putInt("index", index);
            return this;
        }

    }

}
