package app.booking;

import app.booking.prefs.BookingPrefs;
import app.repository.TravelRepository;
import app.repository.UserRepository;
import app.utils.SchedulerProvider;

/** FlightBookingViewModel with its constructor's inputs. */
public final class FlightBookingViewModelFactory implements gb.a_2<FlightBookingViewModel> {
  private final gb.a_2<BookingPrefs> prefsProvider;
  private final gb.a_2<TravelRepository> travelRepositoryProvider;
  private final gb.a_2<UserRepository> userRepositoryProvider;
  private final gb.a_2<SchedulerProvider> schedulersProvider;

  private FlightBookingViewModelFactory(
          gb.a_2<BookingPrefs> prefsProvider,
          gb.a_2<TravelRepository> travelRepositoryProvider,
          gb.a_2<UserRepository> userRepositoryProvider,
          gb.a_2<SchedulerProvider> schedulersProvider) {
    this.prefsProvider = prefsProvider;
    this.travelRepositoryProvider = travelRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.schedulersProvider = schedulersProvider;
  }

  @Override
  public FlightBookingViewModel get() {
    return new FlightBookingViewModel(
            prefsProvider.get(),
            travelRepositoryProvider.get(),
            userRepositoryProvider.get(),
            schedulersProvider.get());
  }

  public static FlightBookingViewModelFactory create(
          gb.a_2<BookingPrefs> prefsProvider,
          gb.a_2<TravelRepository> travelRepositoryProvider,
          gb.a_2<UserRepository> userRepositoryProvider,
          gb.a_2<SchedulerProvider> schedulersProvider) {
    return new FlightBookingViewModelFactory(
            prefsProvider,
            travelRepositoryProvider,
            userRepositoryProvider,
            schedulersProvider);
  }
}
