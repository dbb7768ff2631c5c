/*
 * Adapter under the obfuscated name ca.g_2 for Dagger's dagger.internal.Preconditions: hands on to
 * the real library.
 */
package ca;

import dagger.internal.Preconditions;

public final class g_2 {
  private g_2() {}

  /** checkBuilderRequirement */
  public static <T> void a(T requirement, Class<T> type) {
    Preconditions.checkBuilderRequirement(requirement, type);
  }

  /** checkNotNull */
  public static <T> T b(T reference) {
    return Preconditions.checkNotNull(reference);
  }
}
