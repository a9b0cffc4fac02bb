package di.impl;

import di.inject.provider.Provider;
import di.api.ValueSupplier;

/**
 * A {@link Provider} that memoizes the result of another {@link Provider} using double-checked
 * locking.
 */
@SuppressWarnings("rawtypes")
public final class SingletonProvider<T> implements Provider<T>, ValueSupplier<T> {
  /**
   * Private sentinel, so a null result from the delegate still counts as stored and is returned
   * without calling the delegate again.
   */
  private static final Object UNINITIALIZED = new Object();

  private volatile Object value = UNINITIALIZED;

  private volatile Provider<T> delegate;

  private SingletonProvider(Provider<T> delegate) {
    this.delegate = delegate;
  }

  @SuppressWarnings("unchecked")
  public static <P extends Provider<T>, T> ValueSupplier<T> asValueSupplier(P delegate) {
    // Any ValueSupplier, including InstanceFactory, is returned without wrapping.
    if (delegate instanceof ValueSupplier) {
      return (ValueSupplier<T>) delegate;
    }
    return new SingletonProvider<T>(Preconditions.requireNonNull(delegate));
  }

  /**
   * Wraps {@code delegate} in a memoizing provider unless it already is one.
   */
  @SuppressWarnings("unchecked")
  public static <P extends Provider<T>, T> Provider<T> asProvider(P delegate) {
    Preconditions.requireNonNull(delegate);
    // Only an existing SingletonProvider is reused; any other provider gets a new memoizing
    // wrapper.
    if (delegate instanceof SingletonProvider) {
      return (SingletonProvider<T>) delegate;
    }
    return new SingletonProvider<T>(delegate);
  }

  /**
   * A recursive get may store a value first; the outer call must then produce the same reference
   * or it throws.
   */
  private static Object checkSameResult(Object currentMemoizedValue, Object newReference) {
    boolean alreadyInitialized = currentMemoizedValue != UNINITIALIZED;
    if (alreadyInitialized) {
      if (currentMemoizedValue != newReference) {
        throw new IllegalStateException(
            "Scoped provider was invoked recursively returning different results: "
                + currentMemoizedValue
                + " & "
                + newReference
                + ". This is likely due to a circular dependency.");
      }
    }
    return newReference;
  }

  @SuppressWarnings("unchecked") // cast only happens when result comes from the delegate
  @Override
  public T get() {
    // This must be Object because it can be UNINITIALIZED or something else.
    Object result = value;
    if (result == UNINITIALIZED) {
      synchronized (this) {
        result = value;
        if (result == UNINITIALIZED) {
          // The lock is reentrant, so a recursive get on this thread reaches here again. If the
          // delegate throws, value stays unset and the next call retries.
          result = delegate.get();

          Object written = this.value;
          // We need to ensure that value is set to the previous value if we are within a
          // recursive call, and that we check if this value has changed.
          this.value = checkSameResult(written, result);

          // Null out the reference to the provider. We are never going to need it again, so we
          // can make it eligible for GC.
          delegate = null;
        }
      }
    }
    return (T) result;
  }
}
