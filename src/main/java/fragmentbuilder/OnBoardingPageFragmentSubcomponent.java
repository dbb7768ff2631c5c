/*
 * Declares the injector type for OnBoardingPageFragment; Factory.create takes one page fragment
 * and returns an OnBoardingPageFragmentSubcomponent, whose inject call fills that page's members.
 */
package fragmentbuilder;

import onboarding.OnBoardingPageFragment;
import dagger.android.AndroidInjector;

/** Injector of OnBoardingPageFragment: the wiring builds one per instance through its Factory. */
public interface OnBoardingPageFragmentSubcomponent extends AndroidInjector<OnBoardingPageFragment> {
  interface Factory extends AndroidInjector.Factory<OnBoardingPageFragment> {
    @Override
    OnBoardingPageFragmentSubcomponent create(OnBoardingPageFragment instance);
  }
}
