/*
 * Starts the splash screen with the package's launch intent, advances the main looper past its
 * delay, and checks that HomeActivityAselole is opened and the splash finishes.
 */
package com.dradania.project;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScreenSplashAseloleTest {

    @Test
    public void launchActivityOpensHomeAndFinishes() {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        ScreenSplashAselole splash = Robolectric.buildActivity(ScreenSplashAselole.class, launch).setup().get();

        // Moving the paused looper clock forward 2 s, equal to SPLASH_TIME of 2000 ms, runs the
        // delayed task that is due then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent home = shadowOf(splash).getNextStartedActivity();
        assertEquals(HomeActivityAselole.class.getName(), home.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // Building the home screen from the captured intent checks that it starts from what the
        // splash sends.
        Robolectric.buildActivity(HomeActivityAselole.class, home).setup();
        System.out.println(splash.getLocalClassName() + " opened " + home.getComponent().getShortClassName());
    }
}
