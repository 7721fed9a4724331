/*
 * Subclass of WebviewFragment that wires its lifecycle, arguments, menu and threading. In
 * onCreate, string arguments are copied into fields and preferences are created. When the parent
 * supplies no view, the fragment_webview layout is inflated; once the view exists, the web view
 * and progress bar are looked up and setViews runs. This fragment's own notifier is made current
 * during onCreate so that its listener registration attaches to it, and onViewCreated later fires
 * it. Menu items dispatch to share, favourite and font; loadError and refreshWebView are posted to
 * the UI thread, while submitMsg runs on a background executor.
 */
package cn.brilelix.luan.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import cn.brilelix.luan.R;
import cn.brilelix.luan.libs.tbswebview.X5WebView;
import cn.brilelix.luan.util.Prefs_;

import com.daimajia.numberprogressbar.NumberProgressBar;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class WebviewFragment_
    extends WebviewFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Argument keys; the builder writes them and injectFragmentArguments_ reads them back, so both
     * sides must use these same constants.
     */
    public final static String TITLE_ARG = "_title";
    public final static String URL_ARG = "_url";
    public final static String IMG_ARG = "_img";
    public final static String DATE_ARG = "_date";
    /**
     * Root view returned by onCreateView; it is null before creation and after onDestroyView, and
     * internalFindViewById then returns null.
     */
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this fragment's notifier current so that the registration inside init_ attaches to
        // it, then puts the previous notifier back after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so prefs and argument fields are already set when the
        // parent's onCreate executes.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // Inflates the layout only when the parent returned no view; attachToRoot is false because
        // the fragment manager adds the view to the container itself.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_webview, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops references into the destroyed view tree; onViewChanged assigns them again when a
        // new view is created.
        contentView_ = null;
        mWebView = null;
        progressbar = null;
    }

    private void init_(Bundle savedInstanceState) {
        myPrefs = new Prefs_(getActivity());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
        // Without this, onCreateOptionsMenu and onOptionsItemSelected are not called for this
        // fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged on this fragment, which finds the views in contentView_ and calls
        // setViews, so contentView_ must already be set by onCreateView.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static WebviewFragment_.FragmentBuilder_ builder() {
        return new WebviewFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        mWebView = ((X5WebView) hasViews.internalFindViewById(R.id.mWebView));
        progressbar = ((NumberProgressBar) hasViews.internalFindViewById(R.id.progressbar));
        setViews();
    }

    private void injectFragmentArguments_() {
        Bundle args = getArguments();
        // A missing key leaves the field at its current value; a key present with a null value
        // sets the field to null.
        if (args!= null) {
            if (args.containsKey(TITLE_ARG)) {
                _title = args.getString(TITLE_ARG);
            }
            if (args.containsKey(URL_ARG)) {
                _url = args.getString(URL_ARG);
            }
            if (args.containsKey(IMG_ARG)) {
                _img = args.getString(IMG_ARG);
            }
            if (args.containsKey(DATE_ARG)) {
                _date = args.getString(DATE_ARG);
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        menuInflater.inflate(R.menu.webview_menu, menu);
        // Stores the favourite item in the inherited field before the parent's onCreateOptionsMenu
        // runs.
        favouriteMenu = menu.findItem(R.id.action_favourite);
        super.onCreateOptionsMenu(menu, menuInflater) ;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId_ = item.getItemId();
        if (itemId_ == R.id.action_share) {
            share();
            return true;
        } else {
            if (itemId_ == R.id.action_favourite) {
                favourite();
                return true;
            } else {
                if (itemId_ == R.id.action_font) {
                    font();
                    return true;
                }
            }
        }
        // Ids other than share, favourite and font fall through to the parent, which decides the
        // return value.
        return super.onOptionsItemSelected(item);
    }

    @Override
    void loadError() {
        // Posts the parent's body to the main thread with zero delay, whichever thread calls this
        // method.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                WebviewFragment_.super.loadError();
            }

        }, 0L);
    }

    @Override
    void refreshWebView(final String servData) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                WebviewFragment_.super.refreshWebView(servData);
            }

        }, 0L);
    }

    @Override
    void submitMsg(final String jsonData, final String url) {
        // Runs the parent's submitMsg on a background thread; any throwable is handed to the
        // thread's default uncaught-exception handler.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

            @Override
            public void execute() {
                try {
                    WebviewFragment_.super.submitMsg(jsonData, url);
                } catch (final Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<WebviewFragment_.FragmentBuilder_, WebviewFragment>
    {


        @Override
        public WebviewFragment build() {
            WebviewFragment_ fragment_ = new WebviewFragment_();
            // Attaches the bundle filled by the setters; for example,
            // builder()._url(u)._title(t).build() yields a fragment whose onCreate sets _url and
            // _title and leaves _img and _date as they were.
            fragment_.setArguments(args);
            return fragment_;
        }

        public WebviewFragment_.FragmentBuilder_ _title(String _title) {
            args.putString(TITLE_ARG, _title);
            return this;
        }

        public WebviewFragment_.FragmentBuilder_ _url(String _url) {
            args.putString(URL_ARG, _url);
            return this;
        }

        public WebviewFragment_.FragmentBuilder_ _img(String _img) {
            args.putString(IMG_ARG, _img);
            return this;
        }

        public WebviewFragment_.FragmentBuilder_ _date(String _date) {
            args.putString(DATE_ARG, _date);
            return this;
        }

    }

}
