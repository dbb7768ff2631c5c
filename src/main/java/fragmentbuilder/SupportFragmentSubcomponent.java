/*
 * Declares the injector type for SupportFragment; Factory.create takes the fragment and returns a
 * SupportFragmentSubcomponent, whose inject call fills its members.
 */
package fragmentbuilder;

import support.SupportFragment;
import dagger.android.AndroidInjector;

/** Injector of SupportFragment: the wiring builds one per instance through its Factory. */
public interface SupportFragmentSubcomponent extends AndroidInjector<SupportFragment> {
  interface Factory extends AndroidInjector.Factory<SupportFragment> {
    @Override
    SupportFragmentSubcomponent create(SupportFragment instance);
  }
}
