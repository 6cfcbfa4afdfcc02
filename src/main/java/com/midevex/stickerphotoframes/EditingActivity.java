/*
 * Shows the photos chosen in the gallery in a two-column grid. onCreate gives the RecyclerView a
 * PhotoAdapter, and it reads nothing from the starting intent. The adapter reads the static
 * GalleryActivity.selectedPaths list whenever it counts or binds, so the grid follows whatever
 * that list holds at that moment. Each cell is an inflated photo_item wrapped in PhotoViewHolder,
 * and Glide loads the path into its imageView.
 */
package com.midevex.stickerphotoframes;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.midevex.stickerphotoframes.adapter.PhotoViewHolder;

/**
 * This activity shows the images chosen in the gallery
 * */

public class EditingActivity extends AppCompatActivity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_editing);

    RecyclerView recyclerView = findViewById(R.id.editing_recyclerview);
    recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
    recyclerView.setAdapter(new PhotoAdapter());
  }

  /**
   * Adapter for the chosen images, backed by GalleryActivity.selectedPaths
   */
  class PhotoAdapter extends RecyclerView.Adapter<PhotoViewHolder> {

    @Override
    public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int vType) {
      // attachToRoot is false because the RecyclerView adds the view itself; parent is passed only
      // so the item's layout params are resolved.
      return new PhotoViewHolder(LayoutInflater.from(EditingActivity.this).inflate(R.layout.photo_item, parent, false));
    }

    @Override
    public void onBindViewHolder(PhotoViewHolder holder, int position) {
      // Positions run from 0 to size-1 of the same static list that getItemCount reports. While
      // loading, ic_stub is shown, and ic_launcher is shown if the path cannot be decoded.
      Glide.with(EditingActivity.this).load(GalleryActivity.selectedPaths.get(position))
          .placeholder(R.drawable.ic_stub)
          .error(R.drawable.ic_launcher)
          .into(holder.imageView);
    }

    @Override
    public int getItemCount() {
      return GalleryActivity.selectedPaths.size();
    }
  }
}
