/*
 * Fills the toolbar, viewPager and index fields of WebviewPageActivity and runs its setViews after
 * the layout is set. During onCreate, this instance's notifier is made current so that init_
 * registers the activity with it. Each setContentView overload then fires that notifier, which
 * triggers onViewChanged. IntentBuilder_ builds a launch intent that carries the page index.
 */
package cn.brilelix.luan.ui.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;

import cn.brilelix.luan.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class WebviewPageActivity_
  extends WebviewPageActivity
  implements HasViews, OnViewChangedListener
{
  /**
   * This key must match what injectExtras_ and the builder's index method use.
   */
  public static final String INDEX_EXTRA = "index";
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  public void onCreate(Bundle bundle)
  {
    // The notifier is swapped in only around init_ and the parent's onCreate; the previous one is
    // restored afterwards.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
    init_(bundle);
    super.onCreate(bundle);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // This call binds the views and runs setViews, so index must already be injected by then.
    setContentView(R.layout.activity_webviewpage);
  }

  public <T extends View> T internalFindViewById(int id)
  {
    return findViewById(id);
  }

  private void init_(Bundle bundle)
  {
    // Only registration and extras happen here; unlike WebViewNewActivity_, no preferences object
    // is created.
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    injectExtras_();
  }

  public void setContentView(int layoutResId)
  {
    super.setContentView(layoutResId);
    // Every setContentView overload notifies, so the toolbar and viewPager fields follow the
    // current layout.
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

  public void onViewChanged(HasViews views)
  {
    // Both views are bound before setViews, which needs them to build the pager.
    this.toolbar = ((Toolbar)views.internalFindViewById(R.id.toolbar));
    this.viewPager = ((ViewPager)views.internalFindViewById(R.id.viewPager));
    setViews();
  }

  private void injectExtras_()
  {
    Bundle extras = getIntent().getExtras();
    // If the extra is absent, index keeps its current value, which is 0 on a first launch, so the
    // pager opens at the first page.
    if ((extras != null) && (extras.containsKey("index")))
      this.index = extras.getInt("index");
  }

  public void setIntent(Intent intent)
  {
    super.setIntent(intent);
    // A new intent resets index to that intent's extra, if it has one.
    injectExtras_();
  }

  public static class IntentBuilder_ extends ActivityIntentBuilder<IntentBuilder_>
  {
    private android.app.Fragment fragment_;
    private android.support.v4.app.Fragment fragmentSupport_;

    public IntentBuilder_(Context context)
    {
      super(context, WebviewPageActivity_.class);
    }

    public IntentBuilder_(android.app.Fragment fragment)
    {
      super(fragment.getActivity(), WebviewPageActivity_.class);
      this.fragment_ = fragment;
    }

    public IntentBuilder_(android.support.v4.app.Fragment fragment)
    {
      super(fragment.getActivity(), WebviewPageActivity_.class);
      this.fragmentSupport_ = fragment;
    }

    public PostActivityStarter startForResult(int requestCode)
    {
      // Tries the support fragment first, then the platform fragment, then an Activity context;
      // any other context starts the activity without a result.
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

    public IntentBuilder_ index(int index)
    {
      // Stores the starting page under the "index" key and returns the builder for chaining.
      return super.extra("index", index);
    }
  }
}
