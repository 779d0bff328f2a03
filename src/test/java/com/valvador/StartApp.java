package com.valvador;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README): the app as its host starts it, against the backend stand-in. Prints
 * each screen it reaches (the activity and the texts it shows) and saves target/screens/N-NAME.png.
 * Not part of the test run (its name matches no test pattern); run it with -Dtest=StartApp, and
 * with -Dvalvador.email=.. -Dvalvador.password=.. to sign in through the login screen first.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        System.out.println("backend stand-in at " + Host.backend().baseUrl());
        Host.device();
        String email = System.getProperty("valvador.email");
        if (email != null) {
            // a user who signed in earlier: through the login screen, then the app started again
            Host.signIn(email, System.getProperty("valvador.password", ""));
            while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
                // the login's own start of Home is left for the launcher's
            }
        }
        Activity screen = Host.launch();
        for (int n = 1; screen != null && n <= 10; n++) {
            Host.idle(2000);
            String name = screen.getClass().getSimpleName();
            System.out.println("== screen " + n + ": " + screen.getClass().getName()
                    + " (" + Host.screenshot(screen, n + "-" + name) + ")");
            for (String text : Host.texts(screen)) {
                System.out.println("   " + text);
            }
            screen = Host.follow();
        }
    }

    /** The manifest's content providers (Picasso's among them), created as a device does at the app's start. */
}
