package com.valvador;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.valvador.activity.SplashScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void launcherStartsSplashScreenWhichOffersTheStartOnceTheSettingsArrive() throws Exception {
        Host.backend();
        Host.device();
        Activity splash = Host.launch();
        assertSame(RuntimeEnvironment.getApplication(), AppController.getInstance());
        assertTrue(splash instanceof SplashScreen);
        View start = splash.findViewById(R.id.click_start_layout);
        assertTrue(Host.until(() -> start.getVisibility() == View.VISIBLE, 10000));
        assertTrue(Host.texts(splash).contains("Get started"));
    }
}
