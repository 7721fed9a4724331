/*
 * Connects FindPsdPwdFragment to the fragment lifecycle through the AndroidAnnotations runtime.
 * onCreate registers this instance for view callbacks and copies the "_id" argument into the
 * field. onCreateView inflates the new-password layout, and onViewCreated then fires
 * onViewChanged, which binds the two password fields and hooks the submit button. subData is moved
 * onto a background thread and handleData back onto the UI thread. contentView_ is the state every
 * view lookup depends on, so the bindings only hold between onCreateView and onDestroyView.
 * FragmentBuilder_ creates instances with the id already stored in their arguments.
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

public final class FindPsdPwdFragment_ extends FindPsdPwdFragment implements HasViews, OnViewChangedListener {

    public static final String ID_ARG = "_id";
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier swap is static and shared, so it makes init_ register this fragment with
        // its own notifier. The previous notifier is restored right after, so objects created
        // later are not wired to this instance.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView and after onDestroyView, which is why onViewChanged
        // checks the submit button for null.
        return (contentView_ == null)?null:((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // The layout is inflated only when the base class supplied no view of its own.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_findpsd_pwd, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // View references are dropped so the destroyed hierarchy is not held; onViewChanged binds
        // them again on the next onViewCreated.
        contentView_ = null;
        newPwd = null;
        newPwd2 = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FindPsdPwdFragment_.FragmentBuilder_ builder() {
        return new FindPsdPwdFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        newPwd = ((EditText) hasViews.internalFindViewById(R.id.newPwd));
        newPwd2 = ((EditText) hasViews.internalFindViewById(R.id.newPwd2));
        View view_submit = hasViews.internalFindViewById(R.id.submit);
        if (view_submit!= null) {
            view_submit.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    FindPsdPwdFragment_.this.submit(view);
                }

            });
        }
    }

    private void injectFragmentArguments_() {
        Bundle args = getArguments();
        if (args!= null) {
            if (args.containsKey("_id")) {
                _id = args.getInt("_id");
            }
        }
    }

    @Override
    void handleData(final String servData) {
        // Posts to the main thread with no delay, so the background request can hand its server
        // reply straight to the base handler.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FindPsdPwdFragment_.super.handleData(servData);
            }

        }, 0);
    }

    @Override
    void subData() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    FindPsdPwdFragment_.super.subData();
                } catch (Throwable e) {
                    // A failure in the base request goes to the process-wide uncaught exception
                    // handler instead of being lost on the executor thread.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FindPsdPwdFragment_.FragmentBuilder_, FindPsdPwdFragment>
    {


        @Override
        public FindPsdPwdFragment build() {
            FindPsdPwdFragment_ fragment_ = new FindPsdPwdFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        /**
         * Stored under the same "_id" key that injectFragmentArguments_ reads back.
         */
        public FindPsdPwdFragment_.FragmentBuilder_ _id(int _id) {
            args.putInt("_id", _id);
            return this;
        }

    }

}
