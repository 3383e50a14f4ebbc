/*
 * Builds and resumes the activity, advances the main looper two seconds so the delayed banner is
 * in place, draws the window's decor view into a bitmap the size of the window and writes that
 * bitmap as a PNG file.
 */
package com.galtanix.pandadiy;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

// The start: opens the app, lets two seconds pass and writes the window to target/screen.png.
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        View window = Robolectric.buildActivity(PandaDIYActivity.class).setup().get().getWindow().getDecorView();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        Bitmap screen = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(screen));
        // The relative path resolves against the working directory, and the target folder has to
        // exist already.
        FileOutputStream out = new FileOutputStream("target/screen.png");
        screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
    }
}
