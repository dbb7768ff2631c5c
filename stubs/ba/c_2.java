/*
 * Adapter under the obfuscated name ba.c_2 for dagger-android-support's
 * DaggerAppCompatActivity_MembersInjector: hands on to the real library.
 */
package ba;

import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

public final class c_2 {
  private c_2() {}

  /** injectAndroidInjector */
  public static void a(DaggerAppCompatActivity instance, DispatchingAndroidInjector<Object> androidInjector) {
    DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, androidInjector);
  }
}
