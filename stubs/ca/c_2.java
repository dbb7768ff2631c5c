/*
 * Adapter under the obfuscated name ca.c_2 for Dagger's dagger.internal.DoubleCheck: hands on to
 * the real library.
 */
package ca;

import dagger.internal.DoubleCheck;
import javax.inject.Provider;

public final class c_2 {
  private c_2() {}

  /** provider: a provider that builds its value once and then returns it each time. */
  public static <T> Provider<T> a(Provider<T> delegate) {
    Provider<T> provider = DoubleCheck.provider(delegate);
    return provider::get;
  }
}
