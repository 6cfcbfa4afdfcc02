package com.midevex.stickerphotoframes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.providers.media.MediaProvider;
import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class GalleryActivityTest {

  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  /** Starts the manifest's launcher activity over the media-store stand-in. */
  static Activity launch() throws Exception {
    Robolectric.setupContentProvider(MediaProvider.class, "media");
    Context context = RuntimeEnvironment.getApplication();
    Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
    Activity activity = Robolectric.buildActivity(
        Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
    idle();
    return activity;
  }

  static void idle() {
    // Runs every task already due on the main looper without moving the clock forward.
    shadowOf(Looper.getMainLooper()).idle();
  }

  @Before
  public void usePhotoFolder() {
    System.setProperty("photos", folder.getRoot().getPath());
  }

  /** Adds pictures, each newer than the one before. */
  String[] pictures(String... names) throws Exception {
    // Modified times are 1,000,000 ms times the position. For a, b, c that gives 1e6, 2e6 and 3e6,
    // so under a descending sort c comes first. Files must exist before gallery() runs the query.
    String[] paths = new String[names.length];
    for (int i = 0; i < names.length; i++) {
      File file = folder.newFile(names[i]);
      file.setLastModified(1_000_000L * (i + 1));
      paths[i] = file.getAbsolutePath();
    }
    return paths;
  }

  GalleryActivity gallery() throws Exception {
    return (GalleryActivity) launch();
  }

  /**
   * index counts laid-out children, not adapter positions. Down at 0 ms and up at 10 ms on the
   * cell's centre is well inside the long-press timeout, so it reads as a single tap.
   */
  static void tap(RecyclerView recycler, int index) {
    View cell = recycler.getChildAt(index);
    float x = cell.getLeft() + cell.getWidth() / 2f, y = cell.getTop() + cell.getHeight() / 2f;
    recycler.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
    recycler.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
    idle();
  }

  static String toastText() {
    // Idling first lets a toast posted by the click be recorded. If no toast was shown,
    // getLatestToast returns null and this throws.
    idle();
    return ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
  }

  @Test
  public void opensOnPicturesNewestFirst() throws Exception {
    String[] paths = pictures("a.jpg", "b.png", "c.jpg");
    GalleryActivity activity = gallery();

    // c.jpg has the latest time (3e6), so the list starts with paths[2].
    assertEquals(Arrays.asList(paths[2], paths[1], paths[0]), activity.imagePaths);
    assertEquals(3, activity.galleryRecycler.getAdapter().getItemCount());
    assertEquals(3, activity.galleryRecycler.getChildCount());
    View cell = activity.galleryRecycler.getChildAt(0);
    assertEquals(cell.getWidth(), cell.getHeight());
    assertEquals("Max(4)", activity.selectionCountText.getText().toString());
    assertEquals(View.GONE, activity.emptyText.getVisibility());

    Toolbar toolbar = activity.findViewById(R.id.toolbar_gallery);
    assertEquals("Gallery", toolbar.getTitle());
    // The first touchable view of the toolbar is taken as its navigation button.
    toolbar.getTouchables().get(0).performClick();
    assertTrue(activity.isFinishing());

    // Re-registering the authority with KeptCursor lets the test catch the cursor that
    // loadAllImages received and check that it was closed.
    Robolectric.setupContentProvider(KeptCursor.class, "media");
    activity.loadAllImages();
    assertTrue(KeptCursor.last.isClosed());
  }

  /** The media-store stand-in, keeping the last cursor it gave. */
  public static class KeptCursor extends MediaProvider {
    /**
     * Static so the test can read it after the activity has used it. It keeps the last value
     * across tests.
     */
    static Cursor last;

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
      return last = super.query(uri, projection, selection, selectionArgs, sortOrder);
    }
  }

  @Test
  public void opensOnNoPictures() throws Exception {
    GalleryActivity activity = gallery();

    assertEquals(View.VISIBLE, activity.emptyText.getVisibility());
    assertNull(activity.galleryRecycler.getAdapter());
    assertFalse(activity.nextButton.isEnabled());
  }

  @Test
  public void bannerShowsOnlyWithAConnection() throws Exception {
    GalleryActivity activity = gallery();
    assertEquals(View.VISIBLE, activity.findViewById(R.id.banner_lay_galleryLayout).getVisibility());
    AdView adView = (AdView) ((FrameLayout) activity.findViewById(R.id.banner_Gallery)).getChildAt(0);
    assertEquals(activity.getString(R.string.Banner_id), adView.getAdUnitId());

    // With no active network, ConnectionDetector reports false, and a fresh launch must hide the
    // banner layout.
    shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    activity = gallery();
    assertEquals(View.GONE, activity.findViewById(R.id.banner_lay_galleryLayout).getVisibility());
  }

  @Test
  public void tapsAddPicturesUpToTheFrameCount() throws Exception {
    String[] paths = pictures("a.jpg", "b.jpg", "c.jpg", "d.jpg", "e.jpg");
    GalleryActivity activity = gallery();

    tap(activity.galleryRecycler, 0);
    tap(activity.galleryRecycler, 2);
    // The grid is newest first (index 0 is e, 1 is d, 2 is c), so taps 0 and 2 pick paths[4] and
    // paths[2].
    assertEquals(Arrays.asList(paths[4], paths[2]), GalleryActivity.selectedPaths);
    assertEquals(2, activity.selectedRecycler.getChildCount());
    assertEquals(View.VISIBLE, activity.selectedRecycler.getChildAt(1).findViewById(R.id.imgGalleryItemCancle).getVisibility());

    tap(activity.galleryRecycler, 1);
    tap(activity.galleryRecycler, 1);
    tap(activity.galleryRecycler, 3);
    // Tapping index 1 twice adds d twice, so duplicates count toward the total. That brings the
    // count to 4, and the fifth tap on index 3 (b) is refused with a toast.
    assertEquals(Arrays.asList(paths[4], paths[2], paths[3], paths[3]), GalleryActivity.selectedPaths);
    assertEquals("You have reached the maximum limit of images", toastText());
    Toast toast = ShadowToast.getLatestToast();
    // Moving the clock by one second must leave the limit toast cancelled.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    assertTrue(shadowOf(toast).isCancelled());
  }

  @Test
  public void cancelIconRemovesThatPicture() throws Exception {
    String[] paths = pictures("a.jpg", "b.jpg", "c.jpg");
    GalleryActivity activity = gallery();
    tap(activity.galleryRecycler, 0);
    tap(activity.galleryRecycler, 1);
    tap(activity.galleryRecycler, 2);

    activity.selectedRecycler.getChildAt(1).findViewById(R.id.imgGalleryItemCancle).performClick();
    idle();
    // Taps 0, 1, 2 selected paths[2], paths[1], paths[0]. Cancelling the second entry removes
    // paths[1].
    assertEquals(Arrays.asList(paths[2], paths[0]), GalleryActivity.selectedPaths);
    assertEquals(2, activity.selectedRecycler.getChildCount());
  }

  @Test
  public void nextAsksForTheFrameCountThenOpensEditing() throws Exception {
    pictures("a.jpg", "b.jpg", "c.jpg", "d.jpg");
    GalleryActivity activity = gallery();

    activity.nextButton.performClick();
    assertEquals("Please select images", toastText());
    tap(activity.galleryRecycler, 0);
    activity.nextButton.performClick();
    // Four images are needed and one is chosen, so the message asks for 4 - 1 = 3. trim drops
    // spacing around the text.
    assertEquals("Please select 3 more Images", toastText().trim());
    assertNull(shadowOf(activity).getNextStartedActivity());

    for (int i = 1; i < 4; i++) tap(activity.galleryRecycler, i);
    activity.nextButton.performClick();
    Intent intent = shadowOf(activity).getNextStartedActivity();
    assertEquals(EditingActivity.class.getName(), intent.getComponent().getClassName());
    assertTrue(activity.isFinishing());
  }
}
