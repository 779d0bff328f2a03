/*
 * Robolectric tests of the app's start through SplashScreen, each run with the test backend from
 * Host.backend(). Each test launches the splash and polls until its start layout
 * (R.id.click_start_layout) becomes visible, then checks what the screen shows. The last two tests
 * also read ShadowDialog.getLatestDialog(), the splash's progress indicator, and require it to be
 * closed.
 */
package com.valvador;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.view.View;

import com.valvador.activity.SplashScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void launcherStartsSplashScreenWhichOffersTheStartOnceTheSettingsArrive() throws Exception {
        // Both calls come before Host.launch(), the order the tests in this package keep for every
        // start.
        Host.backend();
        Host.device();
        Activity splash = Host.launch();
        // Code that reaches the app through the static AppController.getInstance() must get the
        // same object Robolectric created.
        assertSame(RuntimeEnvironment.getApplication(), AppController.getInstance());
        assertTrue(splash instanceof SplashScreen);
        View start = splash.findViewById(R.id.click_start_layout);
        // The start layout turns visible only once the settings have arrived, so the test polls
        // for up to 10000 ms instead of checking once.
        assertTrue(Host.until(() -> start.getVisibility() == View.VISIBLE, 10000));
        assertTrue(Host.texts(splash).contains("Get started"));
    }

    @Test
    public void withoutALocationFixTheSplashScreenStillOffersTheStart() throws Exception {
        Host.backend();
        // Host.device() is left out here, and the permissions are granted directly, so the splash
        // has permission but gets no location.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION); // but the device has no fix
        View start = Host.launch().findViewById(R.id.click_start_layout);
        assertTrue(Host.until(() -> start.getVisibility() == View.VISIBLE, 10000));
        assertFalse(ShadowDialog.getLatestDialog().isShowing()); // its progress indicator
    }

    @Test
    public void backFromThePolicyScreenTheStartIsNotCoveredAgain() throws Exception {
        Host.backend();
        Host.device();
        // Built with its own controller rather than Host.launch(), so the test can later drive the
        // same activity through its lifecycle.
        ActivityController<SplashScreen> splash = Robolectric.buildActivity(SplashScreen.class).setup().visible();
        View start = splash.get().findViewById(R.id.click_start_layout);
        assertTrue(Host.until(() -> start.getVisibility() == View.VISIBLE, 10000));
        start.performClick();
        // getNextStartedActivity() also takes the started intent off the queue; it is not null
        // only if the click started the next screen.
        assertNotNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()); // the policy screen
        // The calls follow the order the framework uses when a stopped activity comes back to the
        // front.
        splash.pause().stop().restart().start().resume(); // and back
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
