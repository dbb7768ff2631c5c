/*
 * Holds providers rather than instances and asks each for a value on every get(), so each
 * PasswordViewModel receives whatever the providers return at that moment. The private constructor
 * leaves create() as the only way to build one.
 */
package auth.password;

import javax.inject.Provider;
import app.repository.UserRepository;
import app.utils.SchedulerProvider;

/** PasswordViewModel with its constructor's inputs. */
public final class PasswordViewModelFactory implements Provider<PasswordViewModel> {
  private final Provider<UserRepository> userRepositoryProvider;
  private final Provider<SchedulerProvider> schedulersProvider;

  private PasswordViewModelFactory(
          Provider<UserRepository> userRepositoryProvider,
          Provider<SchedulerProvider> schedulersProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
    this.schedulersProvider = schedulersProvider;
  }

  @Override
  public PasswordViewModel get() {
    // The argument order follows PasswordViewModel's constructor: repository first, then
    // schedulers.
    return new PasswordViewModel(userRepositoryProvider.get(), schedulersProvider.get());
  }

  public static PasswordViewModelFactory create(
          Provider<UserRepository> userRepositoryProvider,
          Provider<SchedulerProvider> schedulersProvider) {
    return new PasswordViewModelFactory(userRepositoryProvider, schedulersProvider);
  }
}
