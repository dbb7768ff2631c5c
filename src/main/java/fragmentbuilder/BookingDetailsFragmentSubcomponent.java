/*
 * As an AndroidInjector, its inject(BookingDetailsFragment) fills that fragment's @Inject fields;
 * Factory.create returns this subcomponent for the given fragment instance.
 */
package fragmentbuilder;

import app.booking.list.BookingDetailsFragment;
import dagger.android.AndroidInjector;

/** Injector of BookingDetailsFragment: the wiring builds one per instance through its Factory. */
public interface BookingDetailsFragmentSubcomponent extends AndroidInjector<BookingDetailsFragment> {
  interface Factory extends AndroidInjector.Factory<BookingDetailsFragment> {
    @Override
    BookingDetailsFragmentSubcomponent create(BookingDetailsFragment instance);
  }
}
