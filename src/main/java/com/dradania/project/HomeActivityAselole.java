/*
 * Start screen that checks connectivity, shows a policy dialog on first run, then loads a banner
 * and an interstitial, and wires the play button only after the interstitial has loaded. Tapping
 * play shows that interstitial; when it is dismissed, the screen opens MainActivityAselole and
 * finishes itself. ScreenSplashAselole.active selects the com.facebook.ads path when it equals
 * "fb" and the Google Mobile Ads path otherwise. The stored getAppRunFirst value gates the policy:
 * while it is "FIRST" the dialog appears, and accepting it stores "NO" before ads load. A missing
 * connection or a failed interstitial load leads to WarningBox, which offers quit or restart.
 */
package com.dradania.project;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.facebook.ads.AbstractAdListener;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

public class HomeActivityAselole extends AppCompatActivity {
    private RelativeLayout banner ;
    ProgressBar progress ;
    String artist;
    Button playbtn;
    public AdView adView;
    private InterstitialAd interstitialAd;
    public com.facebook.ads.AdView fbView;
    private com.facebook.ads.InterstitialAd interstitialFb;
    private static final int INTERSTITIAL_SHOW_PERCENT = 50;
    private sharedpreference sharedpreference;
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_activityaselole);
        playbtn = findViewById(R.id.playbutton);
        banner = findViewById(R.id.adViewContainer);
        progress = findViewById(R.id.progress);
        sharedpreference = new sharedpreference(this);
        artist = getResources().getString(R.string.app_name);


        // The spinner is hidden only when an interstitial loads. A load failure shows WarningBox
        // and leaves the spinner visible.
        progress.setVisibility(View.VISIBLE);


        // With no active network nothing is loaded, and the warning lets the user quit or restart.
        if (CheckConnection()) {

            // On first run, ads load only once the policy is accepted, because showFirst calls
            // LoadAds from its Accept button.
            if(sharedpreference.getAppRunFirst().equals("FIRST")) {
                showFirst();
            } else {

                LoadAds();

            }
        }
            else{
                WarningBox();
            }

    }

    /**
     * Each call adds another banner view to the container and starts a new interstitial request.
     */
    public void LoadAds() {
            if(ScreenSplashAselole.active.equals("fb")){
                AudienceNetworkAds.initialize(this);

                // A fixed 50dp-high banner is added to the layout's ad container before it loads.
                fbView = new com.facebook.ads.AdView(this, ScreenSplashAselole.ads_banner, com.facebook.ads.AdSize.BANNER_HEIGHT_50);
                banner.addView(fbView);
                fbView.loadAd();

                interstitialFb = new com.facebook.ads.InterstitialAd(this, ScreenSplashAselole.ads_inter);
                interstitialFb.loadAd();

                // The play button gets its click handler only inside this load callback, so it has
                // none until an interstitial is ready.
                interstitialFb.setAdListener(new AbstractAdListener() {
                    public void onAdLoaded(Ad ad) {
                        super.onAdLoaded(ad);
                        interstitialFb.isAdLoaded();
                        progress.setVisibility(View.GONE);
                        playbtn.setVisibility(View.VISIBLE);
                        playbtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // If the ad is no longer ready, the tap does nothing.
                                if (interstitialFb.isAdLoaded() ) {
                                    interstitialFb.show();
                                    // Setting this listener also drops the onError handler. From
                                    // here only the dismissal is handled: it opens the song list,
                                    // and finish() keeps the back key from returning here.
                                    interstitialFb.setAdListener(new AbstractAdListener(){
                                        public void onInterstitialDismissed(Ad ad){
                                            super.onInterstitialDismissed(ad);
                                            Intent i = new Intent(HomeActivityAselole.this, MainActivityAselole.class);
                                            startActivity(i);
                                            finish();
                                        }
                                    });
                                }

                            }
                        });
                    }
                    // A failed interstitial load leaves the play button without a handler and
                    // shows the connection warning.
                    public void onError(Ad ad, AdError adError) {
                        super.onError(ad, adError);
                        WarningBox();
                    }



                });

            }else{
                // Google Mobile Ads path. The SDK is initialised with the app id, then a smart
                // banner and an interstitial each load with their own request.
                MobileAds.initialize(this, ScreenSplashAselole.APP_ID);

                adView = new AdView(this);
                AdRequest adreq = new AdRequest.Builder().build();

                adView.setAdUnitId(ScreenSplashAselole.ads_banner);
                adView.setAdSize(com.google.android.gms.ads.AdSize.SMART_BANNER);
                banner.addView(adView);
                adView.loadAd(adreq);

                interstitialAd = new InterstitialAd(this);
                interstitialAd.setAdUnitId(ScreenSplashAselole.ads_inter);

                AdRequest adRequest = new AdRequest.Builder().build();
                interstitialAd.loadAd(adRequest);

                interstitialAd.setAdListener(new AdListener() {
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        interstitialAd.isLoaded();
                        progress.setVisibility(View.GONE);
                        playbtn.setVisibility(View.VISIBLE);
                        playbtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (interstitialAd.isLoaded()) {

                                    int randomNum = new Random().nextInt(INTERSTITIAL_SHOW_PERCENT);

                                    if (interstitialAd.isLoaded() && randomNum < INTERSTITIAL_SHOW_PERCENT) {
                                        interstitialAd.show();
                                    }

                                    // Opening the song list waits for onAdClosed, so the ad is
                                    // shown before the next screen.
                                    interstitialAd.setAdListener(new AdListener() {
                                        public void onAdClosed() {
                                            super.onAdClosed();
                                            Intent i = new Intent(HomeActivityAselole.this, MainActivityAselole.class);
                                            startActivity(i);
                                            finish();
                                        }

                                    });


                                }

                            }
                        });
                    }



                    // Any load error code leads to the same warning dialog.
                    public void onAdFailedToLoad(int i) {
                        super.onAdFailedToLoad(i);
                        WarningBox();
                    }

                });
            }
        }



    /**
     * getActiveNetworkInfo returns null when no network is active, which counts as offline. A
     * network that is still connecting counts as online.
     */
    public boolean CheckConnection(){
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo =cm.getActiveNetworkInfo();
        return networkInfo !=null && networkInfo.isConnectedOrConnecting();
    }

    /**
     * Reads the policy text from the privacypolicy.txt asset and shows it in a two-button dialog.
     * If the asset cannot be read, no dialog appears and LoadAds is not called from here.
     */
    private void showFirst() {

        AlertDialog alertDialog = new AlertDialog.Builder(HomeActivityAselole.this).create();
        String txt;
        try {
            InputStream is = getAssets().open("privacypolicy.txt");
            int size = is.available();

            // Read the entire asset into a local byte buffer.
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();

            // Convert the buffer into a string.
            txt = new String(buffer);

        } catch (IOException e) {
            return;
        }
        alertDialog.setTitle("Please read our Policy");
        alertDialog.setMessage(txt);
        alertDialog.setIcon(R.mipmap.ic_launcher);
        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Accept",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        sharedpreference.setAppRunFirst("NO");
                        LoadAds();
                        dialog.dismiss();

                    }
                });

        alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Decline",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // The dismiss listener below shows the warning.
                        dialog.dismiss();


                    }
                });



        alertDialog.show();

        // Every dismissal runs warningpolicy, including the one after Accept. Accept has already
        // stored "NO" by then, so the warning appears only after Decline or another way of closing
        // the dialog.
        alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                warningpolicy();
                dialog.dismiss();

            }
        });

        }

    /**
     * Shows a warning only while the stored flag is still "FIRST". Ok restarts the app from its
     * launch intent so that onCreate shows the policy again, and Quit ends the process.
     */
    public void warningpolicy() {

        if(sharedpreference.getAppRunFirst().equals("FIRST")) {

            AlertDialog alertDialogPolicy = new AlertDialog.Builder(HomeActivityAselole.this).create();
            alertDialogPolicy.setTitle("Policy Warning !");
            alertDialogPolicy.setIcon(R.mipmap.ic_launcher);
            alertDialogPolicy.setMessage("Please accept our policy before use this App.\nThank You.");
            alertDialogPolicy.setButton(DialogInterface.BUTTON_POSITIVE, "Ok", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // getLaunchIntentForPackage gives this app's launcher entry. Together with
                    // CLEAR_TOP and finish(), it starts a new copy of the start screen in place of
                    // this one.
                    Intent i = getBaseContext().getPackageManager()
                            .getLaunchIntentForPackage(getBaseContext().getPackageName());
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(i);
                    finish();


                }

            });
            alertDialogPolicy.setButton(DialogInterface.BUTTON_NEGATIVE, "Quit", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    System.exit(1);
                    finish();
                }
            });

            alertDialogPolicy.show();

        }
    }


        /**
         * Posted through runOnUiThread so ad callbacks can call it from any thread; on the main
         * thread it runs at once.
         */
        public void WarningBox(){
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    new AlertDialog.Builder(HomeActivityAselole.this)
                            .setTitle("Connection Error")
                            .setMessage("Please check your network quality !! Thank you.")
                            .setIcon(R.drawable.icon)
                            .setPositiveButton("Quit", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    System.exit(1);
                                    finish();
                                }
                            })
                            .setNegativeButton("Restart", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Restart works like Ok in warningpolicy: it relaunches from
                                    // the launcher intent and finishes this instance.
                                    Intent i = getBaseContext().getPackageManager()
                                            .getLaunchIntentForPackage(getBaseContext().getPackageName());
                                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(i);
                                    dialog.dismiss();
                                    finish();
                                }
                            }).show();
                }
            });
        }




    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    /**
     * Handles the share and privacy items, then always passes the item to the superclass and
     * returns its result.
     */
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == R.id.shared){
            shareApp();
        } else if (item.getItemId() == R.id.privacy){
            privacyApp();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Sends a plain-text store link built from this package name through the system chooser.
     */
    private void shareApp() {

        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + this.getPackageName());
        startActivity(Intent.createChooser(share, "Share App Via"));
    }

    /**
     * Shows static HTML policy text. The empty Ok listener relies on the dialog dismissing itself
     * when a button is clicked.
     */
    private void privacyApp() {
        android.support.v7.app.AlertDialog.Builder builder = new
                android.support.v7.app.AlertDialog.Builder(this);
        builder.setTitle("Privacy Policy");
        builder.setMessage(Html.fromHtml("<html><b>1.</b> Music provided by <b>SoundCloud</b> (http://www.soundcloud.com). All the songs, which are available through this application, is intended only for the use of your personal non-commercial use, you can see <u>Privacy Policy SoundCloud</u> (https://soundcloud.com/pages/privacy).<br/><br/><b>2.</b> Because the music is from the writers who give their music for free, you will not find any commercial music here.<br/><br/><b>3.</b>This application uses of the SoundCloud API, please see their <u>API Terms of Use</u> (https://developers.soundcloud.com/docs/api/terms-of-use)</a>.<br/><br/><b>4.</b>all lyrics are taken from various sources and the lyrics are owned by the owner</html>"));
        builder.setNeutralButton("Ok",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int which) {
                    }
                });
        builder.create().show();
    }
}
