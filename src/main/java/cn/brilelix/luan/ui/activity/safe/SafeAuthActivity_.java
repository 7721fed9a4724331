/*
 * Gives SafeAuthActivity its views, its click handling and its two intent extras. init_ registers
 * for view changes and copies the "enable" and "index" extras into the parent's fields before the
 * parent's onCreate runs; setIntent copies them again whenever the intent is replaced. Once
 * setContentView has run, onViewChanged binds the toolbar and password field, sends clicks on the
 * next view to next(), and calls setupViews. IntentBuilder_ sets the same two extras through
 * enable() and index() and launches from a context, a platform fragment or a support fragment.
 */
package cn.brilelix.luan.ui.activity.safe;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SafeAuthActivity_ extends SafeAuthActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * These keys must match the ones read in injectExtras_ and written by the builder's enable()
     * and index().
     */
    public static final String ENABLE_EXTRA = "enable";
    public static final String INDEX_EXTRA = "index";
    /**
     * This instance's notifier; it is current only while onCreate runs the parent's onCreate.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public void onCreate(Bundle savedInstanceState) {
        // init_ registers with whatever notifier is current, so this one is swapped in and then
        // swapped back after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Set last, so the views are bound and setupViews runs after the extras are already in
        // place.
        setContentView(cn.brilelix.luan.R.layout.activity_pass_auth);
    }

    @SuppressWarnings("unchecked")
    public<T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Extras are read before super.onCreate, so enable and index hold the intent's values
        // before any view code or next() can use them.
        injectExtras_();
    }

    /**
     * Every overload notifies after setting the content, so editText and the next click handler
     * are bound again for any new layout.
     */
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static SafeAuthActivity_.IntentBuilder_ intent(Context context) {
        return new SafeAuthActivity_.IntentBuilder_(context);
    }

    public static SafeAuthActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new SafeAuthActivity_.IntentBuilder_(fragment);
    }

    public static SafeAuthActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new SafeAuthActivity_.IntentBuilder_(supportFragment);
    }

    public void onViewChanged(HasViews hasViews) {
        toolbar = ((Toolbar) hasViews.internalFindViewById(cn.brilelix.luan.R.id.toolbar));
        // next() reads this field, so the layout must have a view with this id or a click will hit
        // a null field.
        editText = ((EditText) hasViews.internalFindViewById(cn.brilelix.luan.R.id.pass_auth_edit));
        View view_next = hasViews.internalFindViewById(cn.brilelix.luan.R.id.next);
        // If the layout has no next view, next() can never be reached.
        if (view_next!= null) {
            view_next.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    next();
                }

            }
            );
        }
        setupViews();
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        // A missing bundle or key leaves the field at its default: enable false, index 0.
        if (extras_!= null) {
            if (extras_.containsKey("enable")) {
                enable = ((boolean) extras_.getBoolean("enable"));
            }
            if (extras_.containsKey("index")) {
                index = ((int) extras_.getInt("index"));
            }
        }
    }

    /**
     * Re-reads the extras so enable and index follow the new intent rather than the one the
     * activity was created with.
     */
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        injectExtras_();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<SafeAuthActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, SafeAuthActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), SafeAuthActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), SafeAuthActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Tries the support fragment first, then the platform fragment, then an Activity context;
         * a context that is not an Activity just starts the activity, so requestCode is lost.
         */
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                // This path passes no options bundle, so lastOptions has no effect here.
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_ != null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

        /**
         * 设置启用或者禁用
         */
        public SafeAuthActivity_.IntentBuilder_ enable(boolean enable) {
            // Written under the same "enable" key that injectExtras_ reads; returns this builder
            // so calls can be chained.
            return super.extra("enable", enable);
        }

        /**
         * 绑定到那个按钮上的，index=0表示指纹，其他表示人脸
         */
        public SafeAuthActivity_.IntentBuilder_ index(int index) {
            // For example, index(0) makes a later call without enable turn fingerprint login off,
            // and index(1) turns face login off and deletes the face record.
            return super.extra("index", index);
        }

    }

}
