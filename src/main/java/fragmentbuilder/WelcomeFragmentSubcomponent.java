/*
 * Declares the injector type for WelcomeFragment; Factory.create receives the fragment and returns
 * a WelcomeFragmentSubcomponent, whose inject call fills its members.
 */
package fragmentbuilder;

import app.fragments.WelcomeFragment;
import dagger.android.AndroidInjector;

/** Injector of WelcomeFragment: the wiring builds one per instance through its Factory. */
public interface WelcomeFragmentSubcomponent extends AndroidInjector<WelcomeFragment> {
  interface Factory extends AndroidInjector.Factory<WelcomeFragment> {
    @Override
    WelcomeFragmentSubcomponent create(WelcomeFragment instance);
  }
}
