/*
 * Subclass of OnlineSurveyListFragment that supplies its Android lifecycle wiring: during onCreate
 * it copies the userId and index arguments into inherited fields, it inflates the list layout when
 * the parent returns no view, and after onViewCreated it looks up the recycler, buffer and no-data
 * views before calling setUpViews. It also moves loadData onto a BackgroundExecutor task and posts
 * loadError, refreshView and parseMessages to the UI thread, so a background load can call them
 * directly. FragmentBuilder_ creates instances with their arguments preset.
 */
package cn.brilelix.luan.ui.fragment.interaction;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brilelix.luan.R;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class OnlineSurveyListFragment_
  extends OnlineSurveyListFragment
  implements HasViews, OnViewChangedListener
{
  public static final String INDEX_ARG = "index";
  public static final String USER_ID_ARG = "userId";
  private View contentView_;
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
  
  @Override
  public void onCreate(Bundle savedInstanceState) {
    // The notifier is swapped in only while init_ registers this fragment as a view-changed
    // listener, and the previous one is put back afterwards so the swap does not reach past this
    // call.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    // Returns null before onCreateView and after onDestroyView, so a lookup at those times yields
    // null instead of throwing.
    return (contentView_ == null)?null:((T) contentView_.findViewById(id));
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // A view returned by the parent takes precedence, and the fixed layout is inflated only when
    // the parent returns null.
    contentView_ = super.onCreateView(inflater, container, savedInstanceState);
    if (contentView_ == null) {
      contentView_ = inflater.inflate(R.layout.frgment_collection_list, container, false);
    }
    return contentView_;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Dropping the view references lets the destroyed view hierarchy be released while the
    // fragment instance stays alive.
    contentView_ = null;
    xrecycleview = null;
    buffer = null;
    noData = null;
  }

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    injectFragmentArguments_();
  }

  @Override
  public void onViewCreated(final View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Triggers onViewChanged, so setUpViews runs only after the views have been looked up.
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  public static OnlineSurveyListFragment_.FragmentBuilder_ builder() {
    return new OnlineSurveyListFragment_.FragmentBuilder_();
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    xrecycleview = ((XRecyclerView) hasViews.internalFindViewById(R.id.xrecycleview));
    buffer = ((LinearLayout) hasViews.internalFindViewById(R.id.buffer));
    noData = ((TextView) hasViews.internalFindViewById(R.id.noData));
    setUpViews();
  }

  @Override
  protected void loadError() {
    // Posting to the UI thread lets background code call this without touching views off the main
    // thread.
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        OnlineSurveyListFragment_.super.loadError();
      }
    }
    , 0);
  }

  @Override
  protected void refreshView() {
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        OnlineSurveyListFragment_.super.refreshView();
      }
    }
    , 0);
  }

  @Override
  void parseMessages(final String servData) {
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        OnlineSurveyListFragment_.super.parseMessages(servData);
      }
    }
    , 0);
  }

  /**
   * Missing arguments leave userId and index unchanged.
   */
  private void injectFragmentArguments_() {
    Bundle args_ = getArguments();
    if (args_!= null) {
      if (args_.containsKey(USER_ID_ARG)) {
        userId = args_.getInt(USER_ID_ARG);
      }
      if (args_.containsKey(INDEX_ARG)) {
        index = args_.getInt(INDEX_ARG);
      }
    }
  }

  @Override
  protected void loadData() {
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
      @Override
      public void execute() {
        try {
          // Any throwable from the load is handed to the default uncaught-exception handler
          // instead of being lost inside the executor.
          OnlineSurveyListFragment_.super.loadData();
        }
        catch (Throwable e) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    });
  }

  public static class FragmentBuilder_
      extends FragmentBuilder<OnlineSurveyListFragment_.FragmentBuilder_, OnlineSurveyListFragment>
  {


    @Override
    public OnlineSurveyListFragment build() {
      OnlineSurveyListFragment_ fragment_ = new OnlineSurveyListFragment_();
      // args holds whatever userId and index were set on the builder, and injectFragmentArguments_
      // reads them back in onCreate.
      fragment_.setArguments(args);
      return fragment_;
    }

    public OnlineSurveyListFragment_.FragmentBuilder_ userId(int userId) {
      args.putInt(OnlineSurveyListFragment_.USER_ID_ARG, userId);
      return this;
    }

    public OnlineSurveyListFragment_.FragmentBuilder_ index(int index) {
      args.putInt(OnlineSurveyListFragment_.INDEX_ARG, index);
      return this;
    }
  }

}
