package booking.payment;

import app.booking.prefs.BookingPrefs;
import app.repository.TravelRepository;
import app.repository.UserRepository;
import app.utils.SchedulerProvider;

/** PaymentViewModel with its constructor's inputs. */
public final class PaymentViewModelFactory implements gb.a_2<PaymentViewModel> {
  private final gb.a_2<BookingPrefs> prefsProvider;
  private final gb.a_2<UserRepository> userRepositoryProvider;
  private final gb.a_2<TravelRepository> travelRepositoryProvider;
  private final gb.a_2<SchedulerProvider> schedulersProvider;

  private PaymentViewModelFactory(
          gb.a_2<BookingPrefs> prefsProvider,
          gb.a_2<UserRepository> userRepositoryProvider,
          gb.a_2<TravelRepository> travelRepositoryProvider,
          gb.a_2<SchedulerProvider> schedulersProvider) {
    this.prefsProvider = prefsProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.travelRepositoryProvider = travelRepositoryProvider;
    this.schedulersProvider = schedulersProvider;
  }

  @Override
  public PaymentViewModel get() {
    return new PaymentViewModel(
            prefsProvider.get(),
            userRepositoryProvider.get(),
            travelRepositoryProvider.get(),
            schedulersProvider.get());
  }

  public static PaymentViewModelFactory create(
          gb.a_2<BookingPrefs> prefsProvider,
          gb.a_2<UserRepository> userRepositoryProvider,
          gb.a_2<TravelRepository> travelRepositoryProvider,
          gb.a_2<SchedulerProvider> schedulersProvider) {
    return new PaymentViewModelFactory(
            prefsProvider,
            userRepositoryProvider,
            travelRepositoryProvider,
            schedulersProvider);
  }
}
