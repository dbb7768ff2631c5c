/*
 * Dagger generates this subcomponent for onboarding; its Factory overrides create so that it
 * returns this subcomponent rather than a generic AndroidInjector.
 */
package activitybuilder;

import android.flygbra.com.bra.ui.onboarding.OnBoardingActivity;
import dagger.android.AndroidInjector;

/** Injector of OnBoardingActivity: the wiring builds one per instance through its Factory. */
public interface OnBoardingActivitySubcomponent extends AndroidInjector<OnBoardingActivity> {
  interface Factory extends AndroidInjector.Factory<OnBoardingActivity> {
    @Override
    OnBoardingActivitySubcomponent create(OnBoardingActivity instance);
  }
}
