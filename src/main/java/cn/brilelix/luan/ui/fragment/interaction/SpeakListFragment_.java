/*
 * Subclass of SpeakListFragment that carries out its lifecycle wiring. onCreate reads the userId
 * and index arguments. After onViewCreated, onViewChanged looks up the recycler, spinners and
 * buttons, attaches the search and post click handlers, and then calls setUpViews, which starts
 * the filter load. loadData and loadSelectData are moved onto BackgroundExecutor tasks, while
 * loadError, refreshView, parseMessages and parseMessagesSelect are posted to the UI thread, so
 * the background loads can call them directly and views are touched only on the main thread.
 * onDestroyView clears every bound view, and FragmentBuilder_ creates instances with their
 * arguments preset.
 */
package cn.brilelix.luan.ui.fragment.interaction;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import cn.brilelix.luan.R;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SpeakListFragment_
  extends SpeakListFragment
  implements HasViews, OnViewChangedListener
{
  public static final String INDEX_ARG = "index";
  public static final String USER_ID_ARG = "userId";
  private View contentView_;
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
  
  @Override
  public void onCreate(Bundle savedInstanceState) {
    // The notifier is swapped in only while init_ registers this fragment as a view-changed
    // listener, and then the previous notifier is put back.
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
    contentView_ = super.onCreateView(inflater, container, savedInstanceState);
    if (contentView_ == null) {
      // Inflated only when the parent supplies no view of its own.
      contentView_ = inflater.inflate(R.layout.frgment_speak_list, container, false);
    }
    return contentView_;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    contentView_ = null;
    xrecycleview = null;
    buffer = null;
    noData = null;
    search = null;
    // Clearing the spinners lets parseMessagesSelect detect a destroyed view and return early.
    indicatorSpinner = null;
    organSpinner = null;
  }

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    injectFragmentArguments_();
  }

  @Override
  public void onViewCreated(final View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  public static SpeakListFragment_.FragmentBuilder_ builder() {
    return new SpeakListFragment_.FragmentBuilder_();
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    xrecycleview = ((XRecyclerView) hasViews.internalFindViewById(R.id.xrecycleview));
    buffer = ((LinearLayout) hasViews.internalFindViewById(R.id.buffer));
    noData = ((TextView) hasViews.internalFindViewById(R.id.noData));
    search = ((Button) hasViews.internalFindViewById(R.id.search));
    indicatorSpinner = ((Spinner) hasViews.internalFindViewById(R.id.indicatorSpinner));
    organSpinner = ((Spinner) hasViews.internalFindViewById(R.id.organSpinner));
    View view_post = hasViews.internalFindViewById(R.id.post);
    // A layout without a search or post view leaves that handler unset instead of failing.
    if (search!= null) {
      search.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          SpeakListFragment_.this.search();
        }
      });
    }
    if (view_post!= null) {
      view_post.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          SpeakListFragment_.this.post();
        }
      });
    }
    // setUpViews runs last, so the bound views, including the spinners, are already set when the
    // filter load reaches parseMessagesSelect.
    setUpViews();
  }

  @Override
  protected void loadError() {
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        SpeakListFragment_.super.loadError();
      }
    }
    , 0);
  }

  @Override
  protected void refreshView() {
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        SpeakListFragment_.super.refreshView();
      }
    }
    , 0);
  }

  @Override
  void parseMessagesSelect(final String servData) {
    // Wrapping the call in a posted task lets loadSelectData call this from its background thread.
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        SpeakListFragment_.super.parseMessagesSelect(servData);
      }
    }
    , 0);
  }

  @Override
  void parseMessages(final String servData) {
    // Posted in the same way as parseMessagesSelect; because loadData posts it before refreshView,
    // the list is updated before the redraw.
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        SpeakListFragment_.super.parseMessages(servData);
      }
    }
    , 0);
  }

  private void injectFragmentArguments_() {
    Bundle args_ = getArguments();
    // Missing arguments leave userId and index unchanged, and since the parent's fields are plain
    // ints, a new instance keeps 0.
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
          SpeakListFragment_.super.loadData();
        }
        catch (Throwable e) {
          // Exceptions from the network load go to the default uncaught-exception handler rather
          // than disappearing inside the executor.
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    });
  }

  @Override
  protected void loadSelectData() {
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
      @Override
      public void execute() {
        try {
          SpeakListFragment_.super.loadSelectData();
        }
        catch (Throwable e) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    });
  }

  public static class FragmentBuilder_
      extends FragmentBuilder<SpeakListFragment_.FragmentBuilder_, SpeakListFragment>
  {


    @Override
    public SpeakListFragment build() {
      SpeakListFragment_ fragment_ = new SpeakListFragment_();
      // args carries the values set through userId and index, and injectFragmentArguments_ reads
      // them back during onCreate.
      fragment_.setArguments(args);
      return fragment_;
    }

    public SpeakListFragment_.FragmentBuilder_ userId(int userId) {
      args.putInt(SpeakListFragment_.USER_ID_ARG, userId);
      return this;
    }

    public SpeakListFragment_.FragmentBuilder_ index(int index) {
      args.putInt(SpeakListFragment_.INDEX_ARG, index);
      return this;
    }
  }

}
