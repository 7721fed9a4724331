// Stand-in for android.support.v4.widget.DrawerLayout: a FrameLayout whose children with a left/right (start/end) layout_gravity are drawers, hidden until opened; a touch outside an open drawer closes it.
package android.support.v4.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;

public class DrawerLayout extends FrameLayout {
    public static final int STATE_IDLE = 0;

    public interface DrawerListener {
        void onDrawerSlide(View drawerView, float slideOffset);

        void onDrawerOpened(View drawerView);

        void onDrawerClosed(View drawerView);

        void onDrawerStateChanged(int newState);
    }

    private final ArrayList<DrawerListener> mListeners = new ArrayList<>();
    private boolean mClosingByTouch;

    public DrawerLayout(Context context) { super(context); }

    public DrawerLayout(Context context, AttributeSet attrs) { super(context, attrs); }

    public DrawerLayout(Context context, AttributeSet attrs, int defStyleAttr) { super(context, attrs, defStyleAttr); }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        // Closed drawers are hidden with GONE from the moment they are added, where the support
        // library keeps them laid out off screen and slides them in.
        if (isDrawerView(child)) child.setVisibility(GONE);
    }

    /** LEFT, RIGHT or another horizontal gravity, resolved for the layout direction. */
    private int side(int gravity) {
        return Gravity.getAbsoluteGravity(gravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
    }

    private int side(View child) {
        ViewGroup.LayoutParams lp = child.getLayoutParams();
        return lp instanceof FrameLayout.LayoutParams ? side(((FrameLayout.LayoutParams) lp).gravity) : Gravity.NO_GRAVITY;
    }

    boolean isDrawerView(View child) {
        int s = side(child);
        return s == Gravity.LEFT || s == Gravity.RIGHT;
    }

    private View drawer(int gravity) {
        for (int i = 0; i < getChildCount(); i++) {
            if (isDrawerView(getChildAt(i)) && side(getChildAt(i)) == side(gravity)) return getChildAt(i);
        }
        throw new IllegalArgumentException("No drawer view found with gravity " + Gravity.toString(gravity));
    }

    public void openDrawer(int gravity) { openDrawer(drawer(gravity)); }

    public void closeDrawer(int gravity) { closeDrawer(drawer(gravity)); }

    public void openDrawer(View drawerView) { setOpen(drawerView, true); }

    public void closeDrawer(View drawerView) { setOpen(drawerView, false); }

    private void setOpen(View drawerView, boolean open) {
        if (!isDrawerView(drawerView)) throw new IllegalArgumentException("View " + drawerView + " is not a sliding drawer");
        if (isDrawerOpen(drawerView) == open) return;
        drawerView.setVisibility(open ? VISIBLE : GONE);
        if (open) drawerView.bringToFront();
        // Opening and closing are instant: each listener gets one slide offset of 1 or 0, then
        // opened or closed, then STATE_IDLE, without the settling animation of the support
        // library.
        for (DrawerListener l : new ArrayList<>(mListeners)) {
            l.onDrawerSlide(drawerView, open ? 1f : 0f);
            if (open) l.onDrawerOpened(drawerView);
            else l.onDrawerClosed(drawerView);
            l.onDrawerStateChanged(STATE_IDLE);
        }
    }

    public void closeDrawers() {
        for (int i = getChildCount() - 1; i >= 0; i--) if (isDrawerView(getChildAt(i))) closeDrawer(getChildAt(i));
    }

    public boolean isDrawerOpen(int gravity) {
        for (int i = 0; i < getChildCount(); i++) {
            if (isDrawerView(getChildAt(i)) && side(getChildAt(i)) == side(gravity)) return isDrawerOpen(getChildAt(i));
        }
        return false;
    }

    /**
     * A view that is not a drawer gives false here, where the support library throws
     * IllegalArgumentException.
     */
    public boolean isDrawerOpen(View drawer) { return isDrawerView(drawer) && drawer.getVisibility() == VISIBLE; }

    public void addDrawerListener(DrawerListener listener) { mListeners.add(listener); }

    public void removeDrawerListener(DrawerListener listener) { mListeners.remove(listener); }

    /** A touch that starts outside every open drawer closes them and is not passed on. */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            boolean anyOpen = false;
            for (int i = 0; i < getChildCount(); i++) {
                View c = getChildAt(i);
                if (!isDrawerOpen(c)) continue;
                if (ev.getX() >= c.getLeft() && ev.getX() < c.getRight() && ev.getY() >= c.getTop() && ev.getY() < c.getBottom()) {
                    return mClosingByTouch = false;
                }
                anyOpen = true;
            }
            mClosingByTouch = anyOpen;
            if (anyOpen) closeDrawers();
        }
        return mClosingByTouch;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mClosingByTouch) return super.onTouchEvent(ev);
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) mClosingByTouch = false;
        return true;
    }
}
