/*
 * Renders the gallery to a PNG using Robolectric's native graphics. The launched window is drawn
 * into an ARGB bitmap of its size thirty times. Each round sleeps 100 ms of real time so Glide's
 * threads can finish, and advances the paused main looper by 100 ms so their results and fades
 * land. Only the last frame drawn is written out.
 */
package com.midevex.stickerphotoframes;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/** The start: opens the launcher activity on the pictures in -Dphotos=DIR and writes its window to target/screen.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

  @Test
  public void start() throws Exception {
    View window = GalleryActivityTest.launch().getWindow().getDecorView();
    // The window already has its size because launch() ran setup and idled before this line.
    Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
    // Glide loads on its own threads, then cross-fades each thumbnail in as the clock moves on.
    for (int i = 0; i < 30; i++) {
      Thread.sleep(100);
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
      window.draw(new Canvas(bitmap));
    }
    File screen = new File("target/screen.png").getAbsoluteFile();
    // The target folder must already exist, or FileOutputStream throws FileNotFoundException. For
    // PNG, which is lossless, the quality value of 100 is ignored.
    try (FileOutputStream out = new FileOutputStream(screen)) {
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    System.out.println(screen);
  }
}
