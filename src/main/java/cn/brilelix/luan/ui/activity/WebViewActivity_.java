/*
 * Concrete WebViewActivity subclass that does the wiring its parent's annotations declare: it
 * fills myPrefs and the intent fields, sets the layout, binds views by id and then calls setViews.
 * onCreate routes view binding through this instance's own OnViewChangedNotifier, so each
 * setContentView call fires onViewChanged. Menu setup and item dispatch map the menu ids onto the
 * parent's share, favourite and font methods. Three overridden methods move the parent's work onto
 * the UI thread or a background thread. IntentBuilder_ writes the same extra keys that
 * injectExtras_ reads, so launching through it passes the url, title, date, image and column id.
 */
package cn.brilelix.luan.ui.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.brilelix.luan.R;
import cn.brilelix.luan.libs.tbswebview.X5WebView;
import cn.brilelix.luan.util.Prefs_;

import com.daimajia.numberprogressbar.NumberProgressBar;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class WebViewActivity_
    extends WebViewActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Extra keys shared by IntentBuilder_, which writes them, and injectExtras_, which reads them;
     * changing one side alone breaks the handoff.
     */
    public final static String URL_EXTRA = "_url";
    public final static String TITLE_EXTRA = "_title";
    public final static String DATE_EXTRA = "_date";
    public final static String IMG_EXTRA = "_img";
    public final static String COLUMN_ID_EXTRA = "_columnId";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This instance's notifier is made current so the registration in init_ attaches to it.
        // The previous notifier is put back once the parent's onCreate has finished.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate so preferences and extras are already set when the parent's
        // creation code runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout last triggers notifyViewChanged, which binds the views and runs
        // setViews.
        setContentView(R.layout.filechooser_layout);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: the field type at the call site decides the type, so a layout view of
        // another type fails with ClassCastException when assigned.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        myPrefs = new Prefs_(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each overload notifies, so any later setContentView call binds the fields and runs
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

    public static WebViewActivity_.IntentBuilder_ intent(Context context) {
        return new WebViewActivity_.IntentBuilder_(context);
    }

    public static WebViewActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new WebViewActivity_.IntentBuilder_(fragment);
    }

    public static WebViewActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new WebViewActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each of these ids must exist in the current layout; a missing id leaves its field null
        // before setViews uses it.
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        mWebView = ((X5WebView) hasViews.internalFindViewById(R.id.mWebView));
        container = ((FrameLayout) hasViews.internalFindViewById(R.id.container));
        progressbar = ((NumberProgressBar) hasViews.internalFindViewById(R.id.progressbar));
        setViews();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.webview_menu, menu);
        // Kept so the parent can change the favourite item after the menu is built.
        favouriteMenu = menu.findItem(R.id.action_favourite);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The parent gets the first chance, so any item it handles never reaches the branches
        // below.
        boolean handled = super.onOptionsItemSelected(item);
        if (handled) {
            return true;
        }
        int itemId_ = item.getItemId();
        if (itemId_ == R.id.action_share) {
            share();
            return true;
        }
        if (itemId_ == R.id.action_favourite) {
            favourite();
            return true;
        }
        if (itemId_ == R.id.action_font) {
            font();
            return true;
        }
        // Unknown ids return false so the system can keep dispatching.
        return false;
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        // Only keys present in the bundle overwrite a field, so a launch without, say, the title
        // extra keeps _title's previous value.
        if (extras_!= null) {
            if (extras_.containsKey(URL_EXTRA)) {
                _url = extras_.getString(URL_EXTRA);
            }
            if (extras_.containsKey(TITLE_EXTRA)) {
                _title = extras_.getString(TITLE_EXTRA);
            }
            if (extras_.containsKey(DATE_EXTRA)) {
                _date = extras_.getString(DATE_EXTRA);
            }
            if (extras_.containsKey(IMG_EXTRA)) {
                _img = extras_.getString(IMG_EXTRA);
            }
            if (extras_.containsKey(COLUMN_ID_EXTRA)) {
                _columnId = extras_.getInt(COLUMN_ID_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Reading the extras again keeps the fields in step with whatever intent replaces the
        // launching one.
        injectExtras_();
    }

    @Override
    void loadError() {
        // Posts the parent's loadError to the UI thread with no delay, so callers on any thread
        // end up updating views on the main thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                WebViewActivity_.super.loadError();
            }
        }, 0L);
    }

    @Override
    void refreshWebView(final String servData) {
        // servData is final so the posted Runnable can capture it and pass it to the parent's
        // refreshWebView on the UI thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                WebViewActivity_.super.refreshWebView(servData);
            }
        }, 0L);
    }

    @Override
    void submitMsg(final String param, final String serviceUrls) {
        // The parent's submitMsg runs on a background thread. Any Throwable is handed to the
        // default uncaught-exception handler instead of staying inside the executor.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    WebViewActivity_.super.submitMsg(param, serviceUrls);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Builds the launch intent for WebViewActivity_ from a Context, a platform fragment or a
     * support fragment, with chained setters for each extra.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<WebViewActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, WebViewActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // Uses the fragment's host activity as the context, so the fragment must be attached
            // when the builder is made.
            super(fragment.getActivity(), WebViewActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), WebViewActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The result goes back to the most specific caller: a support fragment first (without
            // lastOptions), then a platform fragment, then an Activity context. Any other context
            // starts the activity with no result delivered.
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

        public WebViewActivity_.IntentBuilder_ _url(String _url) {
            // Each setter stores its value under the key that injectExtras_ reads and returns the
            // builder for chaining.
            return super.extra(URL_EXTRA, _url);
        }

        public WebViewActivity_.IntentBuilder_ _title(String _title) {
            return super.extra(TITLE_EXTRA, _title);
        }

        public WebViewActivity_.IntentBuilder_ _date(String _date) {
            return super.extra(DATE_EXTRA, _date);
        }

        public WebViewActivity_.IntentBuilder_ _img(String _img) {
            return super.extra(IMG_EXTRA, _img);
        }

        public WebViewActivity_.IntentBuilder_ _columnId(int _columnId) {
            return super.extra(COLUMN_ID_EXTRA, _columnId);
        }

    }

}
