/*
 * Declares the injector type for HomeFragment; Factory.create is handed a HomeFragment and returns
 * the injector that fills its members.
 */
package fragmentbuilder;

import app.fragments.HomeFragment;
import dagger.android.AndroidInjector;

/** Injector of HomeFragment: the wiring builds one per instance through its Factory. */
public interface HomeFragmentSubcomponent extends AndroidInjector<HomeFragment> {
  interface Factory extends AndroidInjector.Factory<HomeFragment> {
    @Override
    HomeFragmentSubcomponent create(HomeFragment instance);
  }
}
