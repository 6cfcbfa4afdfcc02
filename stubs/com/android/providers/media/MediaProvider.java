// Stand-in for the device's media store, which Robolectric lacks: registered for the "media"
// authority, it answers image queries from the image files in the folder that the system
// property "photos" names, with _data the file's absolute path, bucket_display_name its folder's
// name, ordered as asked on datetaken, which is taken as the file's last-modified time.
package com.android.providers.media;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

public class MediaProvider extends ContentProvider {

  @Override
  public boolean onCreate() {
    return true;
  }

  @Override
  public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
    // The Uri, selection and its arguments go unused here. The real media store filters by them,
    // while this returns every image file found.
    File[] found = new File(System.getProperty("photos", ".")).getAbsoluteFile()
        .listFiles((dir, name) -> name.toLowerCase().matches(".*\\.(jpe?g|png|gif|bmp|webp)"));
    List<File> files = new ArrayList<>(Arrays.asList(found == null ? new File[0] : found));
    if (sortOrder != null && sortOrder.startsWith("datetaken")) {
      Comparator<File> byDate = Comparator.comparingLong(File::lastModified);
      files.sort(sortOrder.toUpperCase().endsWith("DESC") ? byDate.reversed() : byDate);
    }
    MatrixCursor cursor = new MatrixCursor(projection);
    for (File file : files) {
      MatrixCursor.RowBuilder row = cursor.newRow();
      for (String column : projection) {
        row.add(column.equals("_data") ? file.getAbsolutePath()
            : column.equals("bucket_display_name") ? file.getParentFile().getName() : null);
      }
    }
    return cursor;
  }

  @Override
  public String getType(Uri uri) {
    return null;
  }

  @Override
  public Uri insert(Uri uri, ContentValues values) {
    // Writes nothing and returns null, where the real provider adds a row.
    return null;
  }

  @Override
  public int delete(Uri uri, String selection, String[] selectionArgs) {
    return 0;
  }

  @Override
  public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
    return 0;
  }
}
