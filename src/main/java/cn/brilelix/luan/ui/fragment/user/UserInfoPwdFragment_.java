/*
 * Subclass of UserInfoPwdFragment that supplies its view, fills its fields from arguments and
 * layout lookups, and moves work between threads. onCreate installs a private notifier around
 * init_, so this fragment registers as its listener and reads the "id" argument before
 * super.onCreate runs. onViewCreated then fires that notifier, and onViewChanged binds the three
 * password fields and the submit click through internalFindViewById, which searches contentView_.
 * subData runs the parent's version on a background executor, and handleData runs the parent's
 * version on the UI thread.
 */
package cn.brilelix.luan.ui.fragment.user;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import cn.brilelix.luan.R;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class UserInfoPwdFragment_
  extends UserInfoPwdFragment
  implements HasViews, OnViewChangedListener
{

  public final static String  ID_ARG= "id";

  private View contentView_;
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // The notifier is swapped in only around init_, so the registration inside it goes to this
    // instance's notifier; the previously installed one is put back afterwards.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    // Yields null before onCreateView or after onDestroyView. The cast is unchecked, so a view of
    // the wrong type fails at the caller's cast instead.
    return ((contentView_ == null)?null:((T) contentView_.findViewById(id)));
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // A view from the parent class takes precedence; the layout is inflated only when the parent
    // returns null.
    contentView_ = super.onCreateView(inflater, container, savedInstanceState);
    if (contentView_ == null) {
      contentView_ = inflater.inflate(R.layout.fragment_userinfo_pwd, container, false);
    }
    return contentView_;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Fields are cleared after super so the old view tree is not held between onDestroyView and
    // the next onCreateView.
    contentView_ = null;
    oldPwd = null;
    newPwd = null;
    newPwd2 = null;
  }

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    injectFragmentArguments_();
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Runs after the parent's onViewCreated, which is what triggers onViewChanged and the field
    // binding.
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  public static UserInfoPwdFragment_.FragmentBuilder_ builder() {
    return new UserInfoPwdFragment_.FragmentBuilder_();
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    oldPwd = ((EditText) hasViews.internalFindViewById(R.id.oldPwd));
    newPwd = ((EditText) hasViews.internalFindViewById(R.id.newPwd));
    newPwd2 = ((EditText) hasViews.internalFindViewById(R.id.newPwd2));
    View view_submit = hasViews.internalFindViewById(R.id.submit);
    // The click handler is attached only if the layout contains a submit view.
    if (view_submit!= null) {
      view_submit.setOnClickListener(new View.OnClickListener() {


        @Override
        public void onClick(View view) {
          UserInfoPwdFragment_.this.submit(view);
        }

      }
      );
    }
  }

  private void injectFragmentArguments_() {
    Bundle args = getArguments();
    // With no bundle or no "id" key, id keeps its current value, which is 0 on a new instance.
    if (args!= null) {
      if (args.containsKey("id")) {
        id = ((int) args.getInt("id"));
      }
    }
  }

  @Override
  void handleData(final String servData) {
    // Zero delay: the parent's handling of servData is posted to the main thread.
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        UserInfoPwdFragment_.super.handleData(servData);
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
          UserInfoPwdFragment_.super.subData();
        } catch (Throwable e) {
          // Any throwable from the background request goes to the default uncaught-exception
          // handler.
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }

    }
    );
  }

  public static class FragmentBuilder_
      extends FragmentBuilder<UserInfoPwdFragment_.FragmentBuilder_, UserInfoPwdFragment> {


    @Override
    public UserInfoPwdFragment build() {
      UserInfoPwdFragment_ fragment_ = new UserInfoPwdFragment_();
      fragment_.setArguments(args);
      return fragment_;
    }

    /**
     * For example, builder().id(5).build() gives a fragment whose injectFragmentArguments_ sets id
     * to 5 during onCreate.
     */
    public UserInfoPwdFragment_.FragmentBuilder_ id(int id) {
      args.putInt("id", id);
      return this;
    }

  }

}
