/*
 * Gives FingerAuthActivity its views and launch helpers. During onCreate this instance's notifier
 * is made current just long enough for init_ to register with it; then the layout is set, and each
 * setContentView overload notifies it. onViewChanged then finds the toolbar, routes clicks on the
 * fingerprint view to auth(), and calls setupViews, which shows the dialog and starts the first
 * scan. The nested IntentBuilder_ launches the activity from a context, a platform fragment or a
 * support fragment.
 */
package cn.brilelix.luan.ui.activity.safe;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FingerAuthActivity_ extends FingerAuthActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Owned by this instance; it sends view-changed events only to listeners registered while it
     * was current.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public void onCreate(Bundle savedInstanceState) {
        // Registration in init_ goes to the current notifier, so this one is put in place first
        // and the previous one comes back once the parent's onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Set after super.onCreate so that view lookup, click wiring and setupViews all happen
        // only once the parent's onCreate has run.
        setContentView(cn.brilelix.luan.R.layout.activity_finger_auth);
    }

    @SuppressWarnings("unchecked")
    public<T extends View> T internalFindViewById(int id) {
        // The result is cast without a check to whatever type the caller expects.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * Each overload notifies after setting content, so replacing the layout finds the views again
     * and runs setupViews again.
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

    public static FingerAuthActivity_.IntentBuilder_ intent(Context context) {
        return new FingerAuthActivity_.IntentBuilder_(context);
    }

    public static FingerAuthActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new FingerAuthActivity_.IntentBuilder_(fragment);
    }

    public static FingerAuthActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new FingerAuthActivity_.IntentBuilder_(supportFragment);
    }

    public void onViewChanged(HasViews hasViews) {
        toolbar = ((Toolbar) hasViews.internalFindViewById(cn.brilelix.luan.R.id.toolbar));
        // Looked up only as a plain View, because all that is needed is to attach the click
        // listener.
        View view_fingerprint = hasViews.internalFindViewById(cn.brilelix.luan.R.id.fingerprint);
        // If the layout has no fingerprint view, no listener is attached and only the automatic
        // dialog from setupViews appears.
        if (view_fingerprint!= null) {
            view_fingerprint.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    auth();
                }

            }
            );
        }
        // Runs last, after the toolbar field is set, because setupViews passes the toolbar to
        // setToolBar.
        setupViews();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<FingerAuthActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, FingerAuthActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // getActivity() supplies the context, so a detached fragment cannot be used here.
            super(fragment.getActivity(), FingerAuthActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), FingerAuthActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Order of choice: support fragment, platform fragment, Activity context, then a plain
         * context that cannot return a result and just starts the activity.
         */
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                // The support fragment path takes no options bundle, so lastOptions is ignored
                // here.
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

    }

}
