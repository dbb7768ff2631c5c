/*
 * Adapter under the obfuscated name ca.f_2 for Dagger's dagger.internal.MapProviderFactory.Builder:
 * hands on to the real library. The map it builds holds the providers put into it.
 */
package ca;

import javax.inject.Provider;
import dagger.internal.MapProviderFactory;
import java.util.Map;

public final class f_2<K, V> {
  private final MapProviderFactory.Builder<K, V> builder;

  private f_2(int size) {
    builder = MapProviderFactory.builder(size);
  }

  /** builder(int) */
  public static <K, V> f_2<K, V> b(int size) {
    return new f_2<>(size);
  }

  /** put */
  public f_2<K, V> c(K key, Provider<V> provider) {
    builder.put(key, provider);
    return this;
  }

  /** build: a provider of the map of providers. */
  @SuppressWarnings({"unchecked", "rawtypes"})
  public Provider<Map<K, Provider<V>>> b() {
    MapProviderFactory<K, V> factory = builder.build();
    return () -> (Map) factory.get();
  }
}
