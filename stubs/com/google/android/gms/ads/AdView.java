/*
 * Stand-in for the Google Mobile Ads SDK, which no registry here serves. It shows no ads.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/** A banner: a plain, empty View. */
public class AdView extends View {
    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize adSize) {
    }

    public void loadAd(AdRequest request) {
    }
}
