/*
 * Declares the injector type for UpdatePasswordFragment: Factory.create takes one fragment
 * instance and returns an injector whose inject call fills that fragment's members.
 */
package fragmentbuilder;

import account.UpdatePasswordFragment;
import dagger.android.AndroidInjector;

/** Injector of UpdatePasswordFragment: the wiring builds one per instance through its Factory. */
public interface UpdatePasswordFragmentSubcomponent extends AndroidInjector<UpdatePasswordFragment> {
  interface Factory extends AndroidInjector.Factory<UpdatePasswordFragment> {
    @Override
    UpdatePasswordFragmentSubcomponent create(UpdatePasswordFragment instance);
  }
}
