package auth.password;

import app.repository.UserRepository;
import app.utils.SchedulerProvider;

/** PasswordViewModel with its constructor's inputs. */
public final class PasswordViewModelFactory implements gb.a_2<PasswordViewModel> {
  private final gb.a_2<UserRepository> userRepositoryProvider;
  private final gb.a_2<SchedulerProvider> schedulersProvider;

  private PasswordViewModelFactory(
          gb.a_2<UserRepository> userRepositoryProvider,
          gb.a_2<SchedulerProvider> schedulersProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
    this.schedulersProvider = schedulersProvider;
  }

  @Override
  public PasswordViewModel get() {
    return new PasswordViewModel(userRepositoryProvider.get(), schedulersProvider.get());
  }

  public static PasswordViewModelFactory create(
          gb.a_2<UserRepository> userRepositoryProvider,
          gb.a_2<SchedulerProvider> schedulersProvider) {
    return new PasswordViewModelFactory(userRepositoryProvider, schedulersProvider);
  }
}
