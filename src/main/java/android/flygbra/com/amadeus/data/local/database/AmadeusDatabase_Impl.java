/*
 * Opens the SQLite file through the configured open-helper factory, using a RoomOpenHelper whose
 * delegate creates and drops the tables, marks the database open and accepts the schema.
 * CREATE_TABLES and TABLES describe the same eleven tables in the same order. Every table-wide
 * step (create, drop, clear, change tracking) walks one of those two arrays, so a new table must
 * be added to both. The ten DAOs are built once with this database, and each getter returns that
 * same object.
 */
package android.flygbra.com.amadeus.data.local.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.booking.dao.AircraftDao;
import app.booking.dao.AircraftDaoImpl;
import app.booking.dao.BoardingPassDao;
import app.booking.dao.BoardingPassDaoImpl;
import app.booking.dao.BookingDao;
import app.booking.dao.BookingDaoImpl;
import app.booking.dao.CarrierDao;
import app.booking.dao.CarrierDaoImpl;
import app.booking.dao.FareInfoDao;
import app.booking.dao.FareInfoDaoImpl;
import app.booking.dao.ProfileDao;
import app.booking.dao.ProfileDaoImpl;
import app.booking.dao.SearchFlightDao;
import app.booking.dao.SearchFlightDaoImpl;
import app.booking.dao.SsrGroupDao;
import app.booking.dao.SsrGroupDaoImpl;
import app.booking.dao.StationDao;
import app.booking.dao.StationDaoImpl;
import app.booking.dao.UserDao;
import app.booking.dao.UserDaoImpl;

import java.util.HashMap;
import java.util.Set;

/**
 * The implementation that Room.databaseBuilder looks up by name (AmadeusDatabase + "_Impl"),
 * written by hand. It creates the eleven tables with the columns the DAO implementations read and
 * write (lists and objects are JSON text) and hands out those DAOs.
 */
public final class AmadeusDatabase_Impl extends AmadeusDatabase {
  /**
   * These names drive DROP, DELETE and invalidation tracking, so each one must match a table in
   * CREATE_TABLES exactly, including case.
   */
  private static final String[] TABLES = {"Station", "Carrier", "Aircraft", "FareInfo", "SSRGroup",
      "SearchFlightForm", "Booking", "UserBooking", "BoardingPass", "Profile", "User"};

  /**
   * IF NOT EXISTS leaves a table that is already there untouched. `order` is an SQL keyword, which
   * is why every name is backquoted. Lists and nested objects each fit in one TEXT column. The
   * AUTOINCREMENT ids of SearchFlightForm and Profile never reuse the id of a deleted row.
   */
  private static final String[] CREATE_TABLES = {
      "CREATE TABLE IF NOT EXISTS `Station` (`code` TEXT PRIMARY KEY, `country` TEXT, `name` TEXT, `timeZoneId` TEXT, `thumbnailURL` TEXT, `acceptsCheckin` INTEGER, `coordinate` TEXT, `routes` TEXT)",
      "CREATE TABLE IF NOT EXISTS `Carrier` (`code` TEXT PRIMARY KEY, `name` TEXT)",
      "CREATE TABLE IF NOT EXISTS `Aircraft` (`code` TEXT PRIMARY KEY, `name` TEXT)",
      "CREATE TABLE IF NOT EXISTS `FareInfo` (`title` TEXT, `id` TEXT PRIMARY KEY, `color` TEXT, `additionalContent` TEXT, `order` INTEGER)",
      "CREATE TABLE IF NOT EXISTS `SSRGroup` (`identifier` TEXT PRIMARY KEY, `title` TEXT, `subtitle` TEXT, `description` TEXT, `icon` TEXT, `order` INTEGER)",
      "CREATE TABLE IF NOT EXISTS `SearchFlightForm` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `origin` TEXT, `destination` TEXT, `selectedDates` TEXT, `promoCode` TEXT, `ticket` TEXT, `isReturn` INTEGER)",
      "CREATE TABLE IF NOT EXISTS `Booking` (`reference` TEXT PRIMARY KEY, `userId` TEXT, `journeys` TEXT, `passengers` TEXT, `ssrs` TEXT, `price` TEXT, `segmentInfo` TEXT, `etickets` TEXT, `status` TEXT, `type` TEXT, `journeyInfo` TEXT)",
      "CREATE TABLE IF NOT EXISTS `UserBooking` (`reference` TEXT PRIMARY KEY, `userId` TEXT, `journeys` TEXT, `passengers` TEXT, `status` TEXT, `type` TEXT, `journeyInfo` TEXT)",
      "CREATE TABLE IF NOT EXISTS `BoardingPass` (`reference` TEXT, `barcodeData` TEXT PRIMARY KEY, `passenger` TEXT, `segmentationInfo` TEXT, `boardingPriority` TEXT, `services` TEXT, `flightInfo` TEXT)",
      "CREATE TABLE IF NOT EXISTS `Profile` (`email` TEXT, `ffid` TEXT, `name` TEXT, `gender` TEXT, `address` TEXT, `phones` TEXT, `dateOfBirth` TEXT, `airline` TEXT, `organization` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT)",
      "CREATE TABLE IF NOT EXISTS `User` (`id` TEXT PRIMARY KEY, `airline` TEXT, `username` TEXT, `password` TEXT, `roles` TEXT, `profiles` TEXT, `membership` TEXT, `preferences` TEXT)"};

  /** Kept in room_master_table; Room refuses a database whose stored value differs. */
  private static final String IDENTITY_HASH = "amadeus-schema-6";

  /**
   * Each DAO is given this database so it runs its SQL here. The getters below return these same
   * objects, never new ones.
   */
  private final StationDao stationDao = new StationDaoImpl(this);
  private final CarrierDao carrierDao = new CarrierDaoImpl(this);
  private final AircraftDao aircraftDao = new AircraftDaoImpl(this);
  private final FareInfoDao fareInfoDao = new FareInfoDaoImpl(this);
  private final SsrGroupDao ssrGroupDao = new SsrGroupDaoImpl(this);
  private final SearchFlightDao searchFlightDao = new SearchFlightDaoImpl(this);
  private final BookingDao bookingDao = new BookingDaoImpl(this);
  private final BoardingPassDao boardingPassDao = new BoardingPassDaoImpl(this);
  private final ProfileDao profileDao = new ProfileDaoImpl(this);
  private final UserDao userDao = new UserDaoImpl(this);

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // VERSION (6) is what the open helper compares with the file's stored version to choose
    // between create, upgrade and plain open.
    RoomOpenHelper.Delegate delegate = new RoomOpenHelper.Delegate(VERSION) {
      @Override
      public void createAllTables(SupportSQLiteDatabase db) {
        // Runs only for a new, empty file, executing the statements one by one in array order.
        for (String sql : CREATE_TABLES) {
          db.execSQL(sql);
        }
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase db) {
        // Drops the tables in TABLES order. IF EXISTS keeps a table that is already gone from
        // stopping the loop.
        for (String table : TABLES) {
          db.execSQL("DROP TABLE IF EXISTS `" + table + "`");
        }
      }

      // Nothing else needs setting up after the tables are created.
      @Override
      public void onCreate(SupportSQLiteDatabase db) {
      }

      @Override
      public void onOpen(SupportSQLiteDatabase db) {
        // Keeps the open connection for the base class, then sets up change tracking on it so that
        // observers of the TABLES names hear of writes.
        mDatabase = db;
        internalInitInvalidationTracker(db);
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        // Every opened schema is reported valid, so the identity hash is the only schema check
        // made on open.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    };
    // Passing IDENTITY_HASH as both the identity hash and the legacy hash means exactly one stored
    // value is accepted.
    RoomOpenHelper callback = new RoomOpenHelper(config, delegate, IDENTITY_HASH, IDENTITY_HASH);
    // The context and file name come from the configuration the builder made; the factory decides
    // how the file itself is opened.
    return config.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration
        .builder(config.context).name(config.name).callback(callback).build());
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // There are no shadow tables or views, so both maps stay empty; TABLES lists what observers
    // may watch.
    return new InvalidationTracker(this, new HashMap<String, String>(),
        new HashMap<String, Set<String>>(), TABLES);
  }

  @Override
  @SuppressWarnings("deprecation")
  public void clearAllTables() {
    assertNotMainThread();
    SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
    // All eleven deletes share one transaction. If any DELETE throws, setTransactionSuccessful is
    // skipped, and endTransaction in the finally block rolls every table back.
    beginTransaction();
    try {
      for (String table : TABLES) {
        // DELETE keeps the tables themselves and the AUTOINCREMENT counters. New SearchFlightForm
        // or Profile rows added after a clear get higher ids than any deleted row.
        db.execSQL("DELETE FROM `" + table + "`");
      }
      setTransactionSuccessful();
    } finally {
      endTransaction();
    }
  }

  @Override
  public StationDao stationDao() {
    return stationDao;
  }

  @Override
  public CarrierDao carrierDao() {
    return carrierDao;
  }

  @Override
  public AircraftDao aircraftDao() {
    return aircraftDao;
  }

  @Override
  public FareInfoDao fareInfoDao() {
    return fareInfoDao;
  }

  @Override
  public SsrGroupDao ssrGroupDao() {
    return ssrGroupDao;
  }

  @Override
  public SearchFlightDao searchFlightDao() {
    return searchFlightDao;
  }

  @Override
  public BookingDao bookingDao() {
    return bookingDao;
  }

  @Override
  public BoardingPassDao boardingPassDao() {
    return boardingPassDao;
  }

  @Override
  public ProfileDao profileDao() {
    return profileDao;
  }

  @Override
  public UserDao userDao() {
    return userDao;
  }
}
