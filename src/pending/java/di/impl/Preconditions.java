/*
 * Null-check helpers built on Objects.requireNonNull; requireSet throws IllegalStateException with
 * the type's name instead.
 */
package di.impl;

import java.util.Objects;

/** Null checks. */
public final class Preconditions {
  /**
   * For example requireSet(null, String.class) throws "java.lang.String must be set".
   */
  public static <T> void requireSet(T target, Class<T> type) {
    if (target == null) {
      throw new IllegalStateException(type.getCanonicalName() + " must be set");
    }
  }

  public static <T> T requireNonNull(T target) {
    return Objects.requireNonNull(target);
  }

  public static <T> T requireNonNullWithMessage(T target, String message) {
    return Objects.requireNonNull(target, message);
  }

  public static <T> T requireNonNullProvided(T target) {
    return Objects.requireNonNull(target, "Cannot return null from a non-@Nullable @Provides method");
  }
}
