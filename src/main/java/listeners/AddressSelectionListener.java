package listeners;

/** Told by HomeAddressFragment whether a delivery address is available. */
public interface AddressSelectionListener {
    void onAddressSelected(boolean isSuccessful);
}
