package supplier;

/**
 * Supplies a value.
 */
public interface ValueSupplier {
    Object get();
}
