/*
 * Declares the injector type for MoreFragment; Factory.create takes the fragment and returns the
 * injector whose inject call fills its members.
 */
package fragmentbuilder;

import app.fragments.MoreFragment;
import dagger.android.AndroidInjector;

/** Injector of MoreFragment: the wiring builds one per instance through its Factory. */
public interface MoreFragmentSubcomponent extends AndroidInjector<MoreFragment> {
  interface Factory extends AndroidInjector.Factory<MoreFragment> {
    @Override
    MoreFragmentSubcomponent create(MoreFragment instance);
  }
}
