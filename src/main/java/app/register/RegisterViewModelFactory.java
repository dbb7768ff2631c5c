/*
 * Builds a new RegisterViewModel on every get() from three providers that are resolved only then.
 * The preferences, user repository and schedulers are therefore obtained for each view model, not
 * when the factory is created. create() is the sole entry because the constructor is private, and
 * the argument order in get() must follow RegisterViewModel's constructor.
 */
package app.register;

import javax.inject.Provider;
import app.booking.prefs.BookingPrefs;
import app.repository.UserRepository;
import app.utils.SchedulerProvider;

/** RegisterViewModel with its constructor's inputs. */
public final class RegisterViewModelFactory implements Provider<RegisterViewModel> {
  private final Provider<BookingPrefs> prefsProvider;
  private final Provider<UserRepository> userRepositoryProvider;
  private final Provider<SchedulerProvider> schedulersProvider;

  private RegisterViewModelFactory(
          Provider<BookingPrefs> prefsProvider,
          Provider<UserRepository> userRepositoryProvider,
          Provider<SchedulerProvider> schedulersProvider) {
    this.prefsProvider = prefsProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.schedulersProvider = schedulersProvider;
  }

  @Override
  public RegisterViewModel get() {
    // These are the same three inputs as LoginViewModelFactory's, in the same order.
    return new RegisterViewModel(
            prefsProvider.get(),
            userRepositoryProvider.get(),
            schedulersProvider.get());
  }

  public static RegisterViewModelFactory create(
          Provider<BookingPrefs> prefsProvider,
          Provider<UserRepository> userRepositoryProvider,
          Provider<SchedulerProvider> schedulersProvider) {
    return new RegisterViewModelFactory(prefsProvider, userRepositoryProvider, schedulersProvider);
  }
}
