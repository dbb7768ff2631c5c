/*
 * Adapter under the obfuscated name ba.h_2 for dagger-android-support's
 * DaggerFragment_MembersInjector: hands on to the real library.
 */
package ba;

import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment;
import dagger.android.support.DaggerFragment_MembersInjector;

public final class h_2 {
  private h_2() {}

  /** injectAndroidInjector */
  public static void a(DaggerFragment instance, DispatchingAndroidInjector<Object> androidInjector) {
    DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjector);
  }
}
