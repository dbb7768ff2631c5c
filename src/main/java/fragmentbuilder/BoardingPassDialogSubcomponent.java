/*
 * Through AndroidInjector, inject(BoardingPassDialog) fills the dialog's @Inject fields;
 * Factory.create narrows its return type to this subcomponent for one instance.
 */
package fragmentbuilder;

import app.calendar.BoardingPassDialog;
import dagger.android.AndroidInjector;

/** Injector of BoardingPassDialog: the wiring builds one per instance through its Factory. */
public interface BoardingPassDialogSubcomponent extends AndroidInjector<BoardingPassDialog> {
  interface Factory extends AndroidInjector.Factory<BoardingPassDialog> {
    @Override
    BoardingPassDialogSubcomponent create(BoardingPassDialog instance);
  }
}
