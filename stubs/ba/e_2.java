/*
 * Adapter under the obfuscated name ba.e_2 for dagger-android-support's
 * DaggerAppCompatDialogFragment_MembersInjector: hands on to the real library.
 */
package ba;

import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatDialogFragment;
import dagger.android.support.DaggerAppCompatDialogFragment_MembersInjector;

public final class e_2 {
  private e_2() {}

  /** injectAndroidInjector */
  public static void a(DaggerAppCompatDialogFragment instance, DispatchingAndroidInjector<Object> androidInjector) {
    DaggerAppCompatDialogFragment_MembersInjector.injectAndroidInjector(instance, androidInjector);
  }
}
