/*
 * Supplies a TravelRepository from eleven dependencies: the BookingApi, nine DAOs and the
 * TokenStorage, each taken from its own provider. get calls every provider, then
 * AppModule.provideTravelRepository, which reorders them for the TravelRepository constructor and
 * builds a new repository on each call. No provider is called while the factory is built, so
 * creating it builds none of its dependencies.
 */
package app.di2;

import javax.inject.Provider;
import app.auth.TokenStorage;
import app.booking.dao.AircraftDao;
import app.booking.dao.BoardingPassDao;
import app.booking.dao.BookingDao;
import app.booking.dao.CarrierDao;
import app.booking.dao.FareInfoDao;
import app.booking.dao.ProfileDao;
import app.booking.dao.SearchFlightDao;
import app.booking.dao.SsrGroupDao;
import app.booking.dao.StationDao;
import app.network.BookingApi;
import app.repository.TravelRepository;

/** TravelRepository (AppModule.provideTravelRepository). */
public final class TravelRepositoryFactory implements Provider<TravelRepository> {
  private final AppModule module;
  /**
   * The fields keep the order of the constructor and of create. That is the order
   * provideTravelRepository takes, not the order the TravelRepository constructor takes.
   */
  private final Provider<BookingApi> bookingApiProvider;
  private final Provider<StationDao> stationDaoProvider;
  private final Provider<SsrGroupDao> ssrGroupDaoProvider;
  private final Provider<SearchFlightDao> searchFlightDaoProvider;
  private final Provider<BookingDao> bookingDaoProvider;
  private final Provider<CarrierDao> carrierDaoProvider;
  private final Provider<AircraftDao> aircraftDaoProvider;
  private final Provider<ProfileDao> profileDaoProvider;
  private final Provider<FareInfoDao> fareInfoDaoProvider;
  private final Provider<BoardingPassDao> boardingPassDaoProvider;
  private final Provider<TokenStorage> tokenStorageProvider;

  private TravelRepositoryFactory(
          AppModule module,
          Provider<BookingApi> bookingApiProvider,
          Provider<StationDao> stationDaoProvider,
          Provider<SsrGroupDao> ssrGroupDaoProvider,
          Provider<SearchFlightDao> searchFlightDaoProvider,
          Provider<BookingDao> bookingDaoProvider,
          Provider<CarrierDao> carrierDaoProvider,
          Provider<AircraftDao> aircraftDaoProvider,
          Provider<ProfileDao> profileDaoProvider,
          Provider<FareInfoDao> fareInfoDaoProvider,
          Provider<BoardingPassDao> boardingPassDaoProvider,
          Provider<TokenStorage> tokenStorageProvider) {
    // The module is kept only to call provideTravelRepository; AppModule has no fields, so no
    // state is read from it.
    this.module = module;
    this.bookingApiProvider = bookingApiProvider;
    this.stationDaoProvider = stationDaoProvider;
    this.ssrGroupDaoProvider = ssrGroupDaoProvider;
    this.searchFlightDaoProvider = searchFlightDaoProvider;
    this.bookingDaoProvider = bookingDaoProvider;
    this.carrierDaoProvider = carrierDaoProvider;
    this.aircraftDaoProvider = aircraftDaoProvider;
    this.profileDaoProvider = profileDaoProvider;
    this.fareInfoDaoProvider = fareInfoDaoProvider;
    this.boardingPassDaoProvider = boardingPassDaoProvider;
    this.tokenStorageProvider = tokenStorageProvider;
  }

  @Override
  public TravelRepository get() {
    // Each argument has its own DAO type, so a swapped pair fails to compile rather than mixing up
    // stores. Java evaluates the provider calls left to right, so any work a provider does happens
    // in this order on each get.
    return module.provideTravelRepository(
            bookingApiProvider.get(),
            stationDaoProvider.get(),
            ssrGroupDaoProvider.get(),
            searchFlightDaoProvider.get(),
            bookingDaoProvider.get(),
            carrierDaoProvider.get(),
            aircraftDaoProvider.get(),
            profileDaoProvider.get(),
            fareInfoDaoProvider.get(),
            boardingPassDaoProvider.get(),
            tokenStorageProvider.get());
  }

  /**
   * This is the single entry point, because the constructor is private. It only stores the twelve
   * arguments, so a null module or provider passed here fails on the first get rather than now.
   */
  public static TravelRepositoryFactory create(
          AppModule module,
          Provider<BookingApi> bookingApiProvider,
          Provider<StationDao> stationDaoProvider,
          Provider<SsrGroupDao> ssrGroupDaoProvider,
          Provider<SearchFlightDao> searchFlightDaoProvider,
          Provider<BookingDao> bookingDaoProvider,
          Provider<CarrierDao> carrierDaoProvider,
          Provider<AircraftDao> aircraftDaoProvider,
          Provider<ProfileDao> profileDaoProvider,
          Provider<FareInfoDao> fareInfoDaoProvider,
          Provider<BoardingPassDao> boardingPassDaoProvider,
          Provider<TokenStorage> tokenStorageProvider) {
    return new TravelRepositoryFactory(
            module,
            bookingApiProvider,
            stationDaoProvider,
            ssrGroupDaoProvider,
            searchFlightDaoProvider,
            bookingDaoProvider,
            carrierDaoProvider,
            aircraftDaoProvider,
            profileDaoProvider,
            fareInfoDaoProvider,
            boardingPassDaoProvider,
            tokenStorageProvider);
  }
}
