package setup;

import android.app.Activity;

/**
 * Screen-wide set-up run by an activity right after setContentView. Nothing in the app needs more
 * than the activity does itself (the login screen binds its own views and keyboard mode), so this
 * does nothing.
 */
public final class ActivityInitializer {

    private ActivityInitializer() {
    }

    public static void init(Activity activity) {
    }
}
