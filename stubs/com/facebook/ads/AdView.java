/*
 * Stand-in for the Audience Network SDK, which no registry here serves. It shows no ads.
 */
package com.facebook.ads;

import android.content.Context;
import android.view.View;

/** A banner: a plain, empty View. */
public class AdView extends View {
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public void loadAd() {
    }
}
