/*
 * Declares the injector type for PromotionDialog; Factory.create takes the dialog and returns a
 * PromotionDialogSubcomponent, whose inject call fills its members.
 */
package fragmentbuilder;

import app.calendar.PromotionDialog;
import dagger.android.AndroidInjector;

/** Injector of PromotionDialog: the wiring builds one per instance through its Factory. */
public interface PromotionDialogSubcomponent extends AndroidInjector<PromotionDialog> {
  interface Factory extends AndroidInjector.Factory<PromotionDialog> {
    @Override
    PromotionDialogSubcomponent create(PromotionDialog instance);
  }
}
