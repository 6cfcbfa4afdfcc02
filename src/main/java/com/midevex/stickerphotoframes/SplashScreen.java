/*
 * Static helper only: at density 1.5, 10 dp gives Math.round(15.0) = 15 px, and at 2.625, 3 dp
 * rounds 7.875 up to 8.
 */
package com.midevex.stickerphotoframes;

import android.content.res.Resources;

public class SplashScreen {

  // Converts dp to pixels by the display's density
  public static int dpToPx(int dp) {
    return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
  }
}
