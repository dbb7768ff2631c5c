/*
 * Declares the injector type for FareRulesDialog; Factory.create takes the dialog and returns a
 * MainFareRulesDialogSubcomponent, whose inject call fills its members.
 */
package fragmentbuilder;

import app.calendar.FareRulesDialog;
import dagger.android.AndroidInjector;

/** Injector of FareRulesDialog: the wiring builds one per instance through its Factory. */
public interface MainFareRulesDialogSubcomponent extends AndroidInjector<FareRulesDialog> {
  interface Factory extends AndroidInjector.Factory<FareRulesDialog> {
    @Override
    MainFareRulesDialogSubcomponent create(FareRulesDialog instance);
  }
}
