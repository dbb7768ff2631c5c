/*
 * A static helper that writes the factory straight into base.BaseFragment's public
 * viewModelFactory field, which getDefaultViewModelProviderFactory then returns.
 */
package fragmentbase;

import base.BaseFragment;
import viewmodel.ViewModelFactory;

/** Members-injector of the fragments' view model factory. */
public final class BaseFragmentInjector {
  private BaseFragmentInjector() {}

  public static void injectViewModelFactory(BaseFragment instance, ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
