/*
 * Puts OnlinePictureInfoActivity's annotations into effect at run time. Before super.onCreate,
 * onCreate registers this activity for view changes and copies the _title and _interviewId extras.
 * Setting the layout then fires onViewChanged, which binds the view fields, including the banner,
 * and calls setUpViews and then setViews. loadData runs on BackgroundExecutor, while handleData,
 * refreshView and loadError are posted through UiThreadExecutor, so the request stays off the main
 * thread and banner and view updates stay on it. IntentBuilder_ builds the launch intent with both
 * extras and starts it from a context or either kind of fragment.
 */
package cn.brilelix.luan.ui.fragment.interaction.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brilelix.luan.R;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.youth.banner.Banner;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class OnlinePictureInfoActivity_
  extends OnlinePictureInfoActivity
  implements HasViews, OnViewChangedListener
{

  /**
   * These keys pair the builder's _title and _interviewId setters with injectExtras_; changing one
   * side alone loses the value.
   */
  public final static String TITLE_EXTRA = "_title";
  public final static String INTERVIEW_ID_EXTRA = "_interviewId";
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Swapping in this activity's notifier around init_ and super.onCreate is what lets init_
    // register it; the old notifier is put back before the layout is set.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // This call triggers onViewChanged through the setContentView override.
    setContentView(R.layout.activity_online_picture);
  }

  @Override
  public<T extends View> T internalFindViewById(int id) {
    return ((T) findViewById(id));
  }

  private void init_(Bundle savedInstanceState) {
    // Registers for view changes while this activity's notifier is current, then reads the extras.
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    injectExtras_();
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

  public static OnlinePictureInfoActivity_ .IntentBuilder_ intent(Context context) {
    return new OnlinePictureInfoActivity_ .IntentBuilder_(context);
  }

  public static OnlinePictureInfoActivity_ .IntentBuilder_ intent(Fragment fragment) {
    return new OnlinePictureInfoActivity_ .IntentBuilder_(fragment);
  }

  public static OnlinePictureInfoActivity_ .IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
    return new OnlinePictureInfoActivity_ .IntentBuilder_(supportFragment);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // banner is bound before setViews runs, which matters because setViews calls methods on it
    // right away.
    toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
    xrecycleview = ((XRecyclerView) hasViews.internalFindViewById(R.id.xrecycleview));
    buffer = ((LinearLayout) hasViews.internalFindViewById(R.id.buffer));
    noData = ((TextView) hasViews.internalFindViewById(R.id.noData));
    banner = ((Banner) hasViews.internalFindViewById(R.id.banner));
    title = ((TextView) hasViews.internalFindViewById(R.id.title));
    setUpViews();
    setViews();
  }

  private void injectExtras_() {
    Bundle extras_ = getIntent().getExtras();
    // Each extra is read only if present, so a missing interview id leaves _interviewId null on
    // first start.
    if (extras_!= null) {
      if (extras_.containsKey(TITLE_EXTRA)) {
        _title = extras_.getString(TITLE_EXTRA);
      }
      if (extras_.containsKey(INTERVIEW_ID_EXTRA)) {
        _interviewId = extras_.getString(INTERVIEW_ID_EXTRA);
      }
    }
  }

  @Override
  public void setIntent(Intent newIntent) {
    super.setIntent(newIntent);
    // A new intent updates both extras, but loadData is not re-run here, so the old pictures
    // remain until it is.
    injectExtras_();
  }

  @Override
  protected void refreshView() {
    // Posts the parent's refreshView to the main thread with no delay.
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        OnlinePictureInfoActivity_.super.refreshView();
      }

    }
    , 0);
  }

  @Override
  protected void loadError() {
    // Called from the background fetch on failure; the post moves its view work to the main
    // thread.
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        OnlinePictureInfoActivity_.super.loadError();
      }

    }
    , 0);
  }

  @Override
  void handleData(final String serverData) {
    // The banner calls and text updates in the parent's handleData need the main thread, hence the
    // post with the captured body.
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        OnlinePictureInfoActivity_.super.handleData(serverData);
      }

    }
    , 0);
  }

  @Override
  protected void loadData() {
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


      @Override
      public void execute() {
        try {
          OnlinePictureInfoActivity_.super.loadData();
        }

        catch (Throwable e) {
          // Failures go to the default uncaught-exception handler rather than staying inside the
          // executor task.
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }

    }
    );
  }

  public static class IntentBuilder_
      extends ActivityIntentBuilder<OnlinePictureInfoActivity_.IntentBuilder_>
  {

    /**
     * Set by at most one constructor; startForResult prefers the support fragment, then the
     * framework fragment, then the context.
     */
    private android.support.v4.app.Fragment fragmentSupport_;
    private android.app.Fragment fragment_;

    public IntentBuilder_(Context context) {
      super(context, OnlinePictureInfoActivity_.class);
    }

    public IntentBuilder_(Fragment fragment) {
      super(fragment.getActivity(), OnlinePictureInfoActivity_.class);
      fragment_ = fragment;
    }

    public IntentBuilder_(android.support.v4.app.Fragment fragment) {
      // The fragment must be attached, since getActivity() provides the builder's context.
      super(fragment.getActivity(), OnlinePictureInfoActivity_.class);
      fragmentSupport_ = fragment;
    }

    @Override
    public PostActivityStarter startForResult(int requestCode) {
      android.support.v4.app.Fragment fragmentSupport_ = this.fragmentSupport_;
      if (fragmentSupport_!= null) {
        fragmentSupport_.startActivityForResult(intent, requestCode);
      } else {
        android.app.Fragment fragment_ = this.fragment_;
        if (fragment_!= null) {
          fragment_.startActivityForResult(intent, requestCode, lastOptions);
        } else {
          // A non-Activity context cannot receive results, so the activity is started normally and
          // requestCode goes unused.
          if (context instanceof Activity) {
            ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
          } else {
            context.startActivity(intent, lastOptions);
          }
        }
      }
      return new PostActivityStarter(context);
    }

    public OnlinePictureInfoActivity_.IntentBuilder_ _title(String title) {
      return ((OnlinePictureInfoActivity_.IntentBuilder_) super.extra(TITLE_EXTRA, title));
    }

    /**
     * For example, intent(context)._interviewId("7")._title("Expo") fills both extras before
     * launch.
     */
    public OnlinePictureInfoActivity_.IntentBuilder_ _interviewId(String interviewId) {
      return ((OnlinePictureInfoActivity_.IntentBuilder_) super.extra(INTERVIEW_ID_EXTRA, interviewId));
    }

  }

}
