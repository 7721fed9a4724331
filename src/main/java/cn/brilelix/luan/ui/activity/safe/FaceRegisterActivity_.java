/*
 * Gives FaceRegisterActivity its views once its layout is set: the toolbar, both camera surface
 * views and the custom view are looked up and stored in the parent's fields, and then setupViews
 * runs. onCreate makes this instance's OnViewChangedNotifier the current one only while the
 * parent's onCreate runs, then puts back the previous one and sets the layout. Each setContentView
 * overload fires that notifier, which calls onViewChanged. The static intent methods return an
 * IntentBuilder_ that records whether it was made from a context, a platform fragment or a support
 * fragment, and startForResult launches through that owner.
 */
package cn.brilelix.luan.ui.activity.safe;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;

import com.guo.android_extend.widget.CameraGLSurfaceView;
import com.guo.android_extend.widget.CameraSurfaceView;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FaceRegisterActivity_ extends FaceRegisterActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Belongs to this instance; any listener registered while it is the current notifier is told
     * each time the content view changes.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public void onCreate(Bundle savedInstanceState) {
        // init_ registers with whichever notifier is current, so this one is swapped in first and
        // the previous one is restored right after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set only after the parent's onCreate has finished, and this call is what
        // leads to onViewChanged and so to setupViews.
        setContentView(cn.brilelix.luan.R.layout.activity_face_register2);
    }

    @SuppressWarnings("unchecked")
    public<T extends View> T internalFindViewById(int id) {
        // The cast is unchecked, so if the caller expects a different type from the view with this
        // id, the ClassCastException is thrown where the result is assigned.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * All three overloads call super and then notify, so the view fields are rebound whichever way
     * the content is set.
     */
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FaceRegisterActivity_.IntentBuilder_ intent(Context context) {
        return new FaceRegisterActivity_.IntentBuilder_(context);
    }

    public static FaceRegisterActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new FaceRegisterActivity_.IntentBuilder_(fragment);
    }

    public static FaceRegisterActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new FaceRegisterActivity_.IntentBuilder_(supportFragment);
    }

    /**
     * A field stays null if the layout has no view with that id; setupViews runs only after all
     * four lookups so it can use them.
     */
    public void onViewChanged(HasViews hasViews) {
        toolbar = ((Toolbar) hasViews.internalFindViewById(cn.brilelix.luan.R.id.toolbar));
        surfaceView = ((CameraSurfaceView) hasViews.internalFindViewById(cn.brilelix.luan.R.id.surfaceView));
        glsurfaceView = ((CameraGLSurfaceView) hasViews.internalFindViewById(cn.brilelix.luan.R.id.glsurfaceView));
        customView = ((CustomView) hasViews.internalFindViewById(cn.brilelix.luan.R.id.customView));
        setupViews();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<FaceRegisterActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, FaceRegisterActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's activity becomes the builder's context, so the fragment must be
            // attached when this runs.
            super(fragment.getActivity(), FaceRegisterActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), FaceRegisterActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Picks the starter in a fixed order: support fragment, then platform fragment, then an
         * Activity context, so the result goes back to whoever built the intent. A context that is
         * not an Activity cannot get a result, so it falls back to startActivity and requestCode
         * is dropped.
         */
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                // Unlike the other branches, this call passes no options bundle.
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_ != null) {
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

    }

}
