/*
 * Declares an injector type for ForgetPasswordDialog, one of two with
 * LoginForgetPasswordDialogSubcomponent; Factory.create takes the dialog and returns the injector
 * that fills its members.
 */
package fragmentbuilder;

import account.ForgetPasswordDialog;
import dagger.android.AndroidInjector;

/** Injector of ForgetPasswordDialog: the wiring builds one per instance through its Factory. */
public interface ForgetPasswordDialogSubcomponent extends AndroidInjector<ForgetPasswordDialog> {
  interface Factory extends AndroidInjector.Factory<ForgetPasswordDialog> {
    @Override
    ForgetPasswordDialogSubcomponent create(ForgetPasswordDialog instance);
  }
}
