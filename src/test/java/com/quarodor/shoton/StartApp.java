/*
 * Builds MainActivity under Robolectric on a 360 by 640 dp extra-high-density screen, draws its
 * window's decor view into a bitmap and writes that bitmap as a PNG under target.
 */
package com.quarodor.shoton;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.quarodor.shoton.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start: launches the LAUNCHER activity under Robolectric, as the host would, and saves a
 * screenshot of the home screen. Run by the README's start command, not by surefire.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        // setup() runs create, start, post-create, resume and visible, so the decor view is laid
        // out with a size before it is read. createBitmap throws on a zero width or height.
        View root = Robolectric.buildActivity(MainActivity.class).setup().get().getWindow().getDecorView();
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        // This relative path resolves against the working directory, and the target folder must
        // already exist or the stream throws FileNotFoundException.
        File file = new File("target/home-screen.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality of 100 is ignored.
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Home screen screenshot: " + file.getAbsolutePath());
    }
}
