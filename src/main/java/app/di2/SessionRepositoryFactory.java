/*
 * Supplies a UserRepository by gathering a BookingApi, a UserDao, a ProfileDao and a TokenStorage
 * from their providers and handing them to AppModule.provideUserRepository. Every get asks all
 * four providers again, and the module builds a new UserRepository each time, so two gets yield
 * two repositories. The providers are stored but not called until get, so building this factory
 * builds none of its dependencies.
 */
package app.di2;

import javax.inject.Provider;
import app.auth.TokenStorage;
import app.booking.dao.ProfileDao;
import app.booking.dao.UserDao;
import app.network.BookingApi;
import app.repository.UserRepository;

/** UserRepository (AppModule.provideUserRepository). */
public final class SessionRepositoryFactory implements Provider<UserRepository> {
  private final AppModule module;
  private final Provider<BookingApi> bookingApiProvider;
  private final Provider<UserDao> userDaoProvider;
  private final Provider<ProfileDao> profileDaoProvider;
  private final Provider<TokenStorage> tokenStorageProvider;

  private SessionRepositoryFactory(
          AppModule module,
          Provider<BookingApi> bookingApiProvider,
          Provider<UserDao> userDaoProvider,
          Provider<ProfileDao> profileDaoProvider,
          Provider<TokenStorage> tokenStorageProvider) {
    this.module = module;
    this.bookingApiProvider = bookingApiProvider;
    this.userDaoProvider = userDaoProvider;
    this.profileDaoProvider = profileDaoProvider;
    this.tokenStorageProvider = tokenStorageProvider;
  }

  @Override
  public UserRepository get() {
    // The argument order follows both provideUserRepository and the UserRepository constructor:
    // api, user DAO, profile DAO, token storage.
    return module.provideUserRepository(
            bookingApiProvider.get(),
            userDaoProvider.get(),
            profileDaoProvider.get(),
            tokenStorageProvider.get());
  }

  public static SessionRepositoryFactory create(
          AppModule module,
          Provider<BookingApi> bookingApiProvider,
          Provider<UserDao> userDaoProvider,
          Provider<ProfileDao> profileDaoProvider,
          Provider<TokenStorage> tokenStorageProvider) {
    return new SessionRepositoryFactory(
            module,
            bookingApiProvider,
            userDaoProvider,
            profileDaoProvider,
            tokenStorageProvider);
  }
}
