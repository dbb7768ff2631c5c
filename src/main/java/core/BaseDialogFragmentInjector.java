/*
 * A static helper that sets CoreDialogFragment's public viewModelFactory field directly, as
 * BaseActivityInjector does for activities.
 */
package core;

import base.CoreDialogFragment;
import viewmodel.ViewModelFactory;

/** Members-injector of the dialogs' view model factory. */
public final class BaseDialogFragmentInjector {
  private BaseDialogFragmentInjector() {}

  public static void injectViewModelFactory(CoreDialogFragment instance, ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
