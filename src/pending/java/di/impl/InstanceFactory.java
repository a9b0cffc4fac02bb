package di.impl;

import di.api.ValueSupplier;

/**
 * A {@link ScopedProvider} implementation that returns the same instance each time {@link #get()}
 * is called.
 */
public final class InstanceFactory<T> implements ScopedProvider<T>, ValueSupplier<T> {
  @SuppressWarnings("unchecked")
  private static final InstanceFactory<Object> NULL_HOLDER = new InstanceFactory<>(null);

  private final T instance;

  /**
   * Only reachable through of and the NULL_HOLDER field.
   */
  private InstanceFactory(T instance) {
    this.instance = instance;
  }

  /** Returns an {@code InstanceFactory} that returns {@code instance} when {@link #get()} is called. */
  public static <T> ScopedProvider<T> of(T instance) {
    // Null throws NullPointerException with this message, so an instance made here never returns
    // null from get.
    return new InstanceFactory<>(Preconditions.requireNonNullWithMessage(instance, "instance cannot be null"));
  }

  @Override
  public T get() {
    return instance;
  }
}
