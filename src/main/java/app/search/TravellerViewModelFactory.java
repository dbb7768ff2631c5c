/*
 * Builds a new TravellerViewModel on each get() from five providers, each resolved only at that
 * call. It adds the travel and alerts repositories to the inputs the login and register factories
 * share. It has the same shape as those: a private constructor, a static create(), and arguments
 * passed in constructor order.
 */
package app.search;

import javax.inject.Provider;
import app.booking.prefs.BookingPrefs;
import app.repository.AlertsRepository;
import app.repository.TravelRepository;
import app.repository.UserRepository;
import app.utils.SchedulerProvider;

/** TravellerViewModel with its constructor's inputs. */
public final class TravellerViewModelFactory implements Provider<TravellerViewModel> {
  /**
   * Held unresolved; nothing is obtained from them until get().
   */
  private final Provider<BookingPrefs> prefsProvider;
  private final Provider<UserRepository> userRepositoryProvider;
  private final Provider<TravelRepository> travelRepositoryProvider;
  private final Provider<AlertsRepository> alertsRepositoryProvider;
  private final Provider<SchedulerProvider> schedulersProvider;

  private TravellerViewModelFactory(
          Provider<BookingPrefs> prefsProvider,
          Provider<UserRepository> userRepositoryProvider,
          Provider<TravelRepository> travelRepositoryProvider,
          Provider<AlertsRepository> alertsRepositoryProvider,
          Provider<SchedulerProvider> schedulersProvider) {
    this.prefsProvider = prefsProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.travelRepositoryProvider = travelRepositoryProvider;
    this.alertsRepositoryProvider = alertsRepositoryProvider;
    this.schedulersProvider = schedulersProvider;
  }

  @Override
  public TravellerViewModel get() {
    // The order follows the constructor: preferences, user, travel, alerts, schedulers. A change
    // to the constructor must be mirrored here and in create().
    return new TravellerViewModel(
            prefsProvider.get(),
            userRepositoryProvider.get(),
            travelRepositoryProvider.get(),
            alertsRepositoryProvider.get(),
            schedulersProvider.get());
  }

  public static TravellerViewModelFactory create(
          Provider<BookingPrefs> prefsProvider,
          Provider<UserRepository> userRepositoryProvider,
          Provider<TravelRepository> travelRepositoryProvider,
          Provider<AlertsRepository> alertsRepositoryProvider,
          Provider<SchedulerProvider> schedulersProvider) {
    return new TravellerViewModelFactory(
            prefsProvider,
            userRepositoryProvider,
            travelRepositoryProvider,
            alertsRepositoryProvider,
            schedulersProvider);
  }
}
