package di.impl;

import di.inject.provider.Provider;

/**
 * A marker subtype of {@link Provider}.
 */
public interface ScopedProvider<T> extends Provider<T> {}
