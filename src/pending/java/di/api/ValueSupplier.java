package di.api;

/**
 * Supplies a value of type {@code T}.
 */
public interface ValueSupplier<T> {
  /**
   * Both implementations here return the same value on every call.
   */
  T get();
}
