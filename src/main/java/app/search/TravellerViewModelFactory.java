package app.search;

import app.booking.prefs.BookingPrefs;
import app.repository.AlertsRepository;
import app.repository.TravelRepository;
import app.repository.UserRepository;
import app.utils.SchedulerProvider;

/** TravellerViewModel with its constructor's inputs. */
public final class TravellerViewModelFactory implements gb.a_2<TravellerViewModel> {
  private final gb.a_2<BookingPrefs> prefsProvider;
  private final gb.a_2<UserRepository> userRepositoryProvider;
  private final gb.a_2<TravelRepository> travelRepositoryProvider;
  private final gb.a_2<AlertsRepository> alertsRepositoryProvider;
  private final gb.a_2<SchedulerProvider> schedulersProvider;

  private TravellerViewModelFactory(
          gb.a_2<BookingPrefs> prefsProvider,
          gb.a_2<UserRepository> userRepositoryProvider,
          gb.a_2<TravelRepository> travelRepositoryProvider,
          gb.a_2<AlertsRepository> alertsRepositoryProvider,
          gb.a_2<SchedulerProvider> schedulersProvider) {
    this.prefsProvider = prefsProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.travelRepositoryProvider = travelRepositoryProvider;
    this.alertsRepositoryProvider = alertsRepositoryProvider;
    this.schedulersProvider = schedulersProvider;
  }

  @Override
  public TravellerViewModel get() {
    return new TravellerViewModel(
            prefsProvider.get(),
            userRepositoryProvider.get(),
            travelRepositoryProvider.get(),
            alertsRepositoryProvider.get(),
            schedulersProvider.get());
  }

  public static TravellerViewModelFactory create(
          gb.a_2<BookingPrefs> prefsProvider,
          gb.a_2<UserRepository> userRepositoryProvider,
          gb.a_2<TravelRepository> travelRepositoryProvider,
          gb.a_2<AlertsRepository> alertsRepositoryProvider,
          gb.a_2<SchedulerProvider> schedulersProvider) {
    return new TravellerViewModelFactory(
            prefsProvider,
            userRepositoryProvider,
            travelRepositoryProvider,
            alertsRepositoryProvider,
            schedulersProvider);
  }
}
