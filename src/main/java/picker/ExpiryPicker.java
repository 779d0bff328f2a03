package picker;

/**
 * A card expiry (month and year) choice, made in {@link ExpiryPickerFragment}.
 */
public final class ExpiryPicker {

    private ExpiryPicker() {
    }

    /** Receives the chosen expiry; month is zero-based (0 = January). */
    public interface Listener {
        void onExpirySelected(int year, int month);
    }
}
