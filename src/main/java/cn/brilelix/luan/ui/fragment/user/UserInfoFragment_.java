/*
 * Adds to UserInfoFragment the wiring that binds its views, clicks and threads. onCreate registers
 * this fragment on its own view-change notifier. After onViewCreated, onViewChanged finds the five
 * text and layout views, attaches the five row and logout click handlers and then calls setViews,
 * which loads the user. logoff is moved onto a background task and handleData is posted to the
 * main thread, and each runs the superclass body. FragmentBuilder_ creates the instance with the
 * builder's args bundle, and no argument is read back.
 */
package cn.brilelix.luan.ui.fragment.user;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.brilelix.luan.R;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class UserInfoFragment_
        extends UserInfoFragment
        implements HasViews, OnViewChangedListener {

    /**
     * Root of the layout used for view lookups; it is null outside the span from onCreateView to
     * onDestroyView.
     */
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in only for init_ and super.onCreate, then the previous one is
        // restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Only registers the listener; there are no preferences or arguments to inject.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returning null while no view exists lets onViewChanged skip listeners for rows that were
        // not found.
        return (contentView_ == null) ? null : (T) contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // Inflates fragment_userinfo only when the superclass supplied no view; with
            // attachToRoot false, attaching is left to the fragment manager.
            contentView_ = inflater.inflate(R.layout.fragment_userinfo, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the destroyed hierarchy; the private user and userServer fields stay set, so
        // onDestroy can still close the Realm.
        this.contentView_ = null;
        this.userId = null;
        this.name = null;
        this.sex = null;
        this.phone = null;
        this.container = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Triggers onViewChanged, which ends by calling setViews.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        userId = ((TextView) hasViews.internalFindViewById(R.id.userId));
        name = ((TextView) hasViews.internalFindViewById(R.id.name));
        sex = ((TextView) hasViews.internalFindViewById(R.id.sex));
        phone = ((TextView) hasViews.internalFindViewById(R.id.phone));
        container = ((FrameLayout) hasViews.internalFindViewById(R.id.container));
        // Rows without a field are looked up only to attach their click handlers; each handler is
        // set only when its view was found.
        View view_sexRy = hasViews.internalFindViewById(R.id.sexRy);
        View view_nameRy = hasViews.internalFindViewById(R.id.nameRy);
        View view_phoneRy = hasViews.internalFindViewById(R.id.phoneRy);
        View view_pwdRy = hasViews.internalFindViewById(R.id.pwdRy);
        View view_logout = hasViews.internalFindViewById(R.id.logout);
        if (view_sexRy != null) {
            view_sexRy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UserInfoFragment_.this.sexRy();
                }
            });
        }
        if (view_nameRy != null) {
            view_nameRy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UserInfoFragment_.this.nameRy();
                }
            });
        }
        if (view_phoneRy != null) {
            view_phoneRy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UserInfoFragment_.this.phoneRy();
                }
            });
        }
        if (view_pwdRy != null) {
            view_pwdRy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UserInfoFragment_.this.pwdRy();
                }
            });
        }
        if (view_logout != null) {
            view_logout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UserInfoFragment_.this.logout();
                }
            });
        }
        // setViews runs after every binding because it writes to the four text views bound above.
        setViews();
    }

    @Override
    void handleData(final String  servData) {
        // Posts the superclass handleData to the main thread with no delay, so logoff can call it
        // from its worker thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                UserInfoFragment_.super.handleData(servData);
            }
        }, 0L);
    }

    @Override
    void logoff() {
        // Runs the superclass logoff on BackgroundExecutor with no delay and no serial key; any
        // Throwable goes to the default uncaught exception handler.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    UserInfoFragment_.super.logoff();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    public static class FragmentBuilder_
            extends FragmentBuilder<FragmentBuilder_, UserInfoFragment> {

        @Override
        public UserInfoFragment build() {
            // Instantiates this subclass so the wiring applies; the builder's args bundle is set
            // as its arguments, though this fragment reads none.
            UserInfoFragment_ fragment_ = new UserInfoFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
