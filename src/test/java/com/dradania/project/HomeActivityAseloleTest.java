/*
 * Robolectric tests of HomeActivityAselole's start-up paths: the offline error dialog, the
 * first-run policy dialog and its warning, the banner and interstitial that reveal the play
 * button, and the share and privacy menu items. Each test launches the activity and idles the main
 * looper so posted ad callbacks run. It then inspects the latest AlertDialog and the started
 * intents through shadows. The first-run preference carries over between launches within one test,
 * and click and assertSharesAndShowsPrivacyPolicy are package-visible so MainActivityAseloleTest
 * reuses them.
 */
package com.dradania.project;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityAseloleTest {
    /**
     * Captured when the class loads, before any test changes the public statics, so
     * restoreAdSettings can put the starting values back.
     */
    private static final String ACTIVE = ScreenSplashAselole.active;
    private static final String ADS_INTER = ScreenSplashAselole.ads_inter;
    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void restoreAdSettings() {
        // The settings are static, so a network or unit id set by one test would otherwise stay
        // set for the tests that run after it.
        ScreenSplashAselole.active = ACTIVE;
        ScreenSplashAselole.ads_inter = ADS_INTER;
    }

    private static HomeActivityAselole launch() {
        HomeActivityAselole home = Robolectric.buildActivity(HomeActivityAselole.class).setup().get();
        // Runs the tasks posted to the main looper, including the load results that the
        // InterstitialAd classes post after loadAd returns, so views and dialogs show the finished
        // load.
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    private HomeActivityAselole launchAccepted() {
        // Any value but the default "FIRST" marks the policy as accepted; "NO" is the value the
        // accept button stores, as firstRunPolicyAcceptedLoadsAdsAndIsNotAskedAgain checks.
        new sharedpreference(context).setAppRunFirst("NO");
        return launch();
    }

    private static AlertDialog showing(String title) {
        // Only the most recent AlertDialog is looked at, so a test that needs a new dialog
        // compares it with the one seen before, as failedAdLoadOnEitherNetworkShowsConnectionError
        // does.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(title, shadowOf(dialog).getTitle().toString());
        assertTrue(dialog.isShowing());
        return dialog;
    }

    static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Idling after the click lets work the button handler posts, such as an ad load result or
        // a relaunch, finish before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void assertOpensAndFinishes(Activity activity, Class<?> screen) {
        // getNextStartedActivity removes the intent it returns, so each call consumes one start
        // and a later call sees the next start or null.
        assertEquals(screen.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void noNetworkShowsConnectionErrorWhoseRestartRelaunches() {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is how this test makes the device look offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        HomeActivityAselole home = launch();

        AlertDialog error = showing("Connection Error");
        // The positive button quits, so the negative one is the restart that goes back to the
        // splash screen.
        assertEquals("Quit", error.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        click(error, DialogInterface.BUTTON_NEGATIVE);
        assertOpensAndFinishes(home, ScreenSplashAselole.class);
    }

    @Test
    public void firstRunPolicyAcceptedLoadsAdsAndIsNotAskedAgain() {
        // Robolectric gives each test empty preferences, so the flag reads "FIRST" and the policy
        // dialog appears.
        HomeActivityAselole home = launch();
        AlertDialog policy = showing("Please read our Policy");
        assertTrue(shadowOf(policy).getMessage().toString().startsWith("Privacy Policy"));

        click(policy, DialogInterface.BUTTON_POSITIVE);
        assertEquals("NO", new sharedpreference(context).getAppRunFirst());
        // The accepted policy dialog is still the latest one, so accepting opened no further
        // dialog.
        assertSame(policy, ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(View.VISIBLE, home.playbtn.getVisibility());

        HomeActivityAselole later = launch();
        // The flag now reads "NO", so this launch must open no new policy dialog and must still
        // reveal play.
        assertSame(policy, ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(View.VISIBLE, later.playbtn.getVisibility());
    }

    @Test
    public void declinedPolicyWarnsAndOkAsksAgain() {
        HomeActivityAselole home = launch();
        // Declining leaves the flag at "FIRST".
        click(showing("Please read our Policy"), DialogInterface.BUTTON_NEGATIVE);

        AlertDialog warning = showing("Policy Warning !");
        assertEquals("Quit", warning.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        click(warning, DialogInterface.BUTTON_POSITIVE);
        assertOpensAndFinishes(home, ScreenSplashAselole.class);
        // With the policy declined no ad loads, so play stays hidden.
        assertEquals(View.GONE, home.playbtn.getVisibility());

        launch();
        // The flag was never changed, so a fresh launch asks again.
        showing("Please read our Policy");
    }

    @Test
    public void googleAdsRevealPlayWhichOpensSongListOnceTheAdCloses() {
        assertPlayOpensSongListAfterTheAd(com.google.android.gms.ads.AdView.class);
    }

    @Test
    public void audienceNetworkAdsRevealPlayWhichOpensSongListOnceTheAdCloses() {
        // "fb" selects the Audience Network classes; any other value selects Google's, and @After
        // restores the original.
        ScreenSplashAselole.active = "fb";
        assertPlayOpensSongListAfterTheAd(com.facebook.ads.AdView.class);
    }

    private void assertPlayOpensSongListAfterTheAd(Class<? extends View> banner) {
        HomeActivityAselole home = launchAccepted();
        // The banner is the container's first child, and its class shows which network was chosen.
        assertTrue(banner.isInstance(((RelativeLayout) home.findViewById(R.id.adViewContainer)).getChildAt(0)));
        assertEquals(View.GONE, home.progress.getVisibility());
        assertEquals(View.VISIBLE, home.playbtn.getVisibility());

        home.playbtn.performClick();
        // The tap only shows the interstitial; show() posts the close callback, so nothing starts
        // until the looper runs it and the song list opens.
        assertNull(shadowOf(home).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idle();
        assertOpensAndFinishes(home, MainActivityAselole.class);
    }

    @Test
    public void failedAdLoadOnEitherNetworkShowsConnectionError() {
        // With an empty id, either network's InterstitialAd reports a load failure once the looper
        // runs.
        ScreenSplashAselole.ads_inter = "";
        for (String network : new String[] {"google", "fb"}) {
            ScreenSplashAselole.active = network;
            // The previous iteration's error dialog is kept so the check below proves this launch
            // opened its own, since the "NO" flag skips the policy dialog.
            AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
            HomeActivityAselole home = launchAccepted();
            assertNotSame(before, showing("Connection Error"));
            assertEquals(View.GONE, home.playbtn.getVisibility());
        }
    }

    @Test
    public void menuSharesStoreLinkAndShowsPrivacyPolicy() {
        assertSharesAndShowsPrivacyPolicy(launchAccepted());
    }

    static void assertSharesAndShowsPrivacyPolicy(Activity activity) {
        shadowOf(activity).clickMenuItem(R.id.shared);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the actual share intent in EXTRA_INTENT, which carries the store link
        // as text.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://play.google.com/store/apps/details?id=com.dradania.project",
                share.getStringExtra(Intent.EXTRA_TEXT));

        shadowOf(activity).clickMenuItem(R.id.privacy);
        Dialog privacy = ShadowDialog.getLatestDialog();
        assertTrue(privacy.isShowing());
        // The privacy dialog is found through ShadowDialog and AppCompat's alertTitle view rather
        // than through ShadowAlertDialog's title.
        TextView title = privacy.findViewById(android.support.v7.appcompat.R.id.alertTitle);
        assertEquals("Privacy Policy", title.getText().toString());
    }
}
