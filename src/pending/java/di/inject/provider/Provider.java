package di.inject.provider;

/**
 * Provides instances of {@code T}.
 */
public interface Provider<T> {

  /**
   * DelegateFactory throws IllegalStateException here if called before its delegate is set.
   */
  T get();
}
