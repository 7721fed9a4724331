/*
 * Subclass of UpdateFragment that wires up its annotations at runtime: it reads the updateBean
 * argument, finds the description view and the confirm and cancel buttons, and runs the annotated
 * methods on the right threads. onCreate installs this instance's view-change notifier, registers
 * the fragment and injects arguments, then restores the previous notifier. Later, onViewCreated
 * fires onViewChanged, which binds views and calls setViews. startDownLoadAPK is moved onto a
 * background executor and dismisss onto the UI thread. FragmentBuilder_ creates instances with the
 * bean stored in the argument bundle.
 */
package cn.brilelix.luan.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.brilelix.luan.R;
import cn.brilelix.luan.data.model.UpdateBean;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class UpdateFragment_
    extends UpdateFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Bundle key shared by the builder and the argument injection, so both sides must use this
     * same constant.
     */
    public final static String UPDATE_BEAN_ARG = "updateBean";
    /**
     * Root view returned by onCreateView. It is null before that and after onDestroyView, which
     * makes lookups return null.
     */
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping in this instance's notifier during init_ makes registerOnViewChangedListener
        // attach to it rather than to whichever notifier was current. The previous one is put back
        // afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null when no view exists, so onViewChanged has to tolerate missing views.
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the view references once the view is destroyed. updateDesc is bound again on the
        // next onViewChanged.
        contentView_ = null;
        updateDesc = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged once the view from onCreateView is held as contentView_.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static UpdateFragment_ .FragmentBuilder_ builder() {
        return new UpdateFragment_ .FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        updateDesc = ((TextView) hasViews.internalFindViewById(R.id.updateDesc));
        View view_confirm = hasViews.internalFindViewById(R.id.confirm);
        View view_cancel = hasViews.internalFindViewById(R.id.cancel);
        // Each click listener is set only if that button exists in the layout. setViews runs last,
        // so updateDesc is already bound when it is used.
        if (view_confirm!= null) {
            view_confirm.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    UpdateFragment_ .this.confirm(view);
                }

            }
            );
        }
        if (view_cancel!= null) {
            view_cancel.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    UpdateFragment_ .this.cancel(view);
                }

            }
            );
        }
        setViews();
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        // A missing bundle or key leaves updateBean at its current value, which is null for a
        // fresh instance.
        if (args_!= null) {
            if (args_.containsKey(UPDATE_BEAN_ARG)) {
                updateBean = ((UpdateBean) args_.getParcelable(UPDATE_BEAN_ARG));
            }
        }
    }

    @Override
    void dismisss() {
        // Posts the parent's dismisss to the main thread with no delay and an empty id, so callers
        // on background threads can use it.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                UpdateFragment_.super.dismisss();
            }

        }
        , 0);
    }

    @Override
    void startDownLoadAPK() {
        // Runs the parent method on the background executor. Any throwable is passed to the
        // default uncaught-exception handler instead of ending silently on the worker thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    UpdateFragment_.super.startDownLoadAPK();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<UpdateFragment_ .FragmentBuilder_, UpdateFragment>
    {

        public UpdateFragment_ .FragmentBuilder_ updateBean(UpdateBean updateBean) {
            // Stores the bean as a parcelable under UPDATE_BEAN_ARG and returns the builder for
            // chaining.
            args.putParcelable(UPDATE_BEAN_ARG, updateBean);
            return this;
        }

        @Override
        public UpdateFragment build() {
            // Always creates the subclass, so the wiring above takes effect, and gives it the
            // builder's bundle as its arguments.
            UpdateFragment_ fragment_ = new UpdateFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
