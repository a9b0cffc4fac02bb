/*
 * Provider whose target is bound after construction, so a cycle of providers can be wired up:
 * setDelegate binds once, and get forwards to the bound delegate.
 */
package di.impl;

import di.inject.provider.Provider;

public final class DelegateFactory<T> implements ScopedProvider<T> {
  private Provider<T> delegate;

  @SuppressWarnings("unchecked")
  public static <T> void setDelegate(Provider<T> delegatingProvider, Provider<T> delegate) {
    Preconditions.requireNonNull(delegate);
    DelegateFactory<T> asDelegateFactory = (DelegateFactory<T>) delegatingProvider;
    if (asDelegateFactory.delegate != null) {
      throw new IllegalStateException();
    }
    asDelegateFactory.delegate = delegate;
  }

  @Override
  public T get() {
    // Calling get before setDelegate throws.
    if (delegate == null) {
      throw new IllegalStateException();
    }
    return delegate.get();
  }
}
