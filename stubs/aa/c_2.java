/*
 * Adapter under the obfuscated name aa.c_2 for dagger-android's DaggerApplication_MembersInjector:
 * hands on to the real library.
 */
package aa;

import dagger.android.DaggerApplication;
import dagger.android.DaggerApplication_MembersInjector;
import dagger.android.DispatchingAndroidInjector;

public final class c_2 {
  private c_2() {}

  /** injectAndroidInjector */
  public static void a(DaggerApplication instance, DispatchingAndroidInjector<Object> androidInjector) {
    DaggerApplication_MembersInjector.injectAndroidInjector(instance, androidInjector);
  }
}
