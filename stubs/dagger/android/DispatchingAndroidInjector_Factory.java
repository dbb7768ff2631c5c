/*
 * Stand-in for dagger-android's DispatchingAndroidInjector_Factory, replacing the library's class
 * of that name: the wiring calls it as a(Map, Map) (newInstance), a form the library lacks. Being in
 * the same package, it builds the real DispatchingAndroidInjector through its package-private
 * constructor. The maps hold javax.inject.Provider values.
 */
package dagger.android;

import javax.inject.Provider;
import java.util.Map;

public final class DispatchingAndroidInjector_Factory {
  private DispatchingAndroidInjector_Factory() {}

  /** newInstance */
  @SuppressWarnings({"unchecked", "rawtypes"})
  public static <T> DispatchingAndroidInjector<T> a(
      Map<Class<?>, Provider<AndroidInjector.Factory<?>>> injectorFactoriesWithClassKeys,
      Map<String, Provider<AndroidInjector.Factory<?>>> injectorFactoriesWithStringKeys) {
    return new DispatchingAndroidInjector<>((Map) injectorFactoriesWithClassKeys, (Map) injectorFactoriesWithStringKeys);
  }
}
