package app.login;

import app.booking.prefs.BookingPrefs;
import app.repository.UserRepository;
import app.utils.SchedulerProvider;

/** LoginViewModel with its constructor's inputs. */
public final class LoginViewModelFactory implements gb.a_2<LoginViewModel> {
  private final gb.a_2<BookingPrefs> prefsProvider;
  private final gb.a_2<UserRepository> userRepositoryProvider;
  private final gb.a_2<SchedulerProvider> schedulersProvider;

  private LoginViewModelFactory(
          gb.a_2<BookingPrefs> prefsProvider,
          gb.a_2<UserRepository> userRepositoryProvider,
          gb.a_2<SchedulerProvider> schedulersProvider) {
    this.prefsProvider = prefsProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.schedulersProvider = schedulersProvider;
  }

  @Override
  public LoginViewModel get() {
    return new LoginViewModel(
            prefsProvider.get(),
            userRepositoryProvider.get(),
            schedulersProvider.get());
  }

  public static LoginViewModelFactory create(
          gb.a_2<BookingPrefs> prefsProvider,
          gb.a_2<UserRepository> userRepositoryProvider,
          gb.a_2<SchedulerProvider> schedulersProvider) {
    return new LoginViewModelFactory(prefsProvider, userRepositoryProvider, schedulersProvider);
  }
}
