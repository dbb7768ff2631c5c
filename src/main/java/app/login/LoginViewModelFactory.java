/*
 * Builds a new LoginViewModel on every get(). Each of its three providers is resolved at that
 * moment, not when the factory is made, so nothing is obtained until a view model is asked for.
 * The private constructor leaves create() as the only entry point.
 */
package app.login;

import javax.inject.Provider;
import app.booking.prefs.BookingPrefs;
import app.repository.UserRepository;
import app.utils.SchedulerProvider;

/** LoginViewModel with its constructor's inputs. */
public final class LoginViewModelFactory implements Provider<LoginViewModel> {
  private final Provider<BookingPrefs> prefsProvider;
  private final Provider<UserRepository> userRepositoryProvider;
  private final Provider<SchedulerProvider> schedulersProvider;

  private LoginViewModelFactory(
          Provider<BookingPrefs> prefsProvider,
          Provider<UserRepository> userRepositoryProvider,
          Provider<SchedulerProvider> schedulersProvider) {
    this.prefsProvider = prefsProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.schedulersProvider = schedulersProvider;
  }

  @Override
  public LoginViewModel get() {
    // Arguments follow the constructor's order (preferences, user repository, schedulers); a
    // change there must be mirrored here.
    return new LoginViewModel(
            prefsProvider.get(),
            userRepositoryProvider.get(),
            schedulersProvider.get());
  }

  public static LoginViewModelFactory create(
          Provider<BookingPrefs> prefsProvider,
          Provider<UserRepository> userRepositoryProvider,
          Provider<SchedulerProvider> schedulersProvider) {
    return new LoginViewModelFactory(prefsProvider, userRepositoryProvider, schedulersProvider);
  }
}
