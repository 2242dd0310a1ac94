/*
 * Robolectric tests of MainActivityAselole's song list and of the PlayLyricsAselole screen a row
 * opens. The list appears only after a pause on a background thread, so tests call waitForList,
 * which polls until adapterMenu changes and then lays the RecyclerView out so rows have view
 * holders. Row taps are counted in ScreenSplashAselole.adCount: every adShow-th tap shows an
 * interstitial first, and the song opens only when the ad's close callback runs on the main
 * looper. The static ad settings and the counter are restored after each test, and the share and
 * privacy menu checks come from HomeActivityAseloleTest.
 */
package com.dradania.project;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityAseloleTest {
    private static final String ACTIVE = ScreenSplashAselole.active;
    private static final String ADS_INTER = ScreenSplashAselole.ads_inter;
    private final Resources res = RuntimeEnvironment.getApplication().getResources();
    /**
     * Expected row data: row i shows titles[i], links to links[i], and every row's artist is the
     * app name.
     */
    private final String[] titles = res.getStringArray(R.array.songlist);
    private final String[] links = res.getStringArray(R.array.songsrc);
    private final String artist = res.getString(R.string.app_name);

    @After
    public void restoreAdSettings() {
        ScreenSplashAselole.active = ACTIVE;
        ScreenSplashAselole.ads_inter = ADS_INTER;
        // The ad tests leave adCount at zero or at adShow, so it is reset too.
        ScreenSplashAselole.adCount = 0;
    }

    private static MainActivityAselole launchList() throws InterruptedException {
        MainActivityAselole list = Robolectric.buildActivity(MainActivityAselole.class).setup().get();
        waitForList(list, null);
        return list;
    }

    /** RecentSong builds the list on a background thread, after a 3 s pause. */
    private static RecyclerView waitForList(MainActivityAselole list, AdapterMenu old) throws InterruptedException {
        // Polls up to 100 times at 100 ms, about 10 s, until adapterMenu differs from old: null
        // waits for the first build, and the previous adapter waits for a reload. On timeout the
        // loop ends quietly and the later assertions fail instead.
        for (int i = 0; i < 100 && list.adapterMenu == old; i++) {
            Thread.sleep(100);
            // Each round runs whatever main-thread work has been posted since the last round, so
            // the adapter can be set.
            shadowOf(Looper.getMainLooper()).idle();
        }
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        // A fixed 480 by 800 px measure and layout makes the RecyclerView bind view holders; only
        // rows that fit in that height get one.
        rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 480, 800);
        return rows;
    }

    private static Intent tap(MainActivityAselole list, int row) {
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        rows.findViewHolderForAdapterPosition(row).itemView.performClick();
        // Returns null when the tap showed an ad instead of opening the song.
        return shadowOf(list).getNextStartedActivity();
    }

    private void assertSong(Intent song, int row) {
        assertEquals(PlayLyricsAselole.class.getName(), song.getComponent().getClassName());
        // The extras are read by their literal keys, while PlayLyricsAselole reads them through
        // MainActivityAselole's JUDUL, LINK and SUB, so these literals and those constants must
        // agree.
        assertEquals(titles[row], song.getStringExtra("text"));
        assertEquals(links[row], song.getStringExtra("link"));
        assertEquals(artist, song.getStringExtra("SubTitle"));
    }

    @Test
    public void songListShowsPleaseWaitThenOneRowPerSong() throws InterruptedException {
        MainActivityAselole list = Robolectric.buildActivity(MainActivityAselole.class).setup().get();
        RelativeLayout banner = list.findViewById(R.id.adViewContainer);
        assertTrue(banner.getChildAt(0) instanceof com.google.android.gms.ads.AdView);
        // Right after setup the list is not built yet, and the latest dialog is its progress
        // dialog.
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        assertEquals("Please wait...", shadowOf(progress).getMessage().toString());

        RecyclerView rows = waitForList(list, null);
        // The progress dialog closes once the rows are in place.
        assertFalse(progress.isShowing());
        assertEquals(titles.length, rows.getAdapter().getItemCount());
        for (int i = 0; i < titles.length; i++) {
            View row = rows.findViewHolderForAdapterPosition(i).itemView;
            assertEquals(titles[i], ((TextView) row.findViewById(R.id.judul)).getText().toString());
            assertEquals(artist, ((TextView) row.findViewById(R.id.subjudul)).getText().toString());
        }
    }

    @Test
    public void leavingDuringTheLoadClosesPleaseWaitAndBuildsNoList() throws InterruptedException {
        ActivityController<MainActivityAselole> screen = Robolectric.buildActivity(MainActivityAselole.class).setup();
        Dialog progress = ShadowDialog.getLatestDialog();
        // Leaving before the load ends must close the dialog at once.
        screen.pause().stop().destroy();
        assertFalse(progress.isShowing());
        // 3500 ms outlasts the 3 s pause, so a late result would have arrived by now; adapterMenu
        // must still be null.
        Thread.sleep(3500);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(screen.get().adapterMenu);
    }

    @Test
    public void menuReloadsListSharesAndShowsPrivacyPolicy() throws InterruptedException {
        MainActivityAselole list = launchList();
        AdapterMenu first = list.adapterMenu;
        shadowOf(list).clickMenuItem(R.id.action_settings);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Passing the first adapter makes waitForList wait for the reload's new one, not return at
        // once.
        RecyclerView rows = waitForList(list, first);
        assertNotSame(first, rows.getAdapter());
        assertEquals(titles.length, rows.getAdapter().getItemCount());

        HomeActivityAseloleTest.assertSharesAndShowsPrivacyPolicy(list);
    }

    @Test
    public void backAsksToExitWhereNoKeepsTheListAndYesClosesIt() throws InterruptedException {
        MainActivityAselole list = launchList();
        list.onBackPressed();
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Do you want Exit?", shadowOf(exit).getMessage().toString());
        // No keeps the list open; Yes, below, finishes it.
        HomeActivityAseloleTest.click(exit, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(exit.isShowing());
        assertFalse(list.isFinishing());

        list.onBackPressed();
        HomeActivityAseloleTest.click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        assertTrue(list.isFinishing());
    }

    @Test
    public void rowTapsOpenTheSongAndTheAdShowthShowsGoogleAdFirst() throws InterruptedException {
        assertAdShowthTapShowsAdFirst(launchList());
    }

    @Test
    public void rowTapsOpenTheSongAndTheAdShowthShowsAudienceNetworkAdFirst() throws InterruptedException {
        ScreenSplashAselole.active = "fb";
        MainActivityAselole list = launchList();
        RelativeLayout banner = list.findViewById(R.id.adViewContainer);
        assertTrue(banner.getChildAt(0) instanceof com.facebook.ads.AdView);
        assertAdShowthTapShowsAdFirst(list);
    }

    private void assertAdShowthTapShowsAdFirst(MainActivityAselole list) {
        // With adCount at 0 and adShow at 3, taps 1 and 2 open the song straight away. Tap 3 shows
        // the loaded interstitial, so no activity starts until idling runs the close callback,
        // which then opens the song and resets the count to 0.
        for (int tap = 1; tap < ScreenSplashAselole.adShow; tap++) {
            assertSong(tap(list, 1), 1);
        }
        assertNull(tap(list, 1));
        shadowOf(Looper.getMainLooper()).idle();
        assertSong(shadowOf(list).getNextStartedActivity(), 1);
        assertEquals(0, ScreenSplashAselole.adCount);
    }

    @Test
    public void withNoAdReadyTheAdShowthTapOpensTheSongAtOnceAndLoadsAnotherAd() throws InterruptedException {
        ScreenSplashAselole.ads_inter = "";
        for (String network : new String[] {"google", "fb"}) {
            ScreenSplashAselole.active = network;
            // Starting at adShow - 1, that is 2, makes the very first tap the ad tap.
            ScreenSplashAselole.adCount = ScreenSplashAselole.adShow - 1;
            MainActivityAselole list = launchList();
            AdapterMenu rows = list.adapterMenu;
            // Each network keeps its interstitial in its own field, so the one for the active
            // network is picked.
            Object ad = network.equals("fb") ? rows.interstitialFb : rows.interstitialAd;

            assertSong(tap(list, 0), 0);
            // No ad was loaded, so the tap opens the song at once and the count goes from 2 to 3
            // rather than back to 0.
            assertEquals(ScreenSplashAselole.adShow, ScreenSplashAselole.adCount);
            // A different interstitial object now sits in the field, so the tap replaced the
            // unloaded ad.
            assertNotSame(ad, network.equals("fb") ? rows.interstitialFb : rows.interstitialAd);
        }
    }

    @Test
    public void playShowsTitleAndArtistAndLoadsTheLinkWithTheUserAgent() throws InterruptedException {
        Intent song = tap(launchList(), 2);
        // The play screen is built from the intent the row tap produced, so the title, link and
        // artist all come from row 2.
        PlayLyricsAselole play = Robolectric.buildActivity(PlayLyricsAselole.class, song).setup().get();

        assertEquals(titles[2], play.getSupportActionBar().getTitle());
        assertEquals(artist, play.getSupportActionBar().getSubtitle());
        WebView web = play.findViewById(R.id.webview);
        // The WebView shadow records the last URL passed to loadUrl.
        assertEquals(links[2], shadowOf(web).getLastLoadedUrl());
        assertEquals(MainActivityAselole.USER_AGENT, web.getSettings().getUserAgentString());
        assertNotNull(shadowOf(web).getWebViewClient());
    }
}
