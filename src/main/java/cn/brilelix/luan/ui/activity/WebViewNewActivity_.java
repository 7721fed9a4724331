/*
 * Fills the fields that WebViewNewActivity declares with a preferences object, the "_url" and
 * "_title" intent extras and four views, then runs setViews once the layout is in place. In
 * onCreate, this instance's notifier is made current so that init_ registers the activity with it.
 * Each setContentView overload then fires that notifier, which calls onViewChanged. loadError and
 * refreshWebView are handed to the UI thread, and submitMsg is handed to a background executor.
 * IntentBuilder_ builds the launch intent with the two extras and starts it from a context or from
 * either kind of fragment.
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

public final class WebViewNewActivity_
  extends WebViewNewActivity
  implements HasViews, OnViewChangedListener
{
  /**
   * WebviewPageActivity also uses these keys when it fills each fragment's arguments bundle.
   */
  public static final String TITLE_EXTRA = "_title";
  public static final String URL_EXTRA = "_url";
  /**
   * Each instance has its own notifier, so it rebinds only this activity's view fields.
   */
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  public void onCreate(Bundle bundle)
  {
    // The swap lasts only through init_ and the parent's onCreate, so the listener registered in
    // init_ attaches to this notifier. Restoring the previous notifier afterwards leaves any
    // enclosing one as it was.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
    init_(bundle);
    super.onCreate(bundle);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // This call fires the notifier, so the view fields and setViews are ready only after the
    // parent's onCreate has run.
    setContentView(R.layout.webview_new_activity_layout);
  }

  public <T extends View> T internalFindViewById(int id)
  {
    // onViewChanged uses this for every view lookup; an id missing from the layout yields null.
    return findViewById(id);
  }

  private void init_(Bundle bundle)
  {
    // myPrefs and the extras are set before super.onCreate, so the parent's onCreate can already
    // read them.
    this.myPrefs = new Prefs_(this);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    injectExtras_();
  }

  public void setContentView(int layoutResId)
  {
    super.setContentView(layoutResId);
    // Notifying after every layout change rebinds the view fields to whatever content was set
    // last.
    this.onViewChangedNotifier_.notifyViewChanged(this);
  }

  public void setContentView(View view, ViewGroup.LayoutParams params)
  {
    super.setContentView(view, params);
    this.onViewChangedNotifier_.notifyViewChanged(this);
  }

  public void setContentView(View view)
  {
    super.setContentView(view);
    this.onViewChangedNotifier_.notifyViewChanged(this);
  }

  public static IntentBuilder_ intent(Context context)
  {
    return new IntentBuilder_(context);
  }

  public static IntentBuilder_ intent(Fragment fragment)
  {
    return new IntentBuilder_(fragment);
  }

  public static IntentBuilder_ intent(android.support.v4.app.Fragment fragment)
  {
    return new IntentBuilder_(fragment);
  }

  /**
   * All four fields are assigned before setViews runs, so setViews can use any of them.
   */
  public void onViewChanged(HasViews views)
  {
    this.toolbar = ((Toolbar)views.internalFindViewById(R.id.toolbar));
    this.container = ((FrameLayout)views.internalFindViewById(R.id.container));
    this.mWebView = ((X5WebView)views.internalFindViewById(R.id.mWebView));
    this.progressbar = ((NumberProgressBar)views.internalFindViewById(R.id.progressbar));
    setViews();
  }

  public boolean onCreateOptionsMenu(Menu menu)
  {
    getMenuInflater();
    // The item is looked up in the menu as it arrives, before the parent's handler runs; if the
    // menu has no such item, favouriteMenu is null.
    this.favouriteMenu = menu.findItem(R.id.action_favourite);
    return super.onCreateOptionsMenu(menu);
  }

  private void injectExtras_()
  {
    // A key absent from the extras leaves its field with its current value.
    Bundle extras = getIntent().getExtras();
    if (extras != null)
    {
      if (extras.containsKey("_url"))
        this._url = extras.getString("_url");
      if (extras.containsKey("_title"))
        this._title = extras.getString("_title");
    }
  }

  public void setIntent(Intent intent)
  {
    super.setIntent(intent);
    // Re-reading the extras keeps _url and _title in step with the intent that was just set.
    injectExtras_();
  }

  void loadError()
  {
    // The parent's loadError is posted to the UI thread with no delay, so it can be called from
    // any thread.
    UiThreadExecutor.runTask("", new Runnable()
    {
      public void run()
      {
        WebViewNewActivity_.super.loadError();
      }
    }
    , 0L);
  }

  void refreshWebView(final String servData)
  {
    // servData is final so the posted task can capture it and pass it to the parent's
    // refreshWebView on the UI thread.
    UiThreadExecutor.runTask("", new Runnable()
    {
      public void run()
      {
        WebViewNewActivity_.super.refreshWebView(servData);
      }
    }
    , 0L);
  }

  void submitMsg(final String jsonData, final String url)
  {
    // The parent's submitMsg runs off the main thread, so it must not touch views directly.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "")
    {
      public void execute()
      {
        try
        {
          WebViewNewActivity_.super.submitMsg(jsonData, url);
          return;
        }
        catch (Throwable e)
        {
          // Any throwable goes to the default uncaught-exception handler, which on Android
          // normally ends the process.
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    });
  }

  /**
   * Keeps the launching fragment, if any, so that startForResult sends the result back to that
   * fragment.
   */
  public static class IntentBuilder_ extends ActivityIntentBuilder<IntentBuilder_>
  {
    private android.app.Fragment fragment_;
    private android.support.v4.app.Fragment fragmentSupport_;

    public IntentBuilder_(Context context)
    {
      super(context, WebViewNewActivity_.class);
    }

    public IntentBuilder_(android.app.Fragment fragment)
    {
      super(fragment.getActivity(), WebViewNewActivity_.class);
      this.fragment_ = fragment;
    }

    public IntentBuilder_(android.support.v4.app.Fragment fragment)
    {
      super(fragment.getActivity(), WebViewNewActivity_.class);
      this.fragmentSupport_ = fragment;
    }

    public PostActivityStarter startForResult(int requestCode)
    {
      // The checks run in a fixed order: support fragment, then platform fragment, then Activity
      // context. A plain context can't receive a result, so it starts the activity without a
      // request code.
      if (this.fragmentSupport_ != null)
        this.fragmentSupport_.startActivityForResult(this.intent, requestCode);
      else if (this.fragment_ != null)
        this.fragment_.startActivityForResult(this.intent, requestCode, this.lastOptions);
      else if (this.context instanceof Activity)
        ActivityCompat.startActivityForResult((Activity)this.context, this.intent, requestCode, this.lastOptions);
      else
        this.context.startActivity(this.intent, this.lastOptions);
      return new PostActivityStarter(this.context);
    }

    public IntentBuilder_ _url(String url)
    {
      // Returns the builder so that calls can be chained, for example
      // intent(ctx)._url(u)._title(t).
      return super.extra("_url", url);
    }

    public IntentBuilder_ _title(String title)
    {
      return super.extra("_title", title);
    }
  }
}
