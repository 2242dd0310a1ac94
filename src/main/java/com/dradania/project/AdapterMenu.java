/*
 * Binds a list of string maps to title and subtitle rows of a RecyclerView, and a row tap opens
 * PlayLyricsAselole with that row's three values as Intent extras. Each tap raises
 * ScreenSplashAselole.adCount. Once the count reaches ScreenSplashAselole.adShow, the tap first
 * tries an interstitial from the com.facebook.ads SDK or the Google Mobile Ads SDK, chosen by
 * ScreenSplashAselole.active, and starts the screen when that ad closes. LoadInter prepares an
 * interstitial at construction and again after an ad is dismissed or found not ready, so the ad
 * fields hold the most recent request.
 */
package com.dradania.project;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.ads.AbstractAdListener;
import com.facebook.ads.Ad;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

public class AdapterMenu extends RecyclerView.Adapter<AdapterMenu.ViewHolder> {


    Context mContext;
    /**
     * Row maps keyed by MainActivityAselole.JUDUL, LINK and SUB. The adapter keeps the caller's
     * list reference, and getItemCount follows its size.
     */
    ArrayList<HashMap<String, String>> data;
    HashMap<String, String> song = new HashMap<>();
    /**
     * Nothing in this class changes it, so only the row at position 0 is marked selected in
     * onBindViewHolder.
     */
    private int focusedItem = 0;

    /**
     * LoadInter creates only the object that matches ScreenSplashAselole.active at the time it
     * runs.
     */
    InterstitialAd interstitialAd;
    com.facebook.ads.InterstitialAd interstitialFb;
    private static final int INTERSTITIAL_SHOW_PERCENT = 50;

public AdapterMenu(Context context , ArrayList<HashMap<String, String>> arrayList){
    this.mContext = context;
    data = arrayList;
    LoadInter();
}

    /**
     * Builds a fresh interstitial and starts loading it, replacing the previous object in its
     * field. The click handler later checks readiness through isAdLoaded or isLoaded instead of
     * keeping its own flag.
     */
    public void LoadInter(){
        if(ScreenSplashAselole.active.equals("fb")){
            interstitialFb = new com.facebook.ads.InterstitialAd(mContext , ScreenSplashAselole.ads_inter);
            interstitialFb.loadAd();
            // This listener stays in place only until a tap shows the ad, because the click
            // handler then sets a dismissal listener in its place.
            interstitialFb.setAdListener(new AbstractAdListener(){
                public void onAdLoaded (Ad ad){
                    super.onAdLoaded(ad);
                    interstitialFb.isAdLoaded();
                }

            });

        }else{

            interstitialAd = new InterstitialAd(mContext);
            interstitialAd.setAdUnitId(ScreenSplashAselole.ads_inter);

            AdRequest adreq = new AdRequest.Builder().build();
            interstitialAd.loadAd(adreq);

            interstitialAd.setAdListener(new AdListener(){
                public void onAdLoaded(){
                    super.onAdLoaded();
                    interstitialAd.isLoaded();
                }
            });
        }

    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v =  LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_menu , null);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The song field is shared by all rows and ends up holding the last row bound, so the click
        // handler reads data.get(position) again instead of using it.
        song = data.get(position);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                song = data.get(position);

                final Intent intent = new Intent(mContext , PlayLyricsAselole.class);
                intent.putExtra(MainActivityAselole.JUDUL , song.get(MainActivityAselole.JUDUL));
                intent.putExtra(MainActivityAselole.LINK , song.get(MainActivityAselole.LINK));
                intent.putExtra(MainActivityAselole.SUB , song.get(MainActivityAselole.SUB));
                // Every tap is counted, whether or not an ad follows. For example, with adShow at
                // 3, the first two taps open the screen directly and the third tries an ad.
                ScreenSplashAselole.adCount++;
                if (ScreenSplashAselole.adCount >= ScreenSplashAselole.adShow) {
                if (ScreenSplashAselole.active.equals("fb")) {
                    if (interstitialFb.isAdLoaded()) {

                        interstitialFb.show();
                        // The screen starts from the dismissal callback rather than right after
                        // show, so the ad is seen first. Resetting the count there starts a new
                        // cycle of adShow taps.
                        interstitialFb.setAdListener(new AbstractAdListener() {
                            @Override
                            public void onInterstitialDismissed(Ad ad) {
                                super.onInterstitialDismissed(ad);
                                mContext.startActivity(intent);
                                LoadInter();
                                ScreenSplashAselole.adCount = 0 ;

                            }
                        });
                    } else {
                        // The count is not reset on this path, so the next tap tries an ad again,
                        // by which time this fresh load may have finished.
                        LoadInter();
                        mContext.startActivity(intent);
                    }

                } else {
                    if (interstitialAd.isLoaded()) {
                        int randomNum = new Random().nextInt(INTERSTITIAL_SHOW_PERCENT);


                        if (interstitialAd.isLoaded() && randomNum < INTERSTITIAL_SHOW_PERCENT) {
                            interstitialAd.show();
                        }

                        // As on the other SDK path, opening the screen, reloading and resetting
                        // the count all wait until the ad closes.
                        interstitialAd.setAdListener(new AdListener() {
                            public void onAdClosed() {
                                super.onAdClosed();
                                mContext.startActivity(intent);
                                LoadInter();
                                ScreenSplashAselole.adCount = 0 ;
                            }
                        });

                    } else {
                        LoadInter();
                        mContext.startActivity(intent);
                    }

                }
            } else {
                    // Below the threshold the screen opens at once, with no ad check.
                    mContext.startActivity(intent);
                }
            }
        });
        holder.itemView.setSelected(focusedItem == position);

        // song was set from data.get(position) at the start of this call, so these texts match the
        // row being bound.
        holder.sTitle.setText(song.get(MainActivityAselole.JUDUL));
        holder.subTitle.setText(song.get(MainActivityAselole.SUB));




    }


    @Override
    public int getItemCount() {
        return data.size();
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView sTitle ;
        private TextView subTitle ;


        /**
         * Looks up the two TextViews once per inflated row, so a rebind only has to set the text.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            sTitle = itemView.findViewById(R.id.judul);
            subTitle = itemView.findViewById(R.id.subjudul);

        }
    }
}
