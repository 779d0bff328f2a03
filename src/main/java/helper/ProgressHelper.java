package helper;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * One app-wide modal progress dialog with a message: show() replaces any dialog already shown,
 * hide() or Back closes it.
 */
public final class ProgressHelper {

    private static ProgressDialog dialog;

    private ProgressHelper() {
    }

    public static void show(Context context, String message) {
        hide();
        dialog = new ProgressDialog(context);
        dialog.setMessage(message);
        dialog.setIndeterminate(true);
        dialog.show();
    }

    public static void hide() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}
