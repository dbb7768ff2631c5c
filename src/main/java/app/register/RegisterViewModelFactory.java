package app.register;

import app.booking.prefs.BookingPrefs;
import app.repository.UserRepository;
import app.utils.SchedulerProvider;

/** RegisterViewModel with its constructor's inputs. */
public final class RegisterViewModelFactory implements gb.a_2<RegisterViewModel> {
  private final gb.a_2<BookingPrefs> prefsProvider;
  private final gb.a_2<UserRepository> userRepositoryProvider;
  private final gb.a_2<SchedulerProvider> schedulersProvider;

  private RegisterViewModelFactory(
          gb.a_2<BookingPrefs> prefsProvider,
          gb.a_2<UserRepository> userRepositoryProvider,
          gb.a_2<SchedulerProvider> schedulersProvider) {
    this.prefsProvider = prefsProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.schedulersProvider = schedulersProvider;
  }

  @Override
  public RegisterViewModel get() {
    return new RegisterViewModel(
            prefsProvider.get(),
            userRepositoryProvider.get(),
            schedulersProvider.get());
  }

  public static RegisterViewModelFactory create(
          gb.a_2<BookingPrefs> prefsProvider,
          gb.a_2<UserRepository> userRepositoryProvider,
          gb.a_2<SchedulerProvider> schedulersProvider) {
    return new RegisterViewModelFactory(prefsProvider, userRepositoryProvider, schedulersProvider);
  }
}
