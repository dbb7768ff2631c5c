/*
 * Declares the injector type for RegisterContactInfoFragment; its Factory is given the fragment
 * and returns a RegisterContactInfoFragmentSubcomponent, whose inject call then fills that
 * fragment's members.
 */
package fragmentbuilder;

import app.register.RegisterContactInfoFragment;
import dagger.android.AndroidInjector;

/** Injector of RegisterContactInfoFragment: the wiring builds one per instance through its Factory. */
public interface RegisterContactInfoFragmentSubcomponent extends AndroidInjector<RegisterContactInfoFragment> {
  interface Factory extends AndroidInjector.Factory<RegisterContactInfoFragment> {
    @Override
    RegisterContactInfoFragmentSubcomponent create(RegisterContactInfoFragment instance);
  }
}
