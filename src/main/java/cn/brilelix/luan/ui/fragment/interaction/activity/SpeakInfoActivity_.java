/*
 * Subclass that carries out the post-detail activity's annotations: it copies the post id extra
 * into its field, binds the layout's views by id, runs loadData on a background executor and sends
 * handleData, refreshView and loadError to the UI thread. onCreate installs its own notifier
 * before init_, so setContentView later fires onViewChanged, which binds views and then calls
 * setUpViews and setViews. Its builder writes the post id under the same key injectExtras_ reads.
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
import android.widget.ImageView;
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

public final class SpeakInfoActivity_
        extends SpeakInfoActivity
        implements HasViews, OnViewChangedListener {

    /**
     * Used by both injectExtras_ and the builder's _postId, so the key written and the key read
     * stay the same.
     */
    public final static String POST_ID_EXTRA = "_postId";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier must be current while init_ registers this activity; the previous one is
        // restored once super.onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Content is set after injection and super.onCreate, so setViews runs with the post id
        // already in place.
        setContentView(R.layout.activity_speak_info);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        // Preferences are built before super.onCreate runs.
        myPrefs = new Prefs_(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifies only after the super call, when the new views can be found; a new layout
        // rebinds every field.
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

    public static SpeakInfoActivity_.IntentBuilder_ intent(Context context) {
        return new SpeakInfoActivity_.IntentBuilder_(context);
    }

    public static SpeakInfoActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new SpeakInfoActivity_.IntentBuilder_(fragment);
    }

    public static SpeakInfoActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
        return new SpeakInfoActivity_.IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        xrecycleview = ((XRecyclerView) hasViews.internalFindViewById(R.id.xrecycleview));
        buffer = ((LinearLayout) hasViews.internalFindViewById(R.id.buffer));
        noData = ((TextView) hasViews.internalFindViewById(R.id.noData));
        // A view id absent from the current layout yields null for that field.
        imageView = ((ImageView) hasViews.internalFindViewById(R.id.imageView));
        title = ((TextView) hasViews.internalFindViewById(R.id.title));
        memberName = ((TextView) hasViews.internalFindViewById(R.id.memberName));
        createDate = ((TextView) hasViews.internalFindViewById(R.id.createDate));
        viewCount = ((TextView) hasViews.internalFindViewById(R.id.viewCount));
        content = ((TextView) hasViews.internalFindViewById(R.id.content));
        setUpViews();
        setViews();
    }

    private void injectExtras_() {
        // A missing bundle or key leaves _postId as it was; setIntent repeats this so a new intent
        // replaces the id.
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null) {
            if (extras_.containsKey(POST_ID_EXTRA)) {
                _postId = extras_.getString(POST_ID_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent intent) {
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
                SpeakInfoActivity_.super.refreshView();
            }
        }, 0);
    }

    @Override
    protected void loadError() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                SpeakInfoActivity_.super.loadError();
            }
        }, 0);
    }

    @Override
    void handleData(final String result) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                SpeakInfoActivity_.super.handleData(result);
            }
        }, 0);
    }

    @Override
    protected void loadData() {
        // The base loadData, with its blocking request, runs on the background executor; a
        // throwable is forwarded to the default uncaught handler.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    SpeakInfoActivity_.super.loadData();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<SpeakInfoActivity_.IntentBuilder_> {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, SpeakInfoActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), SpeakInfoActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), SpeakInfoActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Support fragment first, then platform fragment, then an Activity context; any other
            // Context starts the activity without the request code, so no result returns. The
            // support-fragment path passes no options.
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
         * Stores the post id and returns the builder, so calls can be chained before start.
         */
        public SpeakInfoActivity_.IntentBuilder_ _postId(String _postId) {
            return super.extra(POST_ID_EXTRA, _postId);
        }

    }

}
