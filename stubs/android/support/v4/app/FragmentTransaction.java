// Stand-in for android.support.v4.app.FragmentTransaction: a list of add/replace/remove/hide/show operations run by its FragmentManager, reversible for the back stack.
package android.support.v4.app;

import java.util.ArrayList;

public class FragmentTransaction {
    private static final int ADD = 1, REPLACE = 2, REMOVE = 3, HIDE = 4, SHOW = 5;

    private static final class Op {
        final int cmd, containerId;
        final Fragment fragment;
        final String tag;
        final ArrayList<Fragment> replaced = new ArrayList<>();

        Op(int cmd, Fragment fragment, int containerId, String tag) {
            this.cmd = cmd;
            this.fragment = fragment;
            this.containerId = containerId;
            this.tag = tag;
        }
    }

    private final FragmentManager mManager;
    private final ArrayList<Op> mOps = new ArrayList<>();
    private boolean mAddToBackStack, mCommitted;

    FragmentTransaction(FragmentManager manager) { mManager = manager; }

    public FragmentTransaction add(Fragment fragment, String tag) { return op(ADD, fragment, 0, tag); }

    public FragmentTransaction add(int containerViewId, Fragment fragment) { return op(ADD, fragment, containerViewId, null); }

    public FragmentTransaction add(int containerViewId, Fragment fragment, String tag) { return op(ADD, fragment, containerViewId, tag); }

    public FragmentTransaction replace(int containerViewId, Fragment fragment) { return replace(containerViewId, fragment, null); }

    public FragmentTransaction replace(int containerViewId, Fragment fragment, String tag) {
        if (containerViewId == 0) throw new IllegalArgumentException("Must use non-zero containerViewId");
        return op(REPLACE, fragment, containerViewId, tag);
    }

    public FragmentTransaction remove(Fragment fragment) { return op(REMOVE, fragment, 0, null); }

    public FragmentTransaction hide(Fragment fragment) { return op(HIDE, fragment, 0, null); }

    public FragmentTransaction show(Fragment fragment) { return op(SHOW, fragment, 0, null); }

    public FragmentTransaction addToBackStack(String name) {
        // The name is not kept in this stub, unlike the support library, which stores it on the
        // back stack entry for getName and popBackStack(String, int).
        mAddToBackStack = true;
        return this;
    }

    /** Runs at once when called on the main thread outside another run of the same manager, else right after it. */
    public int commit() {
        markCommitted();
        int index = mAddToBackStack ? mManager.getBackStackEntryCount() : -1;
        mManager.enqueue(this::run);
        return index;
    }

    public int commitAllowingStateLoss() { return commit(); }

    public void commitNow() {
        if (mAddToBackStack) throw new IllegalStateException("This transaction is already being added to the back stack");
        markCommitted();
        mManager.enqueue(this::run);
        mManager.execPendingActions();
    }

    public void commitNowAllowingStateLoss() { commitNow(); }

    private void markCommitted() {
        if (mCommitted) throw new IllegalStateException("commit already called");
        mCommitted = true;
    }

    private FragmentTransaction op(int cmd, Fragment fragment, int containerId, String tag) {
        if (fragment == null) throw new IllegalArgumentException("Fragment is null");
        mOps.add(new Op(cmd, fragment, containerId, tag));
        return this;
    }

    void run() {
        FragmentManager fm = mManager;
        for (Op op : mOps) {
            Fragment f = op.fragment;
            if (op.cmd == REPLACE) {
                for (Fragment old : new ArrayList<>(fm.mAdded)) {
                    if (old != f && old.mContainerId == op.containerId) {
                        op.replaced.add(old);
                        fm.removeFragment(old, mAddToBackStack);
                    }
                }
            }
            if (op.cmd == ADD || op.cmd == REPLACE) {
                // No check is made against a tag or container id the fragment already had. The
                // support library throws IllegalStateException when they differ.
                if (!f.mAdded && op.containerId != 0) f.mContainerId = f.mFragmentId = op.containerId;
                if (!f.mAdded && op.tag != null) f.mTag = op.tag;
                fm.addFragment(f);
            } else if (op.cmd == REMOVE) {
                fm.removeFragment(f, mAddToBackStack);
            } else {
                fm.hideFragment(f, op.cmd == HIDE);
            }
        }
        if (mAddToBackStack) fm.mBackStack.add(this);
    }

    /** Undoes run(), for popBackStack. */
    void pop() {
        FragmentManager fm = mManager;
        for (int i = mOps.size() - 1; i >= 0; i--) {
            Op op = mOps.get(i);
            if (op.cmd == ADD || op.cmd == REPLACE) {
                fm.removeFragment(op.fragment, false);
                for (Fragment old : op.replaced) fm.addFragment(old);
            } else if (op.cmd == REMOVE) {
                fm.addFragment(op.fragment);
            } else {
                fm.hideFragment(op.fragment, op.cmd == SHOW);
            }
        }
    }
}
