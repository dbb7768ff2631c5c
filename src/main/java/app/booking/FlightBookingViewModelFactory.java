/*
 * get() builds a new FlightBookingViewModel on each call, reading every input from its provider at
 * that moment, so whether inputs are shared depends on those providers. The constructor is
 * private. create() only stores the four providers, and nothing is read from them until get().
 */
package app.booking;

import javax.inject.Provider;
import app.booking.prefs.BookingPrefs;
import app.repository.TravelRepository;
import app.repository.UserRepository;
import app.utils.SchedulerProvider;

/** FlightBookingViewModel with its constructor's inputs. */
public final class FlightBookingViewModelFactory implements Provider<FlightBookingViewModel> {
  private final Provider<BookingPrefs> prefsProvider;
  private final Provider<TravelRepository> travelRepositoryProvider;
  private final Provider<UserRepository> userRepositoryProvider;
  private final Provider<SchedulerProvider> schedulersProvider;

  private FlightBookingViewModelFactory(
          Provider<BookingPrefs> prefsProvider,
          Provider<TravelRepository> travelRepositoryProvider,
          Provider<UserRepository> userRepositoryProvider,
          Provider<SchedulerProvider> schedulersProvider) {
    this.prefsProvider = prefsProvider;
    this.travelRepositoryProvider = travelRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.schedulersProvider = schedulersProvider;
  }

  @Override
  public FlightBookingViewModel get() {
    // The arguments follow the view model constructor's order: prefs, travel repository, user
    // repository, schedulers. Each provider's get() runs once per call.
    return new FlightBookingViewModel(
            prefsProvider.get(),
            travelRepositoryProvider.get(),
            userRepositoryProvider.get(),
            schedulersProvider.get());
  }

  public static FlightBookingViewModelFactory create(
          Provider<BookingPrefs> prefsProvider,
          Provider<TravelRepository> travelRepositoryProvider,
          Provider<UserRepository> userRepositoryProvider,
          Provider<SchedulerProvider> schedulersProvider) {
    return new FlightBookingViewModelFactory(
            prefsProvider,
            travelRepositoryProvider,
            userRepositoryProvider,
            schedulersProvider);
  }
}
