/*
 * Adds to RegisterSecurityFragment the lifecycle wiring for its preferences, arguments, views and
 * threads. onCreate creates the Prefs_ instance, registers this fragment on its own view-change
 * notifier and copies seven string arguments into the account fields. onViewCreated then finds
 * question and answer and attaches the submit click. subData is moved onto a background task and
 * handleData is posted to the main thread, and each runs the superclass body, which gives the
 * submit flow its thread hops. FragmentBuilder_ writes the same seven keys that onCreate reads
 * back.
 */
package cn.brilelix.luan.ui.fragment.user;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import cn.brilelix.luan.R;
import cn.brilelix.luan.util.Prefs_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class RegisterSecurityFragment_
        extends RegisterSecurityFragment
        implements HasViews, OnViewChangedListener {

    /**
     * Argument keys written by FragmentBuilder_ and read by injectFragmentArguments_; both sides
     * use these constants, which keeps them in step.
     */
    public final static String CODE_ARG = "code";
    public final static String OPEN_ID_ARG = "openId";
    public final static String PHONE_ARG = "phone";
    public final static String PLATFORM_ARG = "platform";
    public final static String PWD_ARG = "pwd";
    public final static String USER_ID_ARG = "userId";
    public final static String USER_NAME_ARG = "userName";
    /**
     * Root of the layout used for view lookups; it is null before onCreateView and after
     * onDestroyView.
     */
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this fragment's notifier current so the registration in init_ lands on it, then
        // restores the previous one after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ runs before super.onCreate, so myPrefs and the argument fields are ready when the
        // superclass's onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null until the view exists, which the null check on the submit button relies on.
        return (contentView_ == null) ? null : (T) contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // Inflated only when the superclass returns no view; attachToRoot is false because the
            // fragment manager attaches the view.
            contentView_ = inflater.inflate(R.layout.fragment_register_security, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.contentView_ = null;
        // Dropping the widget references releases the old hierarchy, and onViewChanged binds them
        // again for a new view; myPrefs and the argument fields are kept.
        question = null;
        answer = null;
    }

    private void init_(Bundle savedInstanceState) {
        // Built from getActivity(), which is available here because a fragment is attached to its
        // activity before onCreate.
        myPrefs = new Prefs_(getActivity());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged now that the view exists.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Binds the two inputs that checkRegisterSecurity and subData read.
        question = ((EditText) hasViews.internalFindViewById(R.id.question));
        answer = ((EditText) hasViews.internalFindViewById(R.id.answer));
        View view_submit = hasViews.internalFindViewById(R.id.submit);
        // submit has no field; its listener is attached only when the button was found.
        if (view_submit != null) {
            view_submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    RegisterSecurityFragment_.this.submit(view);
                }
            });
        }
    }

    private void injectFragmentArguments_() {
        // Without an arguments bundle every field keeps its current value; a missing key leaves
        // only that field unchanged.
        Bundle args_ = getArguments();
        if (args_ != null) {
            if (args_.containsKey(RegisterSecurityFragment_.USER_ID_ARG)) {
                userId = args_.getString(RegisterSecurityFragment_.USER_ID_ARG);
            }
            if (args_.containsKey(RegisterSecurityFragment_.PHONE_ARG)) {
                phone = args_.getString(RegisterSecurityFragment_.PHONE_ARG);
            }
            if (args_.containsKey(RegisterSecurityFragment_.CODE_ARG)) {
                code = args_.getString(RegisterSecurityFragment_.CODE_ARG);
            }
            if (args_.containsKey(RegisterSecurityFragment_.USER_NAME_ARG)) {
                userName = args_.getString(RegisterSecurityFragment_.USER_NAME_ARG);
            }
            if (args_.containsKey(RegisterSecurityFragment_.PWD_ARG)) {
                pwd = args_.getString(RegisterSecurityFragment_.PWD_ARG);
            }
            if (args_.containsKey(RegisterSecurityFragment_.PLATFORM_ARG)) {
                platform = args_.getString(RegisterSecurityFragment_.PLATFORM_ARG);
            }
            if (args_.containsKey(RegisterSecurityFragment_.OPEN_ID_ARG)) {
                openId = args_.getString(RegisterSecurityFragment_.OPEN_ID_ARG);
            }
        }
    }

    @Override
    void handleData(final String  servData) {
        // Posts the superclass handleData to the main thread with no delay, which lets subData
        // call it from its background thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                RegisterSecurityFragment_.super.handleData(servData);
            }
        }, 0L);
    }

    @Override
    void subData() {
        // Runs the superclass subData on BackgroundExecutor with no delay and no serial key,
        // keeping the network call off the main thread; any Throwable is handed to the default
        // uncaught exception handler.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    RegisterSecurityFragment_.super.subData();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    public static class FragmentBuilder_
            extends FragmentBuilder<FragmentBuilder_, RegisterSecurityFragment> {

        @Override
        public RegisterSecurityFragment build() {
            // Instantiates this subclass so the wiring applies, with the builder's args bundle as
            // its arguments.
            RegisterSecurityFragment_ fragment_ = new RegisterSecurityFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        /**
         * Each setter stores one string under its key and returns the builder for chaining; a
         * setter that is never called leaves its key absent, so that field stays null.
         */
        public FragmentBuilder_ userId(String userId) {
            args.putString(RegisterSecurityFragment_.USER_ID_ARG, userId);
            return this;
        }

        public FragmentBuilder_ phone(String phone) {
            args.putString(RegisterSecurityFragment_.PHONE_ARG, phone);
            return this;
        }

        public FragmentBuilder_ code(String code) {
            args.putString(RegisterSecurityFragment_.CODE_ARG, code);
            return this;
        }

        public FragmentBuilder_ userName(String userName) {
            args.putString(RegisterSecurityFragment_.USER_NAME_ARG, userName);
            return this;
        }

        public FragmentBuilder_ pwd(String pwd) {
            args.putString(RegisterSecurityFragment_.PWD_ARG, pwd);
            return this;
        }

        public FragmentBuilder_ platform(String platform) {
            args.putString(RegisterSecurityFragment_.PLATFORM_ARG, platform);
            return this;
        }

        public FragmentBuilder_ openId(String openId) {
            args.putString(RegisterSecurityFragment_.OPEN_ID_ARG, openId);
            return this;
        }
    }
}
