/*
 * Concrete subclass of FaceDetecterActivity that injects the Camera extra, binds its four views
 * and runs setupViews once they exist. onCreate registers the activity on its own view-change
 * notifier and reads extras before the parent onCreate. Setting activity_face_detecter then fires
 * onViewChanged. IntentBuilder_ starts the screen for a result from a context or from either kind
 * of fragment, and camera() sets the extra that injectExtras_ reads back.
 */
package cn.brilelix.luan.ui.activity.safe;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;

import cn.brilelix.luan.R;

import com.guo.android_extend.widget.CameraGLSurfaceView;
import com.guo.android_extend.widget.CameraSurfaceView;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FaceDetecterActivity_
    extends FaceDetecterActivity
    implements HasViews, OnViewChangedListener
{

    public final static String CAMERA_EXTRA = "Camera";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The shared notifier is swapped only for the span of init_ and super.onCreate, then
        // restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout notifies the registered listener, which binds the views and calls
        // setupViews.
        setContentView(R.layout.activity_face_detecter);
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
     * Every setContentView variant notifies the listener, so replacing the content rebinds the
     * views and reruns setupViews.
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

    public static FaceDetecterActivity_.IntentBuilder_ intent(Context context) {
        return new FaceDetecterActivity_.IntentBuilder_(context);
    }

    public static FaceDetecterActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new FaceDetecterActivity_.IntentBuilder_(fragment);
    }

    public static FaceDetecterActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new FaceDetecterActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        surfaceView = ((CameraSurfaceView) hasViews.internalFindViewById(R.id.surfaceView));
        glsurfaceView = ((CameraGLSurfaceView) hasViews.internalFindViewById(R.id.glsurfaceView));
        customView = ((CustomView) hasViews.internalFindViewById(R.id.customView));
        // setupViews uses every field assigned above, so it must run after the lookups.
        setupViews();
    }

    /**
     * Without the Camera key, camera keeps its default of 0, which the parent treats as the back
     * camera.
     */
    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(CAMERA_EXTRA)) {
                camera = extras_.getInt(CAMERA_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        injectExtras_();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<FaceDetecterActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, FaceDetecterActivity_.class);
        }

        /**
         * The fragment's activity supplies the context, and the fragment is kept so the result is
         * delivered to it.
         */
        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), FaceDetecterActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), FaceDetecterActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Launch order: a support fragment first, then a platform fragment with the stored
            // options, then an Activity context through ActivityCompat.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A context that is not an Activity cannot receive a result, so the screen
                        // starts without one.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

        /**
         * Stores the camera choice under CAMERA_EXTRA. A value of 1 selects the front camera in
         * setupViews.
         */
        public FaceDetecterActivity_.IntentBuilder_ camera(int camera) {
            return super.extra(CAMERA_EXTRA, camera);
        }

    }

}
