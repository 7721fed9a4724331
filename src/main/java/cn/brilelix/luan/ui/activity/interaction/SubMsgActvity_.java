/*
 * Concrete subclass of SubMsgActvity that reads its launch extras, binds the message form's views,
 * wires their listeners and moves annotated methods onto their threads. onCreate registers the
 * activity on its own view-change notifier and injects extras before the parent onCreate. Setting
 * activity_submsg then fires onViewChanged, which assigns the fields, attaches listeners and calls
 * setViews. loadMsgBoardConfig and submitMsgToServer run on the background executor, while
 * refreshView, subError and handleRes are posted to the UI thread. IntentBuilder_ writes the three
 * extras under the keys declared here.
 */
package cn.brilelix.luan.ui.activity.interaction;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import cn.brilelix.luan.R;
import cn.brilelix.luan.data.model.MsgClassCodeType;
import cn.brilelix.luan.data.model.MsgGovernmentUnit;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SubMsgActvity_
    extends SubMsgActvity
    implements HasViews, OnViewChangedListener
{

    /**
     * Bundle keys shared by injectExtras_ and the builder setters. A value put under any other key
     * is never copied into the fields.
     */
    public final static String NAME_EXTRA = "_name";
    public final static String INDICATOR_ID_EXTRA = "_indicatorId";
    public final static String IS_LOCAL_EXTRA = "_isLocal";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Extras are injected before super.onCreate, so the parent's onCreate already sees _name,
        // _indicatorId and _isLocal.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout fires onViewChanged through the notifier that init_ registered this
        // activity on.
        setContentView(R.layout.activity_submsg);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Like the other setContentView variants, this notifies the listener so every view field is
     * looked up again for the new content.
     */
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

    public static SubMsgActvity_.IntentBuilder_ intent(Context context) {
        return new SubMsgActvity_.IntentBuilder_(context);
    }

    public static SubMsgActvity_.IntentBuilder_ intent(Fragment fragment) {
        return new SubMsgActvity_.IntentBuilder_(fragment);
    }

    public static SubMsgActvity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new SubMsgActvity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Fields are filled by id from the current content. An id missing from the layout leaves
        // its field null.
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        name = ((EditText) hasViews.internalFindViewById(R.id.name));
        phone = ((EditText) hasViews.internalFindViewById(R.id.phone));
        title = ((EditText) hasViews.internalFindViewById(R.id.title));
        content = ((EditText) hasViews.internalFindViewById(R.id.content));
        unit = ((Spinner) hasViews.internalFindViewById(R.id.unit));
        type = ((Spinner) hasViews.internalFindViewById(R.id.type));
        submit = ((Button) hasViews.internalFindViewById(R.id.submit));
        ly = ((LinearLayout) hasViews.internalFindViewById(R.id.ly));
        memberLy = ((LinearLayout) hasViews.internalFindViewById(R.id.memberLy));
        unitLabel = ((TextView) hasViews.internalFindViewById(R.id.unitLabel));
        typely = ((LinearLayout) hasViews.internalFindViewById(R.id.typely));
        unitly = ((LinearLayout) hasViews.internalFindViewById(R.id.unitly));
        isPublic = ((CheckBox) hasViews.internalFindViewById(R.id.isPublic));
        // Each listener is attached only when its view exists, so a layout lacking one of these
        // views does not fail here.
        if (submit!= null) {
            submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SubMsgActvity_.this.submit();
                }
            });
        }
        if (unit!= null) {
            unit.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // The item at the chosen position is cast to MsgGovernmentUnit, so the unit
                    // spinner's adapter must hold that type or the cast throws ClassCastException.
                    SubMsgActvity_.this.unit(true, ((MsgGovernmentUnit) parent.getAdapter().getItem(position)));
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                    // When nothing is selected, unit receives false and a null unit, so unit must
                    // accept null.
                    SubMsgActvity_.this.unit(false, null);
                }
            });
        }
        if (type!= null) {
            type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Same contract as the unit spinner, with MsgClassCodeType items.
                    SubMsgActvity_.this.type(true, ((MsgClassCodeType) parent.getAdapter().getItem(position)));
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                    SubMsgActvity_.this.type(false, null);
                }
            });
        }
        // Every check change forwards the new checked state to isPublic.
        if (isPublic!= null) {
            isPublic.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    SubMsgActvity_.this.isPublic(isChecked);
                }
            });
        }
        // setViews runs last, after all fields and listeners are in place.
        setViews();
    }

    /**
     * A key absent from the extras leaves its field unchanged. With no extras at all, nothing
     * changes.
     */
    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(NAME_EXTRA)) {
                _name = extras_.getString(NAME_EXTRA);
            }
            if (extras_.containsKey(INDICATOR_ID_EXTRA)) {
                // Bundle.getInt returns 0 if the value stored under this key is not an int.
                _indicatorId = extras_.getInt(INDICATOR_ID_EXTRA);
            }
            if (extras_.containsKey(IS_LOCAL_EXTRA)) {
                _isLocal = extras_.getBoolean(IS_LOCAL_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        injectExtras_();
    }

    @Override
    void refreshView() {
        // Posted with zero delay to the main thread, whatever thread calls it.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                SubMsgActvity_.super.refreshView();
            }
        }, 0L);
    }

    @Override
    protected void subError() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                SubMsgActvity_.super.subError();
            }
        }, 0L);
    }

    @Override
    void handleRes(final String res) {
        // res is final so the posted runnable can capture it. The parent then handles the reply on
        // the main thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                SubMsgActvity_.super.handleRes(res);
            }
        }, 0L);
    }

    @Override
    void loadMsgBoardConfig() {
        // Loads the board configuration on a worker thread. Any throwable goes to the process-wide
        // default uncaught-exception handler.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    SubMsgActvity_.super.loadMsgBoardConfig();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    void submitMsgToServer() {
        // The submission also runs on a worker thread, with the same throwable handling as
        // loadMsgBoardConfig.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    SubMsgActvity_.super.submitMsgToServer();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<SubMsgActvity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, SubMsgActvity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), SubMsgActvity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), SubMsgActvity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Launch order: a support fragment first, then a platform fragment with the stored
            // options, then an Activity context for a result. Any other context starts the screen
            // without a result.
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
         * Stored under NAME_EXTRA, which injectExtras_ reads back into _name.
         */
        public SubMsgActvity_.IntentBuilder_ _name(String _name) {
            return super.extra(NAME_EXTRA, _name);
        }

        /**
         * Stored under INDICATOR_ID_EXTRA and read back with getInt into _indicatorId.
         */
        public SubMsgActvity_.IntentBuilder_ _indicatorId(int _indicatorId) {
            return super.extra(INDICATOR_ID_EXTRA, _indicatorId);
        }

        /**
         * Stored under IS_LOCAL_EXTRA and read back with getBoolean into _isLocal.
         */
        public SubMsgActvity_.IntentBuilder_ _isLocal(boolean _isLocal) {
            return super.extra(IS_LOCAL_EXTRA, _isLocal);
        }

    }

}
