// Stand-in for android.support.v4.app.FragmentManager: runs transactions, keeps each fragment's lifecycle in step with its host (activity or parent fragment), and keeps the back stack.
package android.support.v4.app;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class FragmentManager {
    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    final FragmentActivity mActivity;   // host of an activity's manager
    final Fragment mParent;             // owner of a child manager
    final ArrayList<Fragment> mAdded = new ArrayList<>();
    final ArrayList<Fragment> mActive = new ArrayList<>();   // added, or removed but kept by the back stack
    final ArrayList<FragmentTransaction> mBackStack = new ArrayList<>();
    private final ArrayList<Runnable> mPending = new ArrayList<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private boolean mPosted;
    boolean mExecuting;
    int mCurState = Fragment.INITIALIZING;

    FragmentManager(FragmentActivity activity, Fragment parent) {
        mActivity = activity;
        mParent = parent;
    }

    FragmentActivity host() { return mActivity != null ? mActivity : mParent.mHost; }

    // ---- public API ----

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(this);
    }

    public boolean executePendingTransactions() { return execPendingActions(); }

    public Fragment findFragmentByTag(String tag) {
        if (tag == null) return null;
        for (int i = mAdded.size() - 1; i >= 0; i--) if (tag.equals(mAdded.get(i).mTag)) return mAdded.get(i);
        for (Fragment f : mActive) if (tag.equals(f.mTag)) return f;
        return null;
    }

    public Fragment findFragmentById(int id) {
        for (int i = mAdded.size() - 1; i >= 0; i--) if (mAdded.get(i).mFragmentId == id) return mAdded.get(i);
        for (Fragment f : mActive) if (f.mFragmentId == id) return f;
        return null;
    }

    public List<Fragment> getFragments() { return new ArrayList<>(mAdded); }

    public int getBackStackEntryCount() { return mBackStack.size(); }

    public void popBackStack() { enqueue(this::popNow); }

    public boolean popBackStackImmediate() {
        execPendingActions();
        boolean wasExecuting = mExecuting;
        mExecuting = true;
        boolean popped;
        try {
            popped = popNow();
        } finally {
            mExecuting = wasExecuting;
        }
        execPendingActions();
        return popped;
    }

    // ---- execution ----

    /** Runs the action now when on the main thread and not already running; else after the current run or on the main looper. */
    void enqueue(Runnable action) {
        synchronized (mPending) {
            mPending.add(action);
        }
        // On the main thread the queue runs at once, unlike the support library, where commit and
        // popBackStack only schedule the work for a later pass of the main thread.
        if (Looper.myLooper() == Looper.getMainLooper() && !mExecuting) {
            execPendingActions();
        } else {
            synchronized (mPending) {
                if (mPosted) return;
                mPosted = true;
            }
            mHandler.post(() -> {
                synchronized (mPending) {
                    mPosted = false;
                }
                execPendingActions();
            });
        }
    }

    boolean execPendingActions() {
        // A nested call returns false here. The support library instead throws
        // IllegalStateException when pending transactions are run while it is already running
        // them.
        if (mExecuting) return false;
        boolean ranAny = false;
        mExecuting = true;
        try {
            while (true) {
                Runnable r;
                synchronized (mPending) {
                    if (mPending.isEmpty()) break;
                    r = mPending.remove(0);
                }
                r.run();
                ranAny = true;
            }
        } finally {
            mExecuting = false;
        }
        return ranAny;
    }

    private boolean popNow() {
        if (mBackStack.isEmpty()) return false;
        mBackStack.remove(mBackStack.size() - 1).pop();
        return true;
    }

    /** Moves every fragment to follow the host's new state. */
    void dispatch(int state) {
        boolean up = state > mCurState;
        mCurState = state;
        boolean wasExecuting = mExecuting;
        mExecuting = true;
        try {
            ArrayList<Fragment> all = new ArrayList<>(mActive);
            for (int i = 0; i < all.size(); i++) {
                Fragment f = all.get(up ? i : all.size() - 1 - i);
                moveToState(f, f.mAdded ? state : Math.min(state, Fragment.CREATED));
            }
        } finally {
            mExecuting = wasExecuting;
        }
        if (state == Fragment.INITIALIZING) {
            synchronized (mPending) {
                mPending.clear();
            }
        } else {
            execPendingActions();
        }
    }

    void addFragment(Fragment f) {
        if (f.mAdded) {
            // A second add to the same manager is ignored here, unlike the support library, which
            // throws IllegalStateException for a fragment already added.
            if (f.mFragmentManager == this) return;
            throw new IllegalStateException("Fragment already added: " + f);
        }
        if (f.mFragmentManager != null && f.mFragmentManager != this) {
            throw new IllegalStateException("Fragment " + f + " belongs to another FragmentManager");
        }
        f.mFragmentManager = this;
        f.mAdded = true;
        mAdded.add(f);
        if (!mActive.contains(f)) mActive.add(f);
        if (f.mHasMenu) f.invalidateHostMenu();
        moveToState(f, mCurState);
    }

    /** keep: the fragment stays (without a view) for the back stack. */
    void removeFragment(Fragment f, boolean keep) {
        if (!f.mAdded || f.mFragmentManager != this) return;
        f.mAdded = false;
        mAdded.remove(f);
        if (f.mHasMenu && f.mHost != null && !f.mHidden) f.mHost.invalidateOptionsMenu();
        moveToState(f, keep ? Math.min(mCurState, Fragment.CREATED) : Fragment.INITIALIZING);
        if (!keep && f.mState == Fragment.INITIALIZING && mActive.remove(f)) f.resetState();
    }

    void hideFragment(Fragment f, boolean hide) {
        if (f.mHidden == hide) return;
        f.mHidden = hide;
        if (f.mView != null) f.mView.setVisibility(hide ? View.GONE : View.VISIBLE);
        if (f.mHasMenu && f.mHost != null) f.mHost.invalidateOptionsMenu();
        f.onHiddenChanged(hide);
    }

    void moveToState(Fragment f, int target) {
        while (f.mState < target) {
            switch (f.mState) {
                case Fragment.INITIALIZING:
                    FragmentActivity host = host();
                    if (host == null) return;
                    f.mHost = host;
                    f.mFragmentManager = this;
                    f.mParentFragment = mParent;
                    f.onAttach((Context) host);
                    f.mState = Fragment.CREATED;
                    f.onCreate(null);
                    break;
                case Fragment.CREATED:
                    if (!f.mFromLayout) createView(f);
                    f.onActivityCreated(null);
                    f.mState = Fragment.ACTIVITY_CREATED;
                    break;
                case Fragment.ACTIVITY_CREATED:
                    f.mState = Fragment.STARTED;
                    f.onStart();
                    break;
                default:
                    f.mState = Fragment.RESUMED;
                    f.onResume();
                    break;
            }
            if (f.mChildFragmentManager != null) f.mChildFragmentManager.dispatch(f.mState);
        }
        while (f.mState > target) {
            int next = f.mState - 1;
            if (f.mChildFragmentManager != null) f.mChildFragmentManager.dispatch(next);
            switch (f.mState) {
                case Fragment.RESUMED:
                    f.onPause();
                    break;
                case Fragment.STARTED:
                    f.onStop();
                    break;
                case Fragment.ACTIVITY_CREATED:
                    f.onDestroyView();
                    if (f.mView != null && f.mContainer != null) f.mContainer.removeView(f.mView);
                    f.mView = null;
                    f.mContainer = null;
                    break;
                default:
                    f.onDestroy();
                    f.mState = next;
                    f.onDetach();
                    f.mHost = null;
                    f.mChildFragmentManager = null;
                    f.mLayoutInflater = null;
                    if (!f.mAdded && mActive.remove(f)) f.resetState();
                    break;
            }
            f.mState = next;
        }
    }

    private void createView(Fragment f) {
        ViewGroup container = null;
        if (f.mContainerId != 0) {
            container = findContainer(f.mContainerId);
            if (container == null) {
                throw new IllegalArgumentException("No view found for id 0x"
                        + Integer.toHexString(f.mContainerId) + " for fragment " + f);
            }
        }
        View v = f.onCreateView(f.performGetLayoutInflater(), container, null);
        f.mContainer = container;
        f.mView = v;
        if (v != null) {
            if (container != null) container.addView(v);
            if (f.mHidden) v.setVisibility(View.GONE);
            f.onViewCreated(v, null);
        }
    }

    private ViewGroup findContainer(int id) {
        View v = null;
        if (mParent != null) {
            if (mParent.mView != null) v = mParent.mView.findViewById(id);
        } else if (mActivity != null) {
            v = mActivity.findViewById(id);
        }
        return v instanceof ViewGroup ? (ViewGroup) v : null;
    }

    /** A {@code <fragment>} tag met while inflating a layout: the fragment is added and its view made at once. */
    View inflateFragment(View parent, Context context, AttributeSet attrs) {
        String cls = attrs.getAttributeValue(null, "class");
        if (cls == null) cls = attrs.getAttributeValue(ANDROID_NS, "name");
        int id = attrs.getAttributeResourceValue(ANDROID_NS, "id", View.NO_ID);
        String tag = attrs.getAttributeValue(ANDROID_NS, "tag");
        int containerId = parent != null ? parent.getId() : View.NO_ID;
        if (cls == null) {
            throw new IllegalArgumentException(attrs.getPositionDescription() + ": <fragment> needs android:name or class");
        }
        Fragment f = id != View.NO_ID ? findFragmentById(id) : null;
        if (f == null && tag != null) f = findFragmentByTag(tag);
        if (f == null) {
            f = Fragment.instantiate(context, cls, null);
            f.mFromLayout = true;
            f.mFragmentId = id != View.NO_ID ? id : containerId;
            f.mContainerId = containerId;
            f.mTag = tag;
            addFragment(f);
        }
        if (f.mState < Fragment.CREATED) moveToState(f, Fragment.CREATED);
        if (f.mView == null) {
            LayoutInflater inflater = f.performGetLayoutInflater();
            View v = f.onCreateView(inflater, parent instanceof ViewGroup ? (ViewGroup) parent : null, null);
            if (v == null) throw new IllegalStateException("Fragment " + cls + " did not create a view.");
            f.mView = v;
            if (f.mHidden) v.setVisibility(View.GONE);
            f.onViewCreated(v, null);
        }
        if (id != View.NO_ID) f.mView.setId(id);
        if (tag != null && f.mView.getTag() == null) f.mView.setTag(tag);
        return f.mView;
    }

    // ---- options menu ----

    boolean dispatchCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        boolean show = false;
        for (Fragment f : new ArrayList<>(mAdded)) {
            if (f.mHidden || f.mState < Fragment.CREATED) continue;
            if (f.mHasMenu && f.mMenuVisible) {
                f.onCreateOptionsMenu(menu, inflater);
                show = true;
            }
            if (f.mChildFragmentManager != null) {
                show |= f.mChildFragmentManager.dispatchCreateOptionsMenu(menu, inflater);
            }
        }
        return show;
    }

    boolean dispatchOptionsItemSelected(MenuItem item) {
        for (Fragment f : new ArrayList<>(mAdded)) {
            if (f.mHidden || f.mState < Fragment.CREATED) continue;
            if (f.mHasMenu && f.mMenuVisible && f.onOptionsItemSelected(item)) return true;
            if (f.mChildFragmentManager != null && f.mChildFragmentManager.dispatchOptionsItemSelected(item)) {
                return true;
            }
        }
        return false;
    }
}
