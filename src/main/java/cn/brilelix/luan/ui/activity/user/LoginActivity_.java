/*
 * Subclass of LoginActivity that creates its Prefs_ store, inflates activity_login, binds nine
 * views to fields, attaches nine click handlers and then calls setViews. It also moves work
 * between threads. submit and submitPlatfrom run their inherited bodies on BackgroundExecutor,
 * while handleData and handlePlatfrom run theirs on the UI thread, so those two may be called from
 * any thread. The OnViewChangedNotifier registered in init_ fires from setContentView and leads to
 * onViewChanged. The static intent methods return an IntentBuilder_ for starting this screen.
 */
package cn.brilelix.luan.ui.activity.user;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import cn.brilelix.luan.R;
import cn.brilelix.luan.util.Prefs_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LoginActivity_
    extends LoginActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Order matters: init_ creates myPrefs and registers with the notifier installed just
        // above, both before super.onCreate.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_login);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        // Built before super.onCreate and before any view binding, so myPrefs is ready when
        // setViews or a click handler reads it.
        myPrefs = new Prefs_(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static LoginActivity_.IntentBuilder_ intent(Context context) {
        return new LoginActivity_.IntentBuilder_(context);
    }

    public static LoginActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new LoginActivity_.IntentBuilder_(fragment);
    }

    public static LoginActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new LoginActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The nine field lookups come first so the listeners and setViews below find them
        // assigned; a view absent from the layout stays null.
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        weixin = ((ImageView) hasViews.internalFindViewById(R.id.weixin));
        weibo = ((ImageView) hasViews.internalFindViewById(R.id.weibo));
        finger = ((ImageView) hasViews.internalFindViewById(R.id.finger));
        face = ((ImageView) hasViews.internalFindViewById(R.id.face));
        account = ((EditText) hasViews.internalFindViewById(R.id.account));
        password = ((EditText) hasViews.internalFindViewById(R.id.password));
        host = ((EditText) hasViews.internalFindViewById(R.id.host));
        site = ((EditText) hasViews.internalFindViewById(R.id.site));
        // These five views are kept as locals because only their click handlers are needed.
        View view_login_in = hasViews.internalFindViewById(R.id.login_in);
        View view_find_pwd = hasViews.internalFindViewById(R.id.find_pwd);
        View view_register = hasViews.internalFindViewById(R.id.register);
        View view_qq = hasViews.internalFindViewById(R.id.qq);
        View view_qzone = hasViews.internalFindViewById(R.id.qzone);
        // Each listener is attached only to a view that was found, so a layout without one of
        // these ids just lacks that action.
        if (finger!= null) {
            finger.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LoginActivity_.this.fingerLogin();
                }
            });
        }
        if (face!= null) {
            face.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LoginActivity_.this.toFaceDetecter();
                }
            });
        }
        if (view_login_in!= null) {
            view_login_in.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LoginActivity_.this.login();
                }
            });
        }
        if (view_find_pwd!= null) {
            view_find_pwd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // findPwd, register, qq, weibo, weixin and qzone receive the clicked view,
                    // while fingerLogin, toFaceDetecter and login take no argument.
                    LoginActivity_.this.findPwd(view);
                }
            });
        }
        if (view_register!= null) {
            view_register.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LoginActivity_.this.register(view);
                }
            });
        }
        if (view_qq!= null) {
            view_qq.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LoginActivity_.this.qq(view);
                }
            });
        }
        if (weibo!= null) {
            weibo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LoginActivity_.this.weibo(view);
                }
            });
        }
        if (weixin!= null) {
            weixin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LoginActivity_.this.weixin(view);
                }
            });
        }
        if (view_qzone!= null) {
            view_qzone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LoginActivity_.this.qzone(view);
                }
            });
        }
        // Called only after every field and listener is in place.
        setViews();
    }

    @Override
    void handleData(final String data) {
        // Posts the inherited handleData to the UI thread with no delay, so a background caller
        // can pass results here. LoginActivity_.super is needed inside the Runnable because a
        // plain call would reach this override again and keep re-posting itself.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                LoginActivity_.super.handleData(data);
            }
        }, 0L);
    }

    @Override
    void handlePlatfrom(final String data, final String openId, final String userNickName, final String openType, final String headImgPath) {
        // Same UI-thread hand-off as handleData, with all five values captured as finals for the
        // Runnable.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                LoginActivity_.super.handlePlatfrom(data, openId, userNickName, openType, headImgPath);
            }
        }, 0L);
    }

    @Override
    void submit(final String account, final String password) {
        // Runs the inherited submit on BackgroundExecutor with no delay, so the caller returns at
        // once and the inherited body runs off the UI thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    LoginActivity_.super.submit(account, password);
                } catch (Throwable e) {
                    // Any Throwable from the background body goes to the default
                    // uncaught-exception handler, the same handler that receives uncaught crashes.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    void submitPlatfrom(final String openId, final String userNickName, final String openType, final String headImgPath) {
        // Same background hand-off as submit, for the four third-party login values.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    LoginActivity_.super.submitPlatfrom(openId, userNickName, openType, headImgPath);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<LoginActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, LoginActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // fragment.getActivity() supplies the context, so the fragment must be attached when
            // the builder is made.
            super(fragment.getActivity(), LoginActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), LoginActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Support fragment first, then platform fragment, then an Activity context; only a
            // plain Context falls through to startActivity, where requestCode has no effect.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // Wraps the same context for calls made after the start.
            return new PostActivityStarter(context);
        }

    }

}
