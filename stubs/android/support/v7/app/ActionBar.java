// Stand-in for android.support.v7.app.ActionBar: forwards to the framework ActionBar of the activity.
package android.support.v7.app;

public class ActionBar {
    final android.app.ActionBar mBar;

    ActionBar(android.app.ActionBar bar) { mBar = bar; }

    public void setDisplayHomeAsUpEnabled(boolean showHomeAsUp) { mBar.setDisplayHomeAsUpEnabled(showHomeAsUp); }

    public void setHomeButtonEnabled(boolean enabled) { mBar.setHomeButtonEnabled(enabled); }

    public void setDisplayShowTitleEnabled(boolean showTitle) { mBar.setDisplayShowTitleEnabled(showTitle); }

    public void setTitle(CharSequence title) { mBar.setTitle(title); }

    public void setTitle(int resId) { mBar.setTitle(resId); }

    public void show() { mBar.show(); }

    public void hide() { mBar.hide(); }

}
