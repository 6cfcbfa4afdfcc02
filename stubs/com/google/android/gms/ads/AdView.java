// Stand-in for Google Mobile Ads' AdView (play-services-ads is not served here): an empty view of the
// banner's size that keeps its ad unit id; loadAd fetches nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class AdView extends View {

  String adUnitId;

  public AdView(Context context) {
    super(context);
  }

  public void setAdSize(AdSize size) {
    float density = getResources().getDisplayMetrics().density;
    setLayoutParams(new ViewGroup.LayoutParams(Math.round(size.width * density), Math.round(size.height * density)));
  }

  /**
   * The real AdView throws on a second id; this stub overwrites.
   */
  public void setAdUnitId(String adUnitId) {
    this.adUnitId = adUnitId;
  }

  public String getAdUnitId() {
    return adUnitId;
  }

  public void loadAd(AdRequest request) {
  }
}
