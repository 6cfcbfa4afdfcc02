/*
 * Lists every image path in the device's external media store, newest first by date taken, in a
 * four-column grid, and lets the user pick images into a horizontal strip of thumbnails. Picks go
 * into the static selectedPaths list: a grid tap appends to it, the strip's cancel icon removes
 * from it, and both adapters read straight from the activity's lists. The next button opens
 * EditingActivity only when exactly AppConfig.frameImageCount paths are held; otherwise a custom
 * toast says how many more are needed. A banner ad is added only when ConnectionDetector reports a
 * connection.
 */
package com.midevex.stickerphotoframes;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.midevex.stickerphotoframes.util.AppConfig;
import com.midevex.stickerphotoframes.util.ConnectionDetector;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

/**
 * This activity user for get image from gallery
 * */

public class GalleryActivity extends AppCompatActivity {

  /*
  galleryRecycler = Gallery type list for display all images of android device
  selectedRecycler = list of images that selected by user
  imagePaths = Array list of string for hold images information

   */

  RecyclerView galleryRecycler, selectedRecycler;
  /**
   * Static, so it outlives this activity instance; onCreate clears it each time, so every visit
   * starts empty. A path tapped twice is added twice, because the tap handler does not check for
   * duplicates.
   */
  public static ArrayList<String> selectedPaths = new ArrayList<>();
  /**
   * Filled by loadAllImages; a grid position is used directly as an index into this list.
   */
  ArrayList<String> imagePaths = new ArrayList<>();

  GalleryAdapter galleryAdapter;
  SelectedImageAdapter selectedAdapter;
  Button nextButton;
  TextView selectionCountText, emptyText, toastText;
  int screenWidth, screenHeight;
  Context context;
  Toast toast;
  /**
   * Replaced by a new timer on each toastMessage call.
   */
  CountDownTimer countDownTimer = null;

  /**
   * This method shows a banner ad in the gallery layout
   * */

  private void showBannerAd() {
    // Any exception while building the ad, such as a missing view, is logged and swallowed, so the
    // rest of onCreate still runs without the banner.
    try {
      LinearLayout layout = findViewById(R.id.banner_lay_galleryLayout);
      layout.setVisibility(View.VISIBLE);

      RelativeLayout space = findViewById(R.id.gallery_space);
      space.getLayoutParams().height = SplashScreen.dpToPx(5);

      AdView adView = new AdView(this);
      adView.setAdSize(AdSize.BANNER);
      adView.setAdUnitId(getResources().getString(R.string.Banner_id));

      FrameLayout frameLayout = findViewById(R.id.banner_Gallery);
      frameLayout.addView(adView);

      AdRequest adRequest = new AdRequest.Builder().build();
      adView.loadAd(adRequest);

      Log.e("adview", adView.getAdUnitId() );
    }catch (Exception e){
      Log.e("Info", "MainActivity Ad Display Error"+e.getMessage());
    }
  }

  /**
   *  This method read android device gallery and fetch all images path from gallery
   */
  public void loadAllImages() {
    // Cleared first so a repeated call does not append the whole gallery a second time.
    imagePaths.clear();
    Uri uri;
    Cursor cursor;

    int column_index_data, column_index_folder;

    uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

    // Only two columns are requested; the folder name is read just for logging, and only the data
    // path is kept.
    String[] projection = {MediaStore.MediaColumns.DATA,
        MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
    String order = MediaStore.Images.Media.DATE_TAKEN;
    // Sorting DATE_TAKEN with " DESC" puts the newest photos at grid position 0.
    cursor = getApplicationContext().getContentResolver().query(uri, projection, null,
        null, order + " DESC");
    column_index_data = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);
    column_index_folder = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
    // The cursor starts before the first row, so moveToNext visits each row once; an empty store
    // leaves imagePaths empty.
    while (cursor.moveToNext()) {

      String absolutePathOfImage = cursor.getString(column_index_data);

      Log.e("Column", absolutePathOfImage);
      Log.e("Folder", cursor.getString(column_index_folder));

      imagePaths.add(absolutePathOfImage);
    }
    cursor.close();
  }


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_gallery);

    context = this;

    Toolbar toolbar = findViewById(R.id.toolbar_gallery);
    toolbar.getOverflowIcon().setColorFilter(getResources().getColor(R.color.white),
        PorterDuff.Mode.MULTIPLY);
    setSupportActionBar(toolbar);
    getSupportActionBar().setDisplayShowTitleEnabled(false);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    getSupportActionBar().setHomeButtonEnabled(true);
    toolbar.setTitle("Gallery");
    toolbar.setNavigationOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        finish();
      }
    });


    //Get current device screen with and height

    DisplayMetrics metrics = new DisplayMetrics();
    // The metrics must be read before any binding, since both adapters size their cells from
    // screenWidth.
    getWindowManager().getDefaultDisplay().getMetrics(metrics);
    screenWidth = metrics.widthPixels;
    screenHeight = metrics.heightPixels;

    if(new ConnectionDetector(this).isConnectingToInternet())
      showBannerAd();

    //Clear past data from list
    selectedPaths.clear();

    //Calling method that load all images from gallery
    loadAllImages();

    RelativeLayout layout = findViewById(R.id.selectedImageLayout);
    // The selected strip gets a third of the screen height; for example, 1920 px gives 640 px.
    layout.getLayoutParams().height = screenHeight / 3;
    selectionCountText = findViewById(R.id.textView2);
    // The label shows maxSelectCount, but the tap and next-button checks below compare against
    // frameImageCount.
    selectionCountText.setText("Max(" + AppConfig.maxSelectCount + ")");

    emptyText = findViewById(R.id.noimg);
    nextButton = findViewById(R.id.btnGotoEdit);

    // Recycler view set up for gallery list
    galleryRecycler = findViewById(R.id.galleryImage_recyclerview);
    galleryRecycler.setLayoutManager(new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL));
    // A cache size equal to the image count lets the grid keep every bound item view instead of
    // rebinding it.
    galleryRecycler.setItemViewCacheSize(imagePaths.size());
    galleryAdapter = new GalleryAdapter();

    // With no images, the grid gets no adapter, the "no image" text is shown and the next button
    // is disabled, so the user cannot proceed.
    if (imagePaths.size() == 0) {

      emptyText.setVisibility(View.VISIBLE);
      nextButton.setEnabled(false);

    } else {
      galleryRecycler.setAdapter(galleryAdapter);
    }


    // Recycler view set up for user selected images list
    this.selectedRecycler = findViewById(R.id.selctedImage_recyclerview);
    this.selectedRecycler.setHasFixedSize(true);
    LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
    this.selectedRecycler.setLayoutManager(layoutManager);
    this.selectedRecycler.setItemViewCacheSize(imagePaths.size());
    this.selectedAdapter = new SelectedImageAdapter();
    this.selectedRecycler.setAdapter(this.selectedAdapter);


    //Listener for select image from gallery

    this.galleryRecycler.addOnItemTouchListener(new RecyclerItemClickListener(getApplicationContext(), this.galleryRecycler, new RecyclerItemClickListener.ClickListener() {
      @Override
      public void onClick(View view, int position) {


        try {
          Log.e("info", "info framesize::" + AppConfig.frameImageCount);

          // A tap is accepted only while fewer than frameImageCount paths are held; with a count
          // of 3 and three paths chosen, a fourth tap shows the limit toast instead. Any exception
          // in this handler is silently ignored.
          if (selectedPaths.size() < AppConfig.frameImageCount) {
            Log.e("Info ", "Position " + position + " Path=> " + selectedPaths.size());
            selectedPaths.add(imagePaths.get(position));
            // A full data-set change makes the strip rebind every thumbnail, including the cancel
            // listeners that capture positions.
            selectedAdapter.notifyDataSetChanged();

          } else {

            toastMessage("You have reached the maximum limit of images");
            return;

          }

        } catch (Exception e) {
        }

      }

      @Override
      public void onLongClick(View view, int position) {
      }
    }));



    /*Button for selected next step --> Editing Activity
    check if user select all images then move forward
    otherwise show message
    */


    this.nextButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // The count must match exactly, not merely be at least the required number. CLEAR_TOP plus
        // finish means this gallery is not kept under the editor.
        if (GalleryActivity.selectedPaths.size() == AppConfig.frameImageCount) {
          // Move to edit

          Intent intent = new Intent(context, EditingActivity.class);
          intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
          startActivity(intent);
          finish();
        } else {
          String message = "Please select ";
          // An empty selection gets a generic prompt instead of a count.
          if (GalleryActivity.selectedPaths.size() == 0) {
            message = "Please select images";
          } else {
            // For example, with frameImageCount 4 and 1 selected, the message is "Please select 3
            // more Images ".
            message = message + (AppConfig.frameImageCount - GalleryActivity.selectedPaths.size()) +
                " more Images ";
          }
          toastMessage(message);
        }
      }
    });
  }


  /**
   * set adapter for gallery image list
   * */
  class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.GalleryViewHolder> {

    LayoutInflater inflater;

    GalleryAdapter() {
      this.inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    @Override
    public GalleryAdapter.GalleryViewHolder onCreateViewHolder(ViewGroup parent, int vType) {
      return new GalleryAdapter.GalleryViewHolder(this.inflater.inflate(R.layout.gallery_adapter_item, parent, false));
    }

    @Override
    public void onBindViewHolder(GalleryAdapter.GalleryViewHolder holder, int position) {

      // Each cell is a square a quarter of the screen wide, matching the four grid columns. On a
      // 1080 px wide screen, that gives 270 px images and a 72 px cancel icon (1080/15).
      int screenSpaceWidth = (screenWidth / 4 );
      holder.itemLayout.getLayoutParams().width = screenSpaceWidth ;
      holder.imageView.getLayoutParams().width = screenSpaceWidth;
      holder.imageView.getLayoutParams().height = screenSpaceWidth ;
      holder.cancelView.getLayoutParams().height = (screenWidth/15);
      holder.cancelView.getLayoutParams().width = (screenWidth/15);

      // Glide loads the file path asynchronously, showing ic_stub while loading and the launcher
      // icon if the load fails.
      Glide.with(context).load(imagePaths.get(position))
          .placeholder(R.drawable.ic_stub)
          .error(R.drawable.ic_launcher)
          .into(holder.imageView);
    }

    @Override
    public int getItemCount() {
      // Tracks imagePaths, so the grid shows exactly what loadAllImages found.
      return imagePaths.size();
    }

    class GalleryViewHolder extends RecyclerView.ViewHolder {

      ImageView imageView, cancelView;
      RelativeLayout itemLayout;

      public GalleryViewHolder(View parent) {
        super(parent);
        this.imageView = parent.findViewById(R.id.imgGalleryItem);
        // The grid never changes this icon's visibility; only the selected strip makes it visible.
        this.cancelView = parent.findViewById(R.id.imgGalleryItemCancle);
        this.itemLayout = parent.findViewById(R.id.adapterLayout);

      }


    }
  }

  /**
   * Shows selectedPaths as a horizontal strip with a cancel icon on each thumbnail. It reuses the
   * grid's item layout and sizing so both lists look the same.
   */
  class SelectedImageAdapter extends RecyclerView.Adapter<SelectedImageAdapter.SelectedImageViewHolder> {
    LayoutInflater inflater;

    SelectedImageAdapter() {
      this.inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    @Override
    public SelectedImageViewHolder onCreateViewHolder(ViewGroup parent, int vType) {
      // It inflates the same gallery_adapter_item layout as the grid, so the view ids below match
      // the grid holder's.
      return new SelectedImageViewHolder(this.inflater.inflate(R.layout.gallery_adapter_item, parent, false));
    }

    @Override
    public void onBindViewHolder(SelectedImageViewHolder holder, final int i) {

      int screenSpaceWidth = (screenWidth / 4 );
      holder.itemLayout.getLayoutParams().width = screenSpaceWidth ;
      holder.imageView.getLayoutParams().width = screenSpaceWidth;
      holder.imageView.getLayoutParams().height = screenSpaceWidth ;
      holder.cancelView.getLayoutParams().width = (screenWidth/15);
      holder.cancelView.getLayoutParams().height = (screenWidth/15);

      Glide.with(context).load(selectedPaths.get(i))
          .placeholder(R.drawable.ic_stub)
          .error(R.drawable.ic_launcher)
          .into(holder.imageView);

      // It is set visible on every bind, because the shared item layout is also used by the grid.
      holder.cancelView.setVisibility(View.VISIBLE);


      holder.cancelView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          // The int argument selects the index overload of remove, so the thumbnail bound at
          // position i is dropped. The whole adapter is then refreshed so the remaining items
          // rebind with their shifted positions.
          GalleryActivity.selectedPaths.remove(i);
          SelectedImageAdapter.this.notifyDataSetChanged();
        }
      });
    }

    @Override
    public int getItemCount() {
      // Read live from the static list, so changes made by the grid's tap handler show up after
      // its notify call.
      return selectedPaths.size();
    }

    class SelectedImageViewHolder extends RecyclerView.ViewHolder {

      ImageView imageView;
      ImageView cancelView;
      RelativeLayout itemLayout;

      public SelectedImageViewHolder(View v) {
        super(v);
        this.imageView = v.findViewById(R.id.imgGalleryItem);
        this.cancelView = v.findViewById(R.id.imgGalleryItemCancle);
        this.itemLayout = v.findViewById(R.id.adapterLayout);

      }
    }
  }


  // Method for show a toast message on screen for about one second
  public void toastMessage( String message){

    // A fresh Toast and TextView are built on every call, with the text styled and padded by hand
    // and a drawable background applied to the view.
    toast = new Toast( this);
    toastText = new TextView(this);
    toastText.setTextColor(Color.parseColor("#fafafa"));
    toastText.setTextSize(17);
    toastText.setText(message);
    toastText.setPadding(20,20,20,23);
    toast.setView(toastText);
    toast.getView().setBackgroundResource(R.drawable.toast_message_style);
    // The timer runs 1000 ms with ticks every 500 ms, and each tick calls show to keep the toast
    // up. onFinish cancels whatever Toast the toast field holds at that moment, which is the most
    // recent one if another call has replaced it.
    countDownTimer = new CountDownTimer(1000,500) {

      @Override
      public void onTick(long millisUntilFinished) {

        toast.show();
      }

      @Override
      public void onFinish() {

        toast.cancel();
      }
    };
    countDownTimer.start();
  }

}
