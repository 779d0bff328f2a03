package app.core;

import android.util.Log;

/**
 * Stateless helpers for e-mail validation and price formatting.
 */
public abstract class ValidationUtils {

    /**
     * Returns {@code true} if {@code email} matches the pattern
     * {@code [a-zA-Z0-9._-]+@[a-z]+\.+[a-z]+}.
     */
    public static boolean isValidEmail(String email) {
        String regex = "[a-zA-Z0-9._-]+@[a-z]+\\.+[a-z]+";
        return email.matches(regex);
    }

    /**
     * Formats a raw price value to two decimal places.
     *
     * @param value raw price as a double
     * @return formatted price string, e.g. "14.50"
     */
    public static String formatPrice(double value) {
        String raw = Double.toString(value);
        Log.d("totalPrice", "" + raw);
        raw.substring(raw.lastIndexOf(".") + 1);
        Log.d("totalPrice.substring", "" + raw.substring(raw.lastIndexOf(".") + 1));
        float f = Float.parseFloat(raw);
        Log.d("floatPrice", "" + f);
        // For 14.5 this gives "14.50". The default locale is used, so the decimal separator can be
        // a comma.
        String formatted = String.format("%.02f", f);
        Log.d("item_price", "" + formatted);
        return formatted;
    }
}
