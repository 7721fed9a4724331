// Stand-in for android.support.v4.app.FragmentActivity: a framework Activity that hosts support fragments (lifecycle, back stack, options menu, <fragment> tags).
package android.support.v4.app;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;

public class FragmentActivity extends Activity {
    final FragmentManager mFragments = new FragmentManager(this, null);

    public FragmentManager getSupportFragmentManager() { return mFragments; }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The Bundle reaches only the framework Activity, unlike the support library, where
        // FragmentActivity recreates its fragments from the saved state.
        mFragments.dispatch(Fragment.CREATED);
    }

    @Override
    protected void onStart() {
        super.onStart();
        mFragments.dispatch(Fragment.ACTIVITY_CREATED);
        mFragments.dispatch(Fragment.STARTED);
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        mFragments.dispatch(Fragment.RESUMED);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mFragments.dispatch(Fragment.STARTED);
    }

    @Override
    protected void onStop() {
        super.onStop();
        mFragments.dispatch(Fragment.ACTIVITY_CREATED);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mFragments.dispatch(Fragment.INITIALIZING);
    }

    /** A fragment's request carries FROM_FRAGMENT in its code; its answer goes to that fragment. */
    static final int FROM_FRAGMENT = 0x10000;
    Fragment mPermissionsFragment;

    /**
     * Only the last requesting fragment is remembered, and the request code is not checked. The
     * support library instead puts the fragment's index in the upper bits of the code and throws
     * when the caller's code uses more than the lower 16 bits.
     */
    void requestPermissionsFromFragment(Fragment fragment, String[] permissions, int requestCode) {
        mPermissionsFragment = fragment;
        requestPermissions(permissions, FROM_FRAGMENT | requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Fragment fragment = mPermissionsFragment;
        if ((requestCode & FROM_FRAGMENT) != 0 && fragment != null) {
            mPermissionsFragment = null;
            fragment.onRequestPermissionsResult(requestCode & ~FROM_FRAGMENT, permissions, grantResults);
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /** Pops the fragment back stack first; finishes when it is empty. */
    @Override
    public void onBackPressed() { if (!mFragments.popBackStackImmediate()) super.onBackPressed(); }

    @Override
    public boolean onCreatePanelMenu(int featureId, Menu menu) {
        boolean show = super.onCreatePanelMenu(featureId, menu);
        if (featureId == Window.FEATURE_OPTIONS_PANEL) {
            show |= mFragments.dispatchCreateOptionsMenu(menu, getMenuInflater());
        }
        return show;
    }

    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        if (super.onMenuItemSelected(featureId, item)) return true;
        return featureId == Window.FEATURE_OPTIONS_PANEL && mFragments.dispatchOptionsItemSelected(item);
    }

    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        if ("fragment".equals(name)) return mFragments.inflateFragment(parent, context, attrs);
        return super.onCreateView(parent, name, context, attrs);
    }
}
