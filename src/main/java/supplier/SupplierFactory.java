package supplier;

/**
 * Makes {@link ValueSupplier}s.
 */
public final class SupplierFactory {
    private SupplierFactory() {
    }

    /** A supplier that always gives {@code instance}. */
    public static ValueSupplier of(final Object instance) {
        return () -> instance;
    }
}
