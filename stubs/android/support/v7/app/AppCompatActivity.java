// Stand-in for android.support.v7.app.AppCompatActivity: a FragmentActivity whose support action bar is the framework one (a Toolbar set with setActionBar when the theme has no window action bar).
package android.support.v7.app;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.Toolbar;

public class AppCompatActivity extends FragmentActivity {
    private ActionBar mSupportActionBar;

    public void setSupportActionBar(Toolbar toolbar) {
        // AppCompatActivity throws in this case, but this stub swallows it.
        try {
            setActionBar(toolbar);
        } catch (IllegalStateException e) {
            // the window already has an action bar from the theme: the toolbar stays a plain view
        }
        mSupportActionBar = null;
    }

    public ActionBar getSupportActionBar() {
        android.app.ActionBar bar = getActionBar();
        if (bar == null) return null;
        if (mSupportActionBar == null || mSupportActionBar.mBar != bar) mSupportActionBar = new ActionBar(bar);
        return mSupportActionBar;
    }

    public void supportInvalidateOptionsMenu() { invalidateOptionsMenu(); }
}
