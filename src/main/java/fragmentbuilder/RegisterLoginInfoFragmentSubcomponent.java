/*
 * Declares the injector type for RegisterLoginInfoFragment: Factory.create takes one fragment
 * instance and returns a RegisterLoginInfoFragmentSubcomponent whose inject call fills that
 * fragment's members.
 */
package fragmentbuilder;

import app.register.RegisterLoginInfoFragment;
import dagger.android.AndroidInjector;

/** Injector of RegisterLoginInfoFragment: the wiring builds one per instance through its Factory. */
public interface RegisterLoginInfoFragmentSubcomponent extends AndroidInjector<RegisterLoginInfoFragment> {
  interface Factory extends AndroidInjector.Factory<RegisterLoginInfoFragment> {
    @Override
    RegisterLoginInfoFragmentSubcomponent create(RegisterLoginInfoFragment instance);
  }
}
