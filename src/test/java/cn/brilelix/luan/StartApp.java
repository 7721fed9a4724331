/*
 * A Robolectric test that starts the launcher through AppDriver and waits for the home screen to
 * show 部门动态. It prints the visible text, then lays out the window at 1080x1920 and renders it to
 * target/start.png, and only then asserts. Native graphics mode lets the draw produce real pixels.
 */
package cn.brilelix.luan;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import cn.brilelix.luan.ui.activity.MainActivity_;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import static org.junit.Assert.assertTrue;

/**
 * The start: the portal stand-in, App and the launcher under Robolectric. Prints the text of the
 * first screen and writes its picture to target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void theLauncherShowsTheHomeChannels() throws Exception {
        MainActivity_ activity = AppDriver.start(MainActivity_.class);
        String shown = AppDriver.waitForText(activity, "部门动态");
        System.out.println(shown);

        View root = activity.getWindow().getDecorView();
        // Measuring and laying out at exactly 1080x1920 fixes the size of the picture, and the
        // bitmap has the same size so the draw fills it.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The target directory must already exist, because FileOutputStream does not create parent
        // directories.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The assertion comes after the picture is written, so a picture exists even when the text
        // never appeared; the printed text is the failure message.
        assertTrue(shown, shown.contains("部门动态"));
    }
}
