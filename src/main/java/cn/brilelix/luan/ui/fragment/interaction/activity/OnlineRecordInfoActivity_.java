/*
 * Subclass that carries out the interview activity's annotations: it copies intent extras into
 * fields, binds the layout's views by id, runs loadData on a background executor and sends
 * handleData, refreshView and loadError to the UI thread. onCreate installs this activity's
 * notifier before init_, so the later setContentView fires onViewChanged, which binds views and
 * then calls setUpViews and setViews. The nested builder writes the launch intent under the same
 * keys that injectExtras_ reads.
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
import cn.brilelix.luan.util.Prefs_;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class OnlineRecordInfoActivity_
        extends OnlineRecordInfoActivity
        implements HasViews, OnViewChangedListener {

    /**
     * These keys must match the strings injectExtras_ looks up and the builder setters write; a
     * mismatch leaves the field unset on arrival.
     */
    public final static String TITLE_EXTRA = "_title";
    public final static String USER_NAMES_EXTRA = "_userNames";
    public static final String INTERVIEW_ID_EXTRA = "_interviewId";
    public static final String PRESENTER_EXTRA = "_presenter";
    public static final String CONTENT_EXTRA = "_content";
    public static final String DESC_EXTRA = "_desc";
    /**
     * Holds the listeners registered in init_ and is fired each time content is set.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This notifier must be current while init_ registers the activity; the previous one is
        // put back once super.onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting content only now means views are bound, and setViews runs, after the extras were
        // injected in init_.
        setContentView(R.layout.activity_online_record);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        // Preferences and extras are ready before super.onCreate, so code run there can already
        // read them.
        myPrefs = new Prefs_(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifies only after the super call, when the new views can be found; any layout swap
        // rebinds every field and reruns setUpViews and setViews.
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

    /**
     * Launch entry points; the fragment variants keep the fragment so a result goes back to it.
     */
    public static OnlineRecordInfoActivity_.IntentBuilder_ intent(Context context) {
        return new OnlineRecordInfoActivity_.IntentBuilder_(context);
    }

    public static OnlineRecordInfoActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new OnlineRecordInfoActivity_.IntentBuilder_(fragment);
    }

    public static OnlineRecordInfoActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
        return new OnlineRecordInfoActivity_.IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each field is looked up by id in the current content; an id absent from the layout
        // leaves that field null.
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        xrecycleview = ((XRecyclerView) hasViews.internalFindViewById(R.id.xrecycleview));
        buffer = ((LinearLayout) hasViews.internalFindViewById(R.id.buffer));
        noData = ((TextView) hasViews.internalFindViewById(R.id.noData));
        title = ((TextView) hasViews.internalFindViewById(R.id.title));
        userNames = ((TextView) hasViews.internalFindViewById(R.id.userNames));
        presenter = ((TextView) hasViews.internalFindViewById(R.id.presenter));
        content = ((TextView) hasViews.internalFindViewById(R.id.content));
        desc = ((TextView) hasViews.internalFindViewById(R.id.desc));
        // Base list setup in setUpViews comes before setViews fills the header text.
        setUpViews();
        setViews();
    }

    private void injectExtras_() {
        // A field is overwritten only when its key is present, so a missing key keeps the earlier
        // value and a null bundle changes nothing.
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null) {
            if (extras_.containsKey("_title")) {
                _title = extras_.getString("_title");
            }
            if (extras_.containsKey("_userNames")) {
                _userNames = extras_.getString("_userNames");
            }
            if (extras_.containsKey("_interviewId")) {
                _interviewId = extras_.getString("_interviewId");
            }
            if (extras_.containsKey("_presenter")) {
                _presenter = extras_.getString("_presenter");
            }
            if (extras_.containsKey("_content")) {
                _content = extras_.getString("_content");
            }
            if (extras_.containsKey("_desc")) {
                _desc = extras_.getString("_desc");
            }
        }
    }

    @Override
    public void setIntent(Intent intent) {
        // A replacement intent is read again at once, so the fields follow the newest intent.
        super.setIntent(intent);
        injectExtras_();
    }

    @Override
    protected void refreshView() {
        // The base refreshView is run through the UI-thread executor with no delay, so the
        // background load can call it.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                OnlineRecordInfoActivity_.super.refreshView();
            }
        }, 0);
    }

    @Override
    protected void loadError() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                OnlineRecordInfoActivity_.super.loadError();
            }
        }, 0);
    }

    @Override
    void handleData(final String result) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                OnlineRecordInfoActivity_.super.handleData(result);
            }
        }, 0);
    }

    @Override
    protected void loadData() {
        // The base loadData, with its blocking request, runs on the background executor; any
        // throwable is forwarded to the default uncaught handler.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    OnlineRecordInfoActivity_.super.loadData();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<OnlineRecordInfoActivity_.IntentBuilder_> {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, OnlineRecordInfoActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), OnlineRecordInfoActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), OnlineRecordInfoActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Targets are tried in order: support fragment, platform fragment, then an Activity
            // context; any other Context starts the activity without the request code, so no
            // result returns. The support-fragment path passes no options.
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

        /**
         * Each setter stores one extra under the key injectExtras_ reads and returns this builder,
         * so calls can be chained before start.
         */
        public OnlineRecordInfoActivity_.IntentBuilder_ _title(String _title) {
            return super.extra("_title", _title);
        }

        public OnlineRecordInfoActivity_.IntentBuilder_ _userNames(String _userNames) {
            return super.extra("_userNames", _userNames);
        }

        public OnlineRecordInfoActivity_.IntentBuilder_ _interviewId(String _interviewId) {
            return super.extra("_interviewId", _interviewId);
        }

        public OnlineRecordInfoActivity_.IntentBuilder_ _presenter(String _presenter) {
            return super.extra("_presenter", _presenter);
        }

        public OnlineRecordInfoActivity_.IntentBuilder_ _content(String _content) {
            return super.extra("_content", _content);
        }

        public OnlineRecordInfoActivity_.IntentBuilder_ _desc(String _desc) {
            return super.extra("_desc", _desc);
        }

    }

}
