/*
 * Keeps four providers and resolves all of them on every get(), passing prefs, user repository,
 * travel repository and schedulers in the constructor's order. Instances are made only through
 * create(), which takes the same four in the same order.
 */
package booking.payment;

import javax.inject.Provider;
import app.booking.prefs.BookingPrefs;
import app.repository.TravelRepository;
import app.repository.UserRepository;
import app.utils.SchedulerProvider;

/** PaymentViewModel with its constructor's inputs. */
public final class PaymentViewModelFactory implements Provider<PaymentViewModel> {
  private final Provider<BookingPrefs> prefsProvider;
  private final Provider<UserRepository> userRepositoryProvider;
  private final Provider<TravelRepository> travelRepositoryProvider;
  private final Provider<SchedulerProvider> schedulersProvider;

  private PaymentViewModelFactory(
          Provider<BookingPrefs> prefsProvider,
          Provider<UserRepository> userRepositoryProvider,
          Provider<TravelRepository> travelRepositoryProvider,
          Provider<SchedulerProvider> schedulersProvider) {
    this.prefsProvider = prefsProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.travelRepositoryProvider = travelRepositoryProvider;
    this.schedulersProvider = schedulersProvider;
  }

  @Override
  public PaymentViewModel get() {
    // Each get() yields a new PaymentViewModel with freshly provided dependencies; nothing is
    // cached here.
    return new PaymentViewModel(
            prefsProvider.get(),
            userRepositoryProvider.get(),
            travelRepositoryProvider.get(),
            schedulersProvider.get());
  }

  public static PaymentViewModelFactory create(
          Provider<BookingPrefs> prefsProvider,
          Provider<UserRepository> userRepositoryProvider,
          Provider<TravelRepository> travelRepositoryProvider,
          Provider<SchedulerProvider> schedulersProvider) {
    // No argument is checked; a null provider shows up only when get() calls it.
    return new PaymentViewModelFactory(
            prefsProvider,
            userRepositoryProvider,
            travelRepositoryProvider,
            schedulersProvider);
  }
}
