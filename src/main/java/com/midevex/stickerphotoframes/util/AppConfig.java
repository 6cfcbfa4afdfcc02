/*
 * Mutable, process-wide statics. Both start at 4, so before any frame is chosen the label reads
 * Max(4).
 */
package com.midevex.stickerphotoframes.util;

public class AppConfig {

  // The figure the gallery's "Max(n)" label shows.
  public static int maxSelectCount = 4;

  // How many photos the current frame takes; choosing a frame sets it.
  public static int frameImageCount = 4;
}
