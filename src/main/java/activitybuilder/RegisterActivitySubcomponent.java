/*
 * Dagger generates this subcomponent for registration; the create override returns this
 * subcomponent type, narrowed from AndroidInjector, for each activity instance.
 */
package activitybuilder;

import android.flygbra.com.bra.ui.register.RegisterActivity;
import dagger.android.AndroidInjector;

/** Injector of RegisterActivity: the wiring builds one per instance through its Factory. */
public interface RegisterActivitySubcomponent extends AndroidInjector<RegisterActivity> {
  interface Factory extends AndroidInjector.Factory<RegisterActivity> {
    @Override
    RegisterActivitySubcomponent create(RegisterActivity instance);
  }
}
