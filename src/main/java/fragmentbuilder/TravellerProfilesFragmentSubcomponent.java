/*
 * Declares the injector type for TravellerProfilesFragment; its Factory is handed the fragment and
 * returns a TravellerProfilesFragmentSubcomponent, whose inject call fills that fragment's
 * members.
 */
package fragmentbuilder;

import account.TravellerProfilesFragment;
import dagger.android.AndroidInjector;

/** Injector of TravellerProfilesFragment: the wiring builds one per instance through its Factory. */
public interface TravellerProfilesFragmentSubcomponent extends AndroidInjector<TravellerProfilesFragment> {
  interface Factory extends AndroidInjector.Factory<TravellerProfilesFragment> {
    @Override
    TravellerProfilesFragmentSubcomponent create(TravellerProfilesFragment instance);
  }
}
