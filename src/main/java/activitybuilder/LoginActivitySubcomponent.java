/*
 * Dagger generates this subcomponent type; its Factory's create returns it, narrowed from
 * AndroidInjector, for each LoginActivity instance.
 */
package activitybuilder;

import android.flygbra.com.bra.ui.login.LoginActivity;
import dagger.android.AndroidInjector;

/** Injector of LoginActivity: the wiring builds one per instance through its Factory. */
public interface LoginActivitySubcomponent extends AndroidInjector<LoginActivity> {
  interface Factory extends AndroidInjector.Factory<LoginActivity> {
    @Override
    LoginActivitySubcomponent create(LoginActivity instance);
  }
}
