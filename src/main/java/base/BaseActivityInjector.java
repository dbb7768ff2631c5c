/*
 * A static helper that assigns the given factory straight into CoreActivity's public
 * viewModelFactory field, with no checks.
 */
package base;

import activity.CoreActivity;
import viewmodel.ViewModelFactory;

/** Members-injector of the activities' view model factory. */
public final class BaseActivityInjector {
  private BaseActivityInjector() {}

  public static void injectViewModelFactory(CoreActivity instance, ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
