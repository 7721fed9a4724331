/*
 * Subclass of LeaderWindowInfoActivity that injects the _jobResume extra and binds views. onCreate
 * registers it on its own notifier and reads the extras. Then setContentView inflates the layout
 * and fires the notifier, whose onViewChanged finds toolbar and jobResume and calls setView.
 * Because the extra is read first, the text is set from the injected value. IntentBuilder_ builds
 * the Intent that starts this activity from a Context, a framework Fragment or a support Fragment.
 */
package cn.brilelix.luan.ui.fragment.leader;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.brilelix.luan.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LeaderWindowInfoActivity_ extends LeaderWindowInfoActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Key used by both injectExtras_ and IntentBuilder_._jobResume. LeaderWindowListAdapter writes
     * the same literal key directly.
     */
    public final static String JOB_RESUME_EXTRA = "_jobResume";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public LeaderWindowInfoActivity_() {
    }

    public void onCreate(Bundle savedInstanceState) {
        // Swapping in this instance's notifier makes init_ register this activity on
        // onViewChangedNotifier_. The old notifier is restored before the layout is set.
        OnViewChangedNotifier onviewchangednotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(onviewchangednotifier);
        // Calls the overriding setContentView, which notifies onViewChangedNotifier_. Views are
        // therefore bound and setView runs here, after init_ has injected the extras.
        setContentView(R.layout.activity_leader_window_info);
    }

    public <T extends View> T internalFindViewById(int id) {
        // There is no null guard here, unlike in the fragments. Lookups go through the activity's
        // own content view.
        return ((T)(findViewById(id)));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each of the three setContentView overloads notifies the listener, so any way of setting
        // content binds the views and runs setView.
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

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    public static IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new IntentBuilder_(supportFragment);
    }

    public void onViewChanged(HasViews hasviews) {
        toolbar = ((Toolbar) hasviews.internalFindViewById(R.id.toolbar));
        jobResume = ((TextView) hasviews.internalFindViewById(R.id.jobResume));
        setView();
    }

    private void injectExtras_() {
        // With no extras or no matching key, _jobResume keeps its previous value, which is null on
        // first creation.
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null) {
            if (extras_.containsKey(JOB_RESUME_EXTRA)) {
                _jobResume = extras_.getString(JOB_RESUME_EXTRA);
            }
        }
    }

    public void setIntent(Intent newIntent) {
        // Updates _jobResume from the new Intent. The TextView text is set only in setView.
        super.setIntent(newIntent);
        injectExtras_();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, LeaderWindowInfoActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's activity becomes the context. The fragment is kept so startForResult
            // can start from it.
            super(fragment.getActivity(), LeaderWindowInfoActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), LeaderWindowInfoActivity_.class);
            fragmentSupport_ = fragment;
        }

        public IntentBuilder_ _jobResume(String _jobResume) {
            return super.extra(JOB_RESUME_EXTRA, _jobResume);
        }

        /**
         * Picks the starter in this order: support fragment, then framework fragment, then an
         * Activity context. For any other Context it falls back to startActivity, which ignores
         * requestCode and returns no result.
         */
        public PostActivityStarter startForResult(int requestCode) {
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
            return new PostActivityStarter(context);
        }

    }

}
