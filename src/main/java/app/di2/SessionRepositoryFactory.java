package app.di2;

import app.auth.TokenStorage;
import app.booking.dao.ProfileDao;
import app.booking.dao.UserDao;
import app.network.BookingApi;
import app.repository.UserRepository;

/** UserRepository (AppModule.provideUserRepository). */
public final class SessionRepositoryFactory implements gb.a_2<UserRepository> {
  private final AppModule module;
  private final gb.a_2<BookingApi> bookingApiProvider;
  private final gb.a_2<UserDao> userDaoProvider;
  private final gb.a_2<ProfileDao> profileDaoProvider;
  private final gb.a_2<TokenStorage> tokenStorageProvider;

  private SessionRepositoryFactory(
          AppModule module,
          gb.a_2<BookingApi> bookingApiProvider,
          gb.a_2<UserDao> userDaoProvider,
          gb.a_2<ProfileDao> profileDaoProvider,
          gb.a_2<TokenStorage> tokenStorageProvider) {
    this.module = module;
    this.bookingApiProvider = bookingApiProvider;
    this.userDaoProvider = userDaoProvider;
    this.profileDaoProvider = profileDaoProvider;
    this.tokenStorageProvider = tokenStorageProvider;
  }

  @Override
  public UserRepository get() {
    return module.provideUserRepository(
            bookingApiProvider.get(),
            userDaoProvider.get(),
            profileDaoProvider.get(),
            tokenStorageProvider.get());
  }

  public static SessionRepositoryFactory create(
          AppModule module,
          gb.a_2<BookingApi> bookingApiProvider,
          gb.a_2<UserDao> userDaoProvider,
          gb.a_2<ProfileDao> profileDaoProvider,
          gb.a_2<TokenStorage> tokenStorageProvider) {
    return new SessionRepositoryFactory(
            module,
            bookingApiProvider,
            userDaoProvider,
            profileDaoProvider,
            tokenStorageProvider);
  }
}
