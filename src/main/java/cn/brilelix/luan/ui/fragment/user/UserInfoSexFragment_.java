/*
 * Subclass of UserInfoSexFragment that provides its view, injects the id and sex arguments, binds
 * views and clicks, and adds the threading that the parent's annotations ask for. In onCreate, a
 * private notifier is installed while init_ registers this fragment and reads both arguments, so
 * they are set before any view exists. onViewCreated fires the notifier, and onViewChanged looks
 * up the radio group, both buttons and the blank and submit clicks, then calls setViews. subData
 * runs the parent's request on a background executor, and handleData posts the parent's reply
 * handling to the UI thread.
 */
package cn.brilelix.luan.ui.fragment.user;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cn.brilelix.luan.R;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class UserInfoSexFragment_
  extends UserInfoSexFragment
  implements HasViews, OnViewChangedListener
{

  /**
   * Bundle keys; the same literals are used by the builder and by injectFragmentArguments_.
   */
  public final static String  ID_ARG= "id";
  public final static String  SEX_ARG= "sex";

  private View contentView_;
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // The swap covers only init_, so this fragment registers with its own notifier; the earlier
    // notifier is restored afterwards.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    // Null before the view is created or after it is destroyed; the unchecked cast defers type
    // errors to the caller.
    return ((contentView_ == null)?null:((T) contentView_.findViewById(id)));
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    contentView_ = super.onCreateView(inflater, container, savedInstanceState);
    if (contentView_ == null) {
      // Inflated without attaching to the container; the fragment framework adds it.
      contentView_ = inflater.inflate(R.layout.fragment_userinfo_sex, container, false);
    }
    return contentView_;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    contentView_ = null;
    // Clearing after super drops references to the destroyed view tree.
    sexRg = null;
    male = null;
    female = null;
  }

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    injectFragmentArguments_();
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Fires onViewChanged only after the parent's onViewCreated has run.
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  public static UserInfoSexFragment_.FragmentBuilder_ builder() {
    return new UserInfoSexFragment_.FragmentBuilder_();
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    sexRg = ((RadioGroup) hasViews.internalFindViewById(R.id.sexRg));
    male = ((RadioButton) hasViews.internalFindViewById(R.id.male));
    female = ((RadioButton) hasViews.internalFindViewById(R.id.female));
    View view_blank = hasViews.internalFindViewById(R.id.blank);
    View view_submit = hasViews.internalFindViewById(R.id.submit);
    // Each click handler is attached only if its view exists in the layout.
    if (view_blank!= null) {
      view_blank.setOnClickListener(new View.OnClickListener() {


        @Override
        public void onClick(View view) {
          UserInfoSexFragment_.this.blank(view);
        }

      }
      );
    }
    if (view_submit!= null) {
      view_submit.setOnClickListener(new View.OnClickListener() {


        @Override
        public void onClick(View view) {
          UserInfoSexFragment_.this.submit(view);
        }

      }
      );
    }
    // Called last so sexRg, male and female are already assigned. It runs on every view creation,
    // so a recreated view resets _sex to sex and makes a new UserServer.
    setViews();
  }

  private void injectFragmentArguments_() {
    Bundle args = getArguments();
    if (args!= null) {
      if (args.containsKey("id")) {
        id = ((int) args.getInt("id"));
      }
      // A missing "sex" key leaves sex at 0, which setViews shows as female.
      if (args.containsKey("sex")) {
        sex = ((int) args.getInt("sex"));
      }
    }
  }

  @Override
  void handleData(final String servData) {
    // Zero delay: the parent's reply handling is posted to the main thread.
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        UserInfoSexFragment_.super.handleData(servData);
      }

    }
    , 0);
  }

  @Override
  void subData() {
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


      @Override
      public void execute() {
        try {
          UserInfoSexFragment_.super.subData();
        } catch (Throwable e) {
          // A throwable from the request is handed to the default uncaught-exception handler and
          // is not rethrown here.
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }

    }
    );
  }

  public static class FragmentBuilder_
      extends FragmentBuilder<UserInfoSexFragment_.FragmentBuilder_, UserInfoSexFragment> {


    @Override
    public UserInfoSexFragment build() {
      UserInfoSexFragment_ fragment_ = new UserInfoSexFragment_();
      // args is the bundle held by the base builder, filled by id() and sex().
      fragment_.setArguments(args);
      return fragment_;
    }

    public UserInfoSexFragment_.FragmentBuilder_ id(int id) {
      args.putInt("id", id);
      return this;
    }

    /**
     * For example, builder().id(7).sex(1).build() gives a fragment that opens with male checked.
     */
    public UserInfoSexFragment_.FragmentBuilder_ sex(int sex) {
      args.putInt("sex", sex);
      return this;
    }

  }

}
