package app.di2;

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
public final class TravelRepositoryFactory implements gb.a_2<TravelRepository> {
  private final AppModule module;
  private final gb.a_2<BookingApi> bookingApiProvider;
  private final gb.a_2<StationDao> stationDaoProvider;
  private final gb.a_2<SsrGroupDao> ssrGroupDaoProvider;
  private final gb.a_2<SearchFlightDao> searchFlightDaoProvider;
  private final gb.a_2<BookingDao> bookingDaoProvider;
  private final gb.a_2<CarrierDao> carrierDaoProvider;
  private final gb.a_2<AircraftDao> aircraftDaoProvider;
  private final gb.a_2<ProfileDao> profileDaoProvider;
  private final gb.a_2<FareInfoDao> fareInfoDaoProvider;
  private final gb.a_2<BoardingPassDao> boardingPassDaoProvider;
  private final gb.a_2<TokenStorage> tokenStorageProvider;

  private TravelRepositoryFactory(
          AppModule module,
          gb.a_2<BookingApi> bookingApiProvider,
          gb.a_2<StationDao> stationDaoProvider,
          gb.a_2<SsrGroupDao> ssrGroupDaoProvider,
          gb.a_2<SearchFlightDao> searchFlightDaoProvider,
          gb.a_2<BookingDao> bookingDaoProvider,
          gb.a_2<CarrierDao> carrierDaoProvider,
          gb.a_2<AircraftDao> aircraftDaoProvider,
          gb.a_2<ProfileDao> profileDaoProvider,
          gb.a_2<FareInfoDao> fareInfoDaoProvider,
          gb.a_2<BoardingPassDao> boardingPassDaoProvider,
          gb.a_2<TokenStorage> tokenStorageProvider) {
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

  public static TravelRepositoryFactory create(
          AppModule module,
          gb.a_2<BookingApi> bookingApiProvider,
          gb.a_2<StationDao> stationDaoProvider,
          gb.a_2<SsrGroupDao> ssrGroupDaoProvider,
          gb.a_2<SearchFlightDao> searchFlightDaoProvider,
          gb.a_2<BookingDao> bookingDaoProvider,
          gb.a_2<CarrierDao> carrierDaoProvider,
          gb.a_2<AircraftDao> aircraftDaoProvider,
          gb.a_2<ProfileDao> profileDaoProvider,
          gb.a_2<FareInfoDao> fareInfoDaoProvider,
          gb.a_2<BoardingPassDao> boardingPassDaoProvider,
          gb.a_2<TokenStorage> tokenStorageProvider) {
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
