/*
 * Concrete InfoSearchActivity subclass that reads the search extras, sets the container layout and
 * binds the toolbar before calling setViews. onCreate registers this instance with its own
 * OnViewChangedNotifier, so each setContentView call triggers onViewChanged. IntentBuilder_ writes
 * the class ids, category id, class name, organ id and organ name under the same keys that
 * injectExtras_ reads. BaseInfoClassfyActivity.switchToInfoSearchActivity uses these key strings
 * directly through a map.
 */
package cn.brilelix.luan.ui.activity.information;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;

import cn.brilelix.luan.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class InfoSearchActivity_
    extends InfoSearchActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * These key strings are shared with IntentBuilder_ and with the map keys in
     * BaseInfoClassfyActivity; all three must agree.
     */
    public final static String CLASS_IDS_EXTRA = "_classIds";
    public final static String CAT_ID_EXTRA = "_catId";
    public final static String CLASS_NAME_EXTRA = "_className";
    public final static String ORGAN_ID_EXTRA = "_organId";
    public final static String ORGAN_NAME_EXTRA = "_organName";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Made current only while the parent's onCreate runs, so the listener registered in init_
        // lands on this instance's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Extras are read before super.onCreate so they are in place during the parent's creation.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Triggers onViewChanged, which binds the toolbar and runs setViews.
        setContentView(R.layout.activity_container);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each overload notifies, so replacing the content later binds the toolbar again and calls
        // setViews again.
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

    public static InfoSearchActivity_.IntentBuilder_ intent(Context context) {
        return new InfoSearchActivity_.IntentBuilder_(context);
    }

    public static InfoSearchActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new InfoSearchActivity_.IntentBuilder_(fragment);
    }

    public static InfoSearchActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new InfoSearchActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Only the toolbar is bound, and R.id.toolbar must exist in whatever layout is set.
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        setViews();
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(CLASS_IDS_EXTRA)) {
                _classIds = extras_.getString(CLASS_IDS_EXTRA);
            }
            if (extras_.containsKey(CAT_ID_EXTRA)) {
                _catId = extras_.getString(CAT_ID_EXTRA);
            }
            if (extras_.containsKey(CLASS_NAME_EXTRA)) {
                _className = extras_.getString(CLASS_NAME_EXTRA);
            }
            if (extras_.containsKey(ORGAN_ID_EXTRA)) {
                // Read as Serializable and cast. A long put with putExtra comes back boxed, a key
                // holding null gives null, and a key of another type throws ClassCastException.
                _organId = ((Long) extras_.getSerializable(ORGAN_ID_EXTRA));
            }
            if (extras_.containsKey(ORGAN_NAME_EXTRA)) {
                _organName = extras_.getString(ORGAN_NAME_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // The fields follow whatever intent is set later.
        injectExtras_();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<InfoSearchActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, InfoSearchActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), InfoSearchActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            // The fragment must be attached, since its host activity becomes the builder's
            // context.
            super(fragment.getActivity(), InfoSearchActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Tries a support fragment first (without lastOptions), then a platform fragment, then
            // an Activity context. A non-Activity context starts the screen with no result coming
            // back.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        Activity activity = ((Activity) context);
                        ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

        public InfoSearchActivity_.IntentBuilder_ _classIds(String _classIds) {
            return super.extra(CLASS_IDS_EXTRA, _classIds);
        }

        public InfoSearchActivity_.IntentBuilder_ _catId(String _catId) {
            return super.extra(CAT_ID_EXTRA, _catId);
        }

        public InfoSearchActivity_.IntentBuilder_ _className(String _className) {
            return super.extra(CLASS_NAME_EXTRA, _className);
        }

        public InfoSearchActivity_.IntentBuilder_ _organId(Long _organId) {
            // Passed as a nullable Long, which injectExtras_ reads back through getSerializable.
            return super.extra(ORGAN_ID_EXTRA, _organId);
        }

        public InfoSearchActivity_.IntentBuilder_ _organName(String _organName) {
            return super.extra(ORGAN_NAME_EXTRA, _organName);
        }

    }

}
