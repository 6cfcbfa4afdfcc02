package com.midevex.stickerphotoframes;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EditingActivityTest {

  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  @Test
  public void showsEachChosenPhoto() throws Exception {
    for (String name : new String[] {"a.jpg", "b.jpg", "c.jpg", "d.jpg", "e.jpg"}) folder.newFile(name);
    System.setProperty("photos", folder.getRoot().getPath());
    GalleryActivity gallery = (GalleryActivity) GalleryActivityTest.launch();
    // Four taps match frameImageCount of 4, so Next goes on to start editing instead of asking for
    // more images.
    for (int i = 0; i < 4; i++) GalleryActivityTest.tap(gallery.galleryRecycler, i);
    gallery.nextButton.performClick();

    Intent intent = shadowOf(gallery).getNextStartedActivity();
    EditingActivity editing = Robolectric.buildActivity(EditingActivity.class, intent).setup().get();
    GalleryActivityTest.idle();
    RecyclerView photos = editing.findViewById(R.id.editing_recyclerview);
    // The child count equals the size of the static selectedPaths, which the four taps filled.
    assertEquals(4, photos.getChildCount());
    for (int i = 0; i < 4; i++) assertEquals(R.id.ivPic, photos.getChildAt(i).getId());
  }
}
