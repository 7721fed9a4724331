/*
 * Subclass of CatalogMenuListActivity that fills its inherited _url, _title and toolbar fields and
 * then runs setViews. setViews titles the toolbar and shows the menu-list fragment. onCreate
 * copies extras and registers this object on its own notifier before super.onCreate, then sets the
 * layout, which is what triggers the toolbar lookup and setViews. IntentBuilder_ starts the screen
 * and writes extras under the keys injectExtras_ reads.
 */
package cn.brilelix.luan.ui.fragment.government.activity;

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

public final  class CatalogMenuListActivity_
    extends CatalogMenuListActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * These strings are also written as literals by the builder's _url and _title methods, so both
     * places must change together.
     */
    public final static String URL_EXTRA = "_url";
    public final static String TITLE_EXTRA = "_title";
    /**
     * Owned by this instance. It only reaches listeners that registered while it was the current
     * notifier.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installs this activity's notifier as the current one and saves the old one for
        // restoring.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Registration inside init_ depends on the swap above, so it attaches to this activity's
        // notifier.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Restores the old notifier, so listeners registered later elsewhere do not end up here.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // This call fires the notifier, which calls onViewChanged; that binds the toolbar and
        // calls setViews, which builds the fragment.
        setContentView(R.layout.activity_container);
    }

    /**
     * Unchecked cast to the caller's type. A wrong view type fails with ClassCastException at the
     * use site, and an absent id yields null.
     */
    @Override
    public<T extends View> T internalFindViewById(int id) {
        return ((T)findViewById(id));
    }

    /**
     * savedInstanceState is unused. Extras are read here, before super.onCreate and before any
     * layout is set.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    /**
     * Notifying after every layout change means each setContentView call rebinds the toolbar and
     * calls setViews again, adding another fragment instance.
     */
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

    public static CatalogMenuListActivity_.IntentBuilder_ intent(Context context) {
        return new CatalogMenuListActivity_.IntentBuilder_(context);
    }

    public static CatalogMenuListActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new CatalogMenuListActivity_.IntentBuilder_(fragment);
    }

    public static CatalogMenuListActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new CatalogMenuListActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Null when the layout has no toolbar id. setViews still runs and passes that toolbar to
        // setToolBar.
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        setViews();
    }

    /**
     * Copies only keys that exist. With no extras bundle, or a missing key, the field keeps its
     * current value.
     */
    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(URL_EXTRA)) {
                _url = extras_.getString(URL_EXTRA);
            }
            if (extras_.containsKey(TITLE_EXTRA)) {
                _title = extras_.getString(TITLE_EXTRA);
            }
        }
    }

    /**
     * Refreshes _url and _title from the new intent. The fragment already shown keeps its old
     * arguments, since nothing calls setViews here.
     */
    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        injectExtras_();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<CatalogMenuListActivity_.IntentBuilder_>
    {

        /**
         * Set by whichever fragment constructor was used. Both stay null for the Context
         * constructor.
         */
        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, CatalogMenuListActivity_.class);
        }

        /**
         * The context is the fragment's activity, which is null if the fragment is detached.
         */
        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), CatalogMenuListActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), CatalogMenuListActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Picks the launcher in this order: support fragment (without the stored options), then
         * platform fragment, then an Activity context. A non-Activity context falls back to
         * startActivity, which returns no result.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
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

        /**
         * Writes the key that injectExtras_ reads into _url.
         */
        public CatalogMenuListActivity_.IntentBuilder_ _url(String _url) {
            return super.extra("_url", _url);
        }

        public CatalogMenuListActivity_.IntentBuilder_ _title(String _title) {
            return super.extra("_title", _title);
        }

    }

}
