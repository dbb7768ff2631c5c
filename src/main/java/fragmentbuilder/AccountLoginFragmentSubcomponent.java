/*
 * As an AndroidInjector, its inject(LoginFragment) fills the fragment's @Inject fields;
 * Factory.create returns this subcomponent type for the given instance.
 */
package fragmentbuilder;

import account.LoginFragment;
import dagger.android.AndroidInjector;

/** Injector of LoginFragment: the wiring builds one per instance through its Factory. */
public interface AccountLoginFragmentSubcomponent extends AndroidInjector<LoginFragment> {
  interface Factory extends AndroidInjector.Factory<LoginFragment> {
    @Override
    AccountLoginFragmentSubcomponent create(LoginFragment instance);
  }
}
