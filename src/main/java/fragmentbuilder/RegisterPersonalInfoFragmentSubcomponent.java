/*
 * Declares the injector type for RegisterPersonalInfoFragment; its Factory is given the fragment
 * and returns a RegisterPersonalInfoFragmentSubcomponent, whose inject call then fills that
 * fragment's members.
 */
package fragmentbuilder;

import app.register.RegisterPersonalInfoFragment;
import dagger.android.AndroidInjector;

/** Injector of RegisterPersonalInfoFragment: the wiring builds one per instance through its Factory. */
public interface RegisterPersonalInfoFragmentSubcomponent extends AndroidInjector<RegisterPersonalInfoFragment> {
  interface Factory extends AndroidInjector.Factory<RegisterPersonalInfoFragment> {
    @Override
    RegisterPersonalInfoFragmentSubcomponent create(RegisterPersonalInfoFragment instance);
  }
}
