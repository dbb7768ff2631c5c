/*
 * Stand-in under the obfuscated name t6.j_2 for Guava's ImmutableMap, which the project does not
 * take in: an unmodifiable map in insertion order, built by a builder.
 */
package t6;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public final class j_2<K, V> {
  private final Map<K, V> entries;

  private j_2(int size) {
    entries = new LinkedHashMap<>(size);
  }

  /** builderWithExpectedSize */
  public static <K, V> j_2<K, V> a(int size) {
    return new j_2<>(size);
  }

  /** of(): the empty map. */
  public static <K, V> Map<K, V> l() {
    return Collections.emptyMap();
  }

  /** Builder.put */
  public j_2<K, V> c(K key, V value) {
    // Null keys and values are taken, and a repeated key overwrites the earlier value; Guava's
    // builder throws on both.
    entries.put(key, value);
    return this;
  }

  /** Builder.build */
  public Map<K, V> a() {
    return Collections.unmodifiableMap(new LinkedHashMap<>(entries));
  }
}
