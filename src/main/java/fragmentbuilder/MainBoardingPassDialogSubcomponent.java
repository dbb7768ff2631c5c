/*
 * Declares the injector type for BoardingPassDialog; its Factory takes the dialog instance and
 * returns a MainBoardingPassDialogSubcomponent that fills the dialog's members on inject.
 */
package fragmentbuilder;

import app.calendar.BoardingPassDialog;
import dagger.android.AndroidInjector;

/** Injector of BoardingPassDialog: the wiring builds one per instance through its Factory. */
public interface MainBoardingPassDialogSubcomponent extends AndroidInjector<BoardingPassDialog> {
  interface Factory extends AndroidInjector.Factory<BoardingPassDialog> {
    @Override
    MainBoardingPassDialogSubcomponent create(BoardingPassDialog instance);
  }
}
