package app.core;

import android.util.Log;

import java.util.Locale;

/**
 * Stateless helpers for e-mail validation and price formatting.
 */
public abstract class ValidationUtils {

    /**
     * Returns {@code true} if {@code email} matches the pattern
     * {@code [a-zA-Z0-9._-]+@[a-zA-Z0-9-]+(\.[a-zA-Z0-9-]+)+}: a domain of dot-separated labels of
     * letters, digits and hyphens, such as {@code mail.example-host.com}.
     */
    public static boolean isValidEmail(String email) {
        String regex = "[a-zA-Z0-9._-]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)+";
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
        double f = Double.parseDouble(raw);
        Log.d("floatPrice", "" + f);
        // For 14.5 this gives "14.50", with a point in every locale, as the backend reads it.
        String formatted = String.format(Locale.ENGLISH, "%.02f", f);
        Log.d("item_price", "" + formatted);
        return formatted;
    }
}
