package cn.brilelix.luan;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.brilelix.luan.application.App;
import cn.brilelix.luan.data.model.RootCategory;
import cn.brilelix.luan.ui.fragment.home.HomeFragment;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowProgressDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import okhttp3.OkHttpClient;
import portal.PortalServer;
import retrofit2.Retrofit;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Drives the app as a user does: starts an activity, waits for the screen, clicks what it shows. */
public final class AppDriver {

    private AppDriver() {
    }

    /** Starts the app's activity as a new process would: the app's static state as it is at first. */
    public static <T extends Activity> T start(Class<T> activityClass) {
        return launch(activityClass).get();
    }

    /** As {@link #start}, with the controller that moves the activity through its lifecycle. */
    public static <T extends Activity> ActivityController<T> launch(Class<T> activityClass) {
        // Static state survives between tests in one JVM. Clearing it makes each start look like a
        // fresh process.
        RootCategory.selectedCategoryList.clear();
        RootCategory.unselectedCategoryList.clear();
        HomeFragment.tagIndex = 0;
        // Started before the activity, so its first requests find the portal answering.
        PortalServer.start();
        // setup takes the activity through create, start, postCreate, resume and visible.
        return Robolectric.buildActivity(activityClass).setup();
    }

    /** Runs the main looper (background loads post their results there) until the condition holds, 15 s at most. */
    public static boolean waitUntil(BooleanSupplier condition) {
        // 150 rounds with a 100 ms sleep make the 15 s limit. The looper is idled before each
        // check, so results posted meanwhile are seen.
        for (int i = 0; i < 150; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                // Restores the flag so the caller's thread still sees the interruption.
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return false;
    }

    /** The visible text of the screen, waited for until it holds {@code text}. */
    public static String waitForText(Activity activity, String text) {
        View root = activity.getWindow().getDecorView();
        // The wait's result is ignored; the caller asserts on the returned text.
        waitUntil(() -> textOf(root).contains(text));
        return textOf(root);
    }

    public static String textOf(View view) {
        // GONE and INVISIBLE subtrees add nothing, so hidden pages don't count as shown.
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        // Each non-empty text ends with a newline, so texts of neighbouring views never run
        // together.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            sb.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                sb.append(textOf(((ViewGroup) view).getChildAt(i)));
            }
        }
        return sb.toString();
    }

    /** The step, run while every call through App.mRetrofit fails, ends in server_error and leaves no wait dialog. */
    public static void offline(Runnable step) {
        Retrofit online = App.mRetrofit;
        // Every call through this client fails with IOException before a request leaves, as with
        // no network.
        App.mRetrofit = new Retrofit.Builder().baseUrl("http://www.portal.example/").client(new OkHttpClient.Builder()
                .addInterceptor(chain -> { throw new IOException("offline"); }).build()).build();
        try {
            // Cleared first so an earlier toast can't satisfy the wait.
            ShadowToast.reset();
            step.run();
            String error = RuntimeEnvironment.getApplication().getString(R.string.server_error);
            assertTrue(waitUntil(() -> error.equals(ShadowToast.getTextOfLatestToast())));
            ShadowToast.reset();
            assertNoWaitDialog();
        } finally {
            // Restored even when the step or an assertion throws, so later steps are online again.
            App.mRetrofit = online;
        }
    }

    /** The wait dialog, if one was shown, is gone again. */
    public static void assertNoWaitDialog() {
        Dialog wait = ShadowProgressDialog.getLatestDialog();
        assertTrue(wait == null || !wait.isShowing());
    }

    /** Scrolls the shown list to its last row, as a finger does, and waits while the next page loads. */
    public static XRecyclerView scrollToEnd(Activity activity) {
        XRecyclerView list = findView(activity.getWindow().getDecorView(), XRecyclerView.class);
        // Reaching the last row makes the list load its next page.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        // The loading footer's text. The wait ends once it is gone, or after 15 s.
        waitUntil(() -> !textOf(list).contains("正在加载"));
        return list;
    }

    /** The first visible view of the type on the screen. */
    public static <T extends View> T findView(View view, Class<T> type) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = findView(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The first visible TextView whose text is {@code text}. */
    public static TextView findText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Waits for the text on the screen and clicks it (or its nearest clickable parent), as a finger would. */
    public static void clickText(Activity activity, String text) {
        // No assertion here; a missing text is reported by tapAtOnce together with the screen's
        // text.
        waitUntil(() -> findText(activity.getWindow().getDecorView(), text) != null);
        tapAtOnce(activity, text);
        // Runs what the click posted before returning.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the text as {@link #clickText} does, at once: before the main looper runs what is posted to it. */
    public static void tapAtOnce(Activity activity, String text) {
        View root = activity.getWindow().getDecorView();
        View view = findText(root, text);
        assertNotNull("no \"" + text + "\" on the screen:\n" + textOf(root), view);
        // Climbs to the nearest clickable ancestor, since the listener may sit on a row that
        // contains the label.
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        // performClick returns false when no listener handled the click, which fails here.
        assertTrue(view.performClick());
    }

    /** The activity that the app started last from {@code from}, built and shown. */
    public static Activity next(Activity from) {
        // Robolectric records started activities but doesn't create them. This builds the one the
        // intent names, with that intent.
        android.content.Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity was started", intent);
        try {
            // The intent must name a component; one carrying only an action throws here.
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
