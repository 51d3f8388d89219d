/*
 * Builds whichever activity the package's launch intent names, fully started, and renders its
 * window into a bitmap saved as a PNG.
 */
package com.torvatix.handwriting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The app's start: opens the launcher activity and writes a screenshot of it to target/. Run with -Dtest=AppStart. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
  @Test
  public void start() throws Exception {
    Context context = RuntimeEnvironment.getApplication();
    Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
    // setup takes the activity through create, start and resume, so the window is laid out and has
    // a size to draw.
    Activity activity = Robolectric.buildActivity(
        Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
    View window = activity.getWindow().getDecorView();
    // The bitmap matches the decor view's size, so the whole window fits.
    Bitmap screenshot = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
    window.draw(new Canvas(screenshot));
    try (FileOutputStream out = new FileOutputStream("target/start.png")) {
      // PNG is lossless, so the quality value of 100 has no effect.
      screenshot.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    System.out.println("Started " + activity.getClass().getName() + "; screenshot: target/start.png");
  }
}
