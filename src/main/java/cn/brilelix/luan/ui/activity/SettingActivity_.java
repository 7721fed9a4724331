/*
 * Extends SettingActivity to wire it up through AndroidAnnotations. onCreate makes its own
 * notifier current while the preference helper is built and this instance registers as a listener.
 * It then restores the previous notifier and inflates the settings layout. Every setContentView
 * variant fires the notifier, which calls onViewChanged; that method looks up the views into the
 * parent's fields, attaches click and toggle handlers, and ends by calling setViews.
 * IntentBuilder_ starts the screen from a Context, a platform Fragment or a support Fragment.
 */
package cn.brilelix.luan.ui.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import cn.brilelix.luan.R;
import cn.brilelix.luan.util.Prefs_;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SettingActivity_
    extends SettingActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Owned by this instance, so the listener registered in init_ lands here and not in another
     * activity's notifier.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap must come before init_, because registerOnViewChangedListener adds to whichever
        // notifier is current at that moment.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Restored right after super.onCreate, so listeners registered later in the process are
        // not added to this activity.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is inflated only after super.onCreate returns, so onViewChanged, and with it
        // setViews, always runs after the parent's onCreate.
        setContentView(R.layout.activity_setting);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked; if the view under an id has a different type, the
        // ClassCastException surfaces at the assignment in onViewChanged.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        // Assigned before super.onCreate, so the parent's onCreate can already read myPrefs.
        myPrefs = new Prefs_(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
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

    public static SettingActivity_ .IntentBuilder_ intent(Context context) {
        return new SettingActivity_ .IntentBuilder_(context);
    }

    public static SettingActivity_ .IntentBuilder_ intent(Fragment fragment) {
        return new SettingActivity_ .IntentBuilder_(fragment);
    }

    public static SettingActivity_ .IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
        return new SettingActivity_ .IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup returns null when the inflated layout lacks that id. Fields may then be
        // null, and the handlers below are attached only to views that were found.
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        cacheSize = ((TextView) hasViews.internalFindViewById(R.id.cacheSize));
        textSizeLevel = ((TextView) hasViews.internalFindViewById(R.id.textSizeLevel));
        versNum = ((TextView) hasViews.internalFindViewById(R.id.versNum));
        themeSwitch = ((RadioGroup) hasViews.internalFindViewById(R.id.themeSwitch));
        themeRed = ((RadioButton) hasViews.internalFindViewById(R.id.themeRed));
        themeBlue = ((RadioButton) hasViews.internalFindViewById(R.id.themeBlue));
        themeGreen = ((RadioButton) hasViews.internalFindViewById(R.id.themeGreen));
        imgToggle = ((ToggleButton) hasViews.internalFindViewById(R.id.imgToggle));
        View view_clean = hasViews.internalFindViewById(R.id.cleanCache);
        View view_size = hasViews.internalFindViewById(R.id.textSize);
        View view_update = hasViews.internalFindViewById(R.id.versUpdate);
        if (view_clean!= null) {
            view_clean.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SettingActivity_ .this.cleanCache(view);
                }
            });
        }
        if (view_size!= null) {
            view_size.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SettingActivity_ .this.textSize(view);
                }
            });
        }
        if (view_update!= null) {
            view_update.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SettingActivity_ .this.versUpdate(view);
                }
            });
        }
        if (imgToggle!= null) {
            imgToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    SettingActivity_ .this.imgToggle(compoundButton, b);
                }
            });
        }
        // Called last so that every view field is already assigned when setViews reads it.
        setViews();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<SettingActivity_ .IntentBuilder_>
    {

        /**
         * Which of the two fields gets set depends on the constructor used; startForResult uses
         * the one that is non-null.
         */
        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, SettingActivity_ .class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment must already be attached, because its activity serves as the launch
            // context.
            super(fragment.getActivity(), SettingActivity_ .class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), SettingActivity_ .class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Precedence is support fragment, then platform fragment, then an Activity context,
            // and finally any other context.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A context that is not an Activity cannot receive a result, so the intent
                        // is started without the request code.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
