/*
 * Dagger generates this subcomponent for the password reset screen; its Factory override narrows
 * create's return type from AndroidInjector to this subcomponent.
 */
package activitybuilder;

import android.flygbra.com.bra.ui.password.ResetPasswordActivity;
import dagger.android.AndroidInjector;

/** Injector of ResetPasswordActivity: the wiring builds one per instance through its Factory. */
public interface ResetPasswordActivitySubcomponent extends AndroidInjector<ResetPasswordActivity> {
  interface Factory extends AndroidInjector.Factory<ResetPasswordActivity> {
    @Override
    ResetPasswordActivitySubcomponent create(ResetPasswordActivity instance);
  }
}
