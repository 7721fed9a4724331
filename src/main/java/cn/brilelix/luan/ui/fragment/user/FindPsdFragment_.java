/*
 * Adds AndroidAnnotations wiring to FindPsdFragment. In onCreate it registers for view
 * notifications. After onViewCreated it finds the uid field and attaches the next button's click
 * handler. It also reroutes getData to a background thread and handleData to the main thread,
 * which lets next call getData straight from a click and lets getData call handleData from the
 * worker. Instances come from the nested builder, which adds no arguments of its own.
 */
package cn.brilelix.luan.ui.fragment.user;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import cn.brilelix.luan.R;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FindPsdFragment_
        extends FindPsdFragment
        implements HasViews, OnViewChangedListener {

    private View contentView_;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This notifier is swapped in only while init_ and the parent's onCreate run, so the
        // registration lands on this instance's notifier; the earlier one is then restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null when no content view is held, for example before inflation or after
        // onDestroyView.
        return (contentView_ == null) ? null : (T) contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // The fragment_findpsd layout is used only if the parent's onCreateView returned no
            // view.
            contentView_ = inflater.inflate(R.layout.fragment_findpsd, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        // Clearing the field releases the destroyed view's EditText while the fragment object may
        // still be alive.
        uid = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // View binding waits until the parent has handled onViewCreated.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        uid = (EditText) hasViews.internalFindViewById(R.id.uid);
        View viewId_2 = hasViews.internalFindViewById(R.id.next);
        // The click handler is attached only if the layout contains a next view; otherwise taps on
        // it do nothing.
        if (viewId_2 != null) {
            viewId_2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FindPsdFragment_.this.next(view);
                }
            });
        }
    }

    @Override
    void handleData(final String servData) {
        // Queued onto the main thread because getData calls it from a worker thread, and the
        // parent's body touches the dialog and runs a fragment transaction.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FindPsdFragment_.super.handleData(servData);
            }
        }, 0L);
    }

    @Override
    void getData(final String uid) {
        // The lookup runs off the main thread, and any throwable is passed to the default
        // uncaught-exception handler instead of being lost in the executor.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    FindPsdFragment_.super.getData(uid);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, FindPsdFragment> {


        @Override
        public FindPsdFragment build() {
            // Builds this subclass rather than the parent, so the thread redirects and view
            // binding above are in effect.
            FindPsdFragment_ fragment_ = new FindPsdFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }

}
