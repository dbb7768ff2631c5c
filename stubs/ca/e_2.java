/*
 * Adapter under the obfuscated name ca.e_2 for Dagger's dagger.internal.InstanceFactory: hands on
 * to the real library.
 */
package ca;

import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.InstanceFactory;

public final class e_2 {
  private e_2() {}

  /** create: a provider of the given instance. */
  public static <T> Provider<T> a(T instance) {
    Factory<T> factory = InstanceFactory.create(instance);
    return factory::get;
  }
}
