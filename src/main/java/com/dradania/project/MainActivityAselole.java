/*
 * Song list screen. It shows a banner chosen by ScreenSplashAselole.active, then builds the list
 * on an AsyncTask from two parallel string-array resources and hands it to AdapterMenu inside a
 * RecyclerView. RecentSong shows a progress dialog, waits three seconds in the background and
 * fills arraylist with one map per song. Back on the main thread, it creates a new AdapterMenu and
 * attaches it. The settings menu item runs the load again, and onDestroy cancels the task and
 * closes its dialog.
 */
package com.dradania.project;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.HashMap;

public class MainActivityAselole extends AppCompatActivity {


    public static String USER_AGENT = "Mozilla/5.0 (Linux; U; Android 6.0.1; ko-kr; Build/IML74K) AppleWebkit/534.30 (KHTML, like Gecko) Version/4.0 Mobile Safari/534.30";

    /**
     * These keys name both the row map entries and, in AdapterMenu, the Intent extras for
     * PlayLyricsAselole. RecentSong fills each map under them.
     */
    public static String JUDUL = "text";
    public static String LINK = "link";
    public static String SUB = "SubTitle";

    /**
     * Replaced on each RecentSong run, and the adapter receives the list built by that run.
     */
    ArrayList<HashMap<String, String>> arraylist;


    String artist;
    /**
     * Parallel to songsrc: title i goes with source i. songsrc needs at least as many entries as
     * songlist, or the build loop throws ArrayIndexOutOfBoundsException.
     */
    String songlist[];
    String songsrc[];
    private ProgressDialog mProgressDialog;
    /**
     * Holds the most recent load so that onDestroy can cancel it.
     */
    private AsyncTask<Void, Void, Void> recentSong;



    private RelativeLayout banner ;
    public AdView adView;
    public com.facebook.ads.AdView fbView;
    AdapterMenu adapterMenu;

    private RecyclerView recyclerView;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mainaselole);
        banner = findViewById(R.id.adViewContainer);
        // The app name, used as the subtitle of every row.
        artist = getResources().getString(R.string.app_name);




        // The fb path uses a fixed 50dp banner; the other path uses a smart banner with a fresh
        // request.
        if(ScreenSplashAselole.active.equals("fb")){

            fbView = new com.facebook.ads.AdView(this, ScreenSplashAselole.ads_banner, com.facebook.ads.AdSize.BANNER_HEIGHT_50);
            banner.addView(fbView);
            fbView.loadAd();

        }else{

            adView = new AdView(this);
            adView.setAdUnitId(ScreenSplashAselole.ads_banner);
            adView.setAdSize(com.google.android.gms.ads.AdSize.SMART_BANNER);
            banner.addView(adView);
            final AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        }

        songlist = getResources().getStringArray(R.array.songlist);
        songsrc = getResources().getStringArray(R.array.songsrc);

        // Must come after the array lookups above, because doInBackground reads songlist and
        // songsrc.
        recentSong = new RecentSong().execute();


    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);


        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean response;

        // The settings item returns true without calling the superclass, while all other items
        // fall through to it.
        if (item.getItemId() == R.id.action_settings){
            // Reload the song list.
            recentSong = new RecentSong().execute();
            response = true;
        } else {
            if (item.getItemId() == R.id.shared){
                shareApp();

            } else if (item.getItemId() == R.id.privacy){
                privacyApp();
            }
            response = super.onOptionsItemSelected(item);
        }
        return response;
    }




    private void shareApp() {

        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + this.getPackageName());
        startActivity(Intent.createChooser(share, "Share App Via"));
    }

    private void privacyApp() {
        AlertDialog.Builder builder = new
                AlertDialog.Builder(this);
        builder.setTitle("Privacy Policy");
        builder.setMessage(Html.fromHtml("<html><b>1.</b> Music provided by <b>SoundCloud</b> (http://www.soundcloud.com). All the songs " +
                "and lyrics, which are available through this application, is intended only for the use of your personal non-commercial use, you can see <u>Privacy Policy SoundCloud</u>" +
                " (https://soundcloud.com/pages/privacy).<br/><br/><b>2.</b> Because the music is from the writers who give their music for free, you will not find any commercial music here. " +
                "Please do not give negative ratings just because you do not find what you want.<br/><br/><b>3.</b>This application uses of the SoundCloud API, please see their " +
                "<u>API Terms of Use</u> (https://developers.soundcloud.com/docs/api/terms-of-use)</a></html>"));
        builder.setNeutralButton("Ok",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int which) {
                    }
                });
        builder.create().show();
    }

    @Override
    public void onBackPressed()
    {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        // setCancelable(false) stops back presses and outside taps from closing the prompt. No's
        // null listener simply dismisses it.
        builder.setMessage("Do you want Exit?")
                .setCancelable(false)
                .setPositiveButton("Yes",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                finish();
                            }
                        });
        builder.setNegativeButton("No", null);
        builder.show();

    }

    @Override
    protected void onDestroy() {
        // A load still running would touch this screen's views and dialog after it is gone.
        recentSong.cancel(true);
        // Not null here, because execute() in onCreate runs onPreExecute, which creates the
        // dialog, before it returns.
        mProgressDialog.dismiss();
        super.onDestroy();
    }



    private class RecentSong extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Create a progressdialog
            mProgressDialog = new ProgressDialog(MainActivityAselole.this);
            mProgressDialog.setIndeterminate(false);
            // Set progressdialog message
            mProgressDialog.setMessage("Please wait...");

            mProgressDialog.show();
        }



        @Override
        protected Void doInBackground(Void... voids) {

            // Each run builds a new list, so the list held by the previous adapter is left
            // unchanged.
            arraylist = new ArrayList<HashMap<String, String>>();

            try {
                // A fixed 3-second pause while the dialog shows. cancel(true) interrupts it and
                // the exception is caught, so the loop still runs, but a cancelled task skips
                // onPostExecute.
                Thread.sleep(3000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            for (int i = 0; i < songlist.length; i++) {
                HashMap<String, String > map = new HashMap<String, String>();
                map.put(JUDUL, songlist[i]);
                map.put(LINK, songsrc[i]);
                map.put(SUB, artist);
                arraylist.add(map);


            }

            return null;
        }
        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            // A new adapter on each run, and its constructor also starts a new interstitial load.
            adapterMenu = new AdapterMenu(MainActivityAselole.this, arraylist);

            recyclerView = findViewById(R.id.recycler_view);
            recyclerView.setHasFixedSize(true);
            // The layout manager is set again on each run. setHasFixedSize tells the view that
            // item changes do not change its own size.
            recyclerView.setLayoutManager(new LinearLayoutManager(MainActivityAselole.this));
            // A reload reuses this RecyclerView, which already has its divider.
            if (recyclerView.getItemDecorationCount() == 0)
            recyclerView.addItemDecoration( new DividerItemDecoration(MainActivityAselole.this, LinearLayoutManager.VERTICAL));
            recyclerView.setAdapter(adapterMenu);

            // Close the progressdialog
            mProgressDialog.dismiss();
        }
    }
}
