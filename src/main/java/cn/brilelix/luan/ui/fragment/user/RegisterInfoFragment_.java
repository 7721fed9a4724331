/*
 * Adds to RegisterInfoFragment the lifecycle wiring that binds its arguments, views and threads.
 * During onCreate it registers itself on its own view-change notifier and copies the platform,
 * openId and platNickName arguments into fields. After onViewCreated, onViewChanged finds the form
 * widgets, attaches the next and checkCode click handlers and calls setViews. handleCode is
 * reposted to the main thread and startSendMsg is moved onto a background task, and each then runs
 * the superclass body. FragmentBuilder_ writes the same three argument keys that onCreate reads
 * back.
 */
package cn.brilelix.luan.ui.fragment.user;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import cn.brilelix.luan.R;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class RegisterInfoFragment_
        extends RegisterInfoFragment
        implements HasViews, OnViewChangedListener {

    /**
     * Bundle keys used by FragmentBuilder_ to write arguments and by injectFragmentArguments_ to
     * read them, so both sides always agree on the strings.
     */
    public final static String OPEN_ID_ARG = "openId";
    public final static String PLATFORM_ARG = "platform";
    public final static String PLAT_NICK_NAME_ARG = "platNickName";
    /**
     * Root view returned by onCreateView and used for every lookup; it is null before creation and
     * after onDestroyView.
     */
    private View contentView_;
    /**
     * Per-instance notifier: onCreate makes it current so init_ registers this fragment on it, and
     * onViewCreated fires it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier installs this fragment's notifier and returns the one that was current,
        // which is put back afterwards so registrations made elsewhere do not land here.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so the argument fields are already set when the superclass's
        // onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null while no view exists, which the null checks in onViewChanged rely on;
        // because the cast is unchecked, a wrong view type only fails at the caller's cast.
        return (contentView_ == null) ? null : (T) contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view built by the superclass wins; only when it returns null is fragment_register_info
        // inflated, with attachToRoot false because the fragment manager adds it to the container.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_register_info, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the root and every bound widget releases the destroyed hierarchy; onViewChanged
        // binds them again if a new view is created.
        this.contentView_ = null;
        this.userId = null;
        this.phone = null;
        this.code = null;
        this.userName = null;
        this.pwd = null;
        this.checkCode = null;
        this.codeLy = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged now that the view exists, so widgets are found in the fresh
        // hierarchy.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        userId = ((EditText) hasViews.internalFindViewById(R.id.userId));
        phone = ((EditText) hasViews.internalFindViewById(R.id.phone));
        code = ((EditText) hasViews.internalFindViewById(R.id.code));
        userName = ((EditText) hasViews.internalFindViewById(R.id.userName));
        pwd = ((EditText) hasViews.internalFindViewById(R.id.pwd));
        checkCode = ((Button) hasViews.internalFindViewById(R.id.checkCode));
        codeLy = ((LinearLayout) hasViews.internalFindViewById(R.id.codeLy));
        // next has no field, so only its listener is kept; each listener is attached only when its
        // view was found.
        View view_next = hasViews.internalFindViewById(R.id.next);
        if (view_next != null) {
            view_next.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    RegisterInfoFragment_.this.next(view);
                }
            });
        }
        if (checkCode != null) {
            checkCode.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    RegisterInfoFragment_.this.checkCode(view);
                }
            });
        }
        // setViews runs last, after all widgets and listeners are bound.
        setViews();
    }

    private void injectFragmentArguments_() {
        // Without an arguments bundle all three fields keep their current values, and a missing
        // key leaves just that field unchanged.
        Bundle args_ = getArguments();
        if (args_ != null) {
            if (args_.containsKey(PLATFORM_ARG)) {
                platform = args_.getString(PLATFORM_ARG);
            }
            if (args_.containsKey(OPEN_ID_ARG)) {
                openId = args_.getString(OPEN_ID_ARG);
            }
            if (args_.containsKey(PLAT_NICK_NAME_ARG)) {
                platNickName = args_.getString(PLAT_NICK_NAME_ARG);
            }
        }
    }

    @Override
    void handleCode(final String  res) {
        // Posts the superclass handleCode to the main thread with no delay and an empty id, so a
        // caller on a worker thread can deliver the result.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                RegisterInfoFragment_.super.handleCode(res);
            }
        }, 0L);
    }

    @Override
    void startSendMsg() {
        // Runs the superclass startSendMsg on BackgroundExecutor with no delay and no serial key;
        // any Throwable is handed to the default uncaught exception handler.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    RegisterInfoFragment_.super.startSendMsg();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    public static class FragmentBuilder_
            extends FragmentBuilder<FragmentBuilder_, RegisterInfoFragment> {

        @Override
        public RegisterInfoFragment build() {
            // Instantiates the subclass so the wiring above applies, with the builder's args
            // bundle, holding whatever the setters put, as its arguments.
            RegisterInfoFragment_ fragment_ = new RegisterInfoFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public FragmentBuilder_ platform(String platform) {
            args.putString(PLATFORM_ARG, platform);
            return this;
        }

        public FragmentBuilder_ openId(String openId) {
            args.putString(OPEN_ID_ARG, openId);
            return this;
        }

        public FragmentBuilder_ platNickName(String platNickName) {
            args.putString(PLAT_NICK_NAME_ARG, platNickName);
            return this;
        }

    }
}
