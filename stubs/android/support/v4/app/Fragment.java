// Stand-in for android.support.v4.app.Fragment: a piece of UI whose lifecycle its FragmentManager drives.
package android.support.v4.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

public class Fragment {
    static final int INITIALIZING = 0, CREATED = 1, ACTIVITY_CREATED = 2, STARTED = 3, RESUMED = 4;

    int mState = INITIALIZING;
    FragmentActivity mHost;
    FragmentManager mFragmentManager;
    Fragment mParentFragment;
    FragmentManager mChildFragmentManager;
    Bundle mArguments;
    String mTag;
    int mFragmentId;
    int mContainerId;
    ViewGroup mContainer;
    View mView;
    LayoutInflater mLayoutInflater;
    boolean mAdded, mHidden, mFromLayout, mHasMenu, mMenuVisible = true, mUserVisibleHint = true;

    public Fragment() { }

    /**
     * Wraps failures in a plain RuntimeException, while the library throws
     * Fragment.InstantiationException.
     */
    public static Fragment instantiate(Context context, String fname, Bundle args) {
        try {
            Fragment f = (Fragment) context.getClassLoader().loadClass(fname).getConstructor().newInstance();
            if (args != null) {
                args.setClassLoader(f.getClass().getClassLoader());
                f.setArguments(args);
            }
            return f;
        } catch (ReflectiveOperationException | ClassCastException e) {
            throw new RuntimeException("Unable to instantiate fragment " + fname, e);
        }
    }

    /** Back to the state of a new fragment once it has been removed for good. */
    void resetState() {
        mFragmentManager = null;
        mParentFragment = null;
        mFragmentId = 0;
        mContainerId = 0;
        mTag = null;
        mHidden = false;
        mFromLayout = false;
    }

    // ---- host, arguments, resources ----

    public final FragmentActivity getActivity() { return mHost; }

    public final FragmentActivity requireActivity() {
        if (mHost == null) throw new IllegalStateException("Fragment " + this + " not attached to an activity.");
        return mHost;
    }

    public Context getContext() { return mHost; }

    public final Context requireContext() {
        if (mHost == null) throw new IllegalStateException("Fragment " + this + " not attached to a context.");
        return mHost;
    }

    public final Resources getResources() { return requireContext().getResources(); }

    public final String getString(int resId) { return getResources().getString(resId); }

    public final CharSequence getText(int resId) { return getResources().getText(resId); }

    public void setArguments(Bundle args) { mArguments = args; }

    public final Bundle getArguments() { return mArguments; }

    public final int getId() { return mFragmentId; }

    public final String getTag() { return mTag; }

    public final FragmentManager getFragmentManager() { return mFragmentManager; }

    public final Fragment getParentFragment() { return mParentFragment; }

    public final FragmentManager getChildFragmentManager() {
        if (mChildFragmentManager == null) {
            mChildFragmentManager = new FragmentManager(null, this);
            mChildFragmentManager.mCurState = mState;
        }
        return mChildFragmentManager;
    }

    public final boolean isAdded() { return mHost != null && mAdded; }

    public final boolean isHidden() { return mHidden; }

    public final boolean isResumed() { return mState >= RESUMED; }

    public View getView() { return mView; }

    // ---- inflater ----

    public final LayoutInflater getLayoutInflater() {
        return mLayoutInflater != null ? mLayoutInflater : performGetLayoutInflater();
    }

    LayoutInflater performGetLayoutInflater() {
        mLayoutInflater = onGetLayoutInflater(null);
        return mLayoutInflater;
    }

    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        return requireActivity().getLayoutInflater();
    }

    // ---- activities ----

    public void startActivity(Intent intent) { requireActivity().startActivity(intent); }

    /**
     * Goes straight to the activity, so the result arrives at the activity's onActivityResult; the
     * library routes the request through its host and hands the result back to this fragment.
     */
    public void startActivityForResult(Intent intent, int requestCode) {
        requireActivity().startActivityForResult(intent, requestCode);
    }

    /** Asks the host; the answer comes back to this fragment's onRequestPermissionsResult. */
    public final void requestPermissions(String[] permissions, int requestCode) {
        requireActivity().requestPermissionsFromFragment(this, permissions, requestCode);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) { }

    // ---- menus and visibility hints ----

    public void setHasOptionsMenu(boolean hasMenu) {
        if (mHasMenu != hasMenu) {
            mHasMenu = hasMenu;
            invalidateHostMenu();
        }
    }

    public void setMenuVisibility(boolean menuVisible) {
        if (mMenuVisible != menuVisible) {
            mMenuVisible = menuVisible;
            if (mHasMenu) invalidateHostMenu();
        }
    }

    void invalidateHostMenu() { if (isAdded() && !mHidden) mHost.invalidateOptionsMenu(); }

    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) { }

    public boolean onOptionsItemSelected(MenuItem item) { return false; }

    /**
     * Only stores the flag; in the library, turning the hint on for an added fragment also runs a
     * start that was deferred while the hint was off.
     */
    public void setUserVisibleHint(boolean isVisibleToUser) { mUserVisibleHint = isVisibleToUser; }

    public boolean getUserVisibleHint() { return mUserVisibleHint; }

    // ---- lifecycle callbacks (called by FragmentManager) ----

    public void onAttach(Context context) { if (mHost != null) onAttach((Activity) mHost); }

    @Deprecated
    public void onAttach(Activity activity) { }

    public void onCreate(Bundle savedInstanceState) { }

    /** Returns null: the generated {@code Foo_} subclasses inflate their layout when this gives none. */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) { return null; }

    public void onViewCreated(View view, Bundle savedInstanceState) { }

    public void onActivityCreated(Bundle savedInstanceState) { }

    public void onStart() { }

    public void onResume() { }

    public void onHiddenChanged(boolean hidden) { }

    public void onPause() { }

    public void onStop() { }

    public void onDestroyView() { }

    public void onDestroy() { }

    public void onDetach() { }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{" + Integer.toHexString(System.identityHashCode(this))
                + (mFragmentId != 0 ? " id=0x" + Integer.toHexString(mFragmentId) : "")
                + (mTag != null ? " " + mTag : "") + "}";
    }
}
