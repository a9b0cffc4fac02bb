/*
 * Gathers non-null items in a list, then builds an unmodifiable Set sized to the count.
 */
package di.impl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** Builds an unmodifiable {@code Set} from non-null items. */
public final class SetBuilder<T> {
  private final List<T> items;

  private SetBuilder(int size) {
    items = new ArrayList<>(size);
  }

  public static <T> SetBuilder<T> withCapacity(int size) {
    return new SetBuilder<>(size);
  }

  /**
   * A null item throws NullPointerException with the message; the capacity only presizes the list.
   */
  public SetBuilder<T> add(T item) {
    items.add(Preconditions.requireNonNullWithMessage(item, "Set contributions cannot be null"));
    return this;
  }

  public Set<T> build() {
    // Zero items give the shared empty set, one gives a singleton, and more are copied into a
    // HashSet, so duplicates collapse: a, a, b gives a set of size 2.
    switch (items.size()) {
      case 0:
        return Collections.emptySet();
      case 1:
        return Collections.singleton(items.get(0));
      default:
        return Collections.unmodifiableSet(new HashSet<>(items));
    }
  }
}
