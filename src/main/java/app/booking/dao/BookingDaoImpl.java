/*
 * Stores and reads two kinds of booking record, Booking and UserBooking, in SQLite tables of the
 * same names, where rows are found by their reference or userId column. The constructor builds one
 * object per write statement: each returns its SQL from d() and, for writes driven by an entity,
 * fills the ? slots from that entity in g(). The public write methods run those objects between a
 * d(), e() … A() and i() call sequence on the shared __db. Nested values such as journeys,
 * passengers, price and e-tickets pass through one shared JsonConverter, which turns each into a
 * single string column on write and back into objects on read. Reads build their own SELECT
 * statement, look cursor columns up by name and close the cursor in finally.
 */
package app.booking.dao;

import android.database.Cursor;
import android.flygbra.com.amadeus.model.Booking;
import android.flygbra.com.amadeus.model.BookingJourney;
import android.flygbra.com.amadeus.model.BookingPassenger;
import android.flygbra.com.amadeus.model.Eticket;
import android.flygbra.com.amadeus.model.Journey;
import android.flygbra.com.amadeus.model.JourneyInfo;
import android.flygbra.com.amadeus.model.Passenger;
import android.flygbra.com.amadeus.model.Price;
import android.flygbra.com.amadeus.model.SSR;
import android.flygbra.com.amadeus.model.SegmentInfo;
import android.flygbra.com.amadeus.model.UserBooking;

import androidx.room.RoomDatabase;
import androidx.room.f0_2;

import json.JsonConverter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import v2.f_2;
import v2.g_2;
import v2.l_2;
import v2.m_2;
import androidx.room.util.CursorUtil;
import x2.c_2;
import y2.k_2;

/**
 * Implements BookingDao against two tables. Booking rows carry eleven columns and UserBooking rows
 * seven, so every SQL string, slot number and cursor mapping below differs between the two entity
 * kinds.
 */
public final class BookingDaoImpl implements BookingDao {
  /**
   * Held as f0_2 because the constructor casts the RoomDatabase it receives. Every public method
   * calls d() on it before touching statements or cursors.
   */
  private final f0_2 __db;

  /**
   * Writes Booking entities using the INSERT OR REPLACE text and slot filling defined in the
   * constructor.
   */
  private final g_2<Booking> __insertionAdapterOfBooking;

  /**
   * Same role as the Booking insert object, but for the seven-column UserBooking table.
   */
  private final g_2<UserBooking> __insertionAdapterOfUserBooking;

  /**
   * Deletes one Booking row per entity, using only the entity's reference as the key.
   */
  private final f_2<Booking> __deletionAdapterOfBooking;

  private final f_2<UserBooking> __deletionAdapterOfUserBooking;

  /**
   * Runs UPDATE OR REPLACE for Booking. Its g() binds twelve slots, because reference appears in
   * both the SET list and the WHERE clause.
   */
  private final f_2<Booking> __updateAdapterOfBooking;

  private final f_2<UserBooking> __updateAdapterOfUserBooking;

  /**
   * Fixed-SQL statements have no entity behind them. The delete methods bind their single ? slot
   * from a plain String argument on each call.
   */
  private final m_2 __preparedStmtOfDeleteBookingsByUserId;

  private final m_2 __preparedStmtOfDeleteBookingByReference;

  private final m_2 __preparedStmtOfDeleteAllBookings;

  private final m_2 __preparedStmtOfDeleteUserBookingsByUserId;

  private final m_2 __preparedStmtOfDeleteUserBookingByReference;

  /**
   * One converter instance serves every adapter and every query. Writes and reads therefore use
   * the same string form for each nested type, and changing that form affects both tables at once.
   */
  private final JsonConverter __bookingConverters = new JsonConverter();

  /**
   * The cast throws ClassCastException if the given RoomDatabase is not an f0_2. The adapters
   * below still receive the uncast __db argument.
   */
  public BookingDaoImpl(RoomDatabase __db) {
    this.__db = (f0_2) __db;
    this.__insertionAdapterOfBooking = new g_2<Booking>(__db) {
      @Override
      public String d() {
        // In SQLite, INSERT OR REPLACE deletes any existing row that clashes on a uniqueness
        // constraint and then inserts the new one. Inserting a clashing Booking therefore
        // overwrites the old row instead of failing.
        return "INSERT OR REPLACE INTO `Booking` (`reference`,`userId`,`journeys`,`passengers`,`ssrs`,`price`,`segmentInfo`,`etickets`,`status`,`type`,`journeyInfo`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void g(k_2 statement,
          Booking entity) {
        // Each plain String field takes the Z branch when it is null and the K branch otherwise.
        // For example, a Booking with reference "R1" and a null userId gets K(1, "R1") and then
        // Z(2).
        if (entity.getReference() == null) {
          statement.Z(1);
        } else {
          statement.K(1, entity.getReference());
        }
        if (entity.getUserId() == null) {
          statement.Z(2);
        } else {
          statement.K(2, entity.getUserId());
        }
        // The null check is made on the converter's output rather than on the list itself.
        // Whatever the converter returns for a null or empty journeys list decides which branch
        // slot 3 takes.
        final String _tmp = __bookingConverters.journeysToString(entity.getJourneys());
        if (_tmp == null) {
          statement.Z(3);
        } else {
          statement.K(3, _tmp);
        }
        final String _tmp_1 = __bookingConverters.passengersToString(entity.getPassengers());
        if (_tmp_1 == null) {
          statement.Z(4);
        } else {
          statement.K(4, _tmp_1);
        }
        final String _tmp_2 = __bookingConverters.ssrsToString(entity.getSsrs());
        if (_tmp_2 == null) {
          statement.Z(5);
        } else {
          statement.K(5, _tmp_2);
        }
        // Price is a single object rather than a list, but it is still stored as one string column
        // through its own converter method.
        final String _tmp_3 = __bookingConverters.priceToString(entity.getPrice());
        if (_tmp_3 == null) {
          statement.Z(6);
        } else {
          statement.K(6, _tmp_3);
        }
        final String _tmp_4 = __bookingConverters.segmentInfoToString(entity.getSegmentInfo());
        if (_tmp_4 == null) {
          statement.Z(7);
        } else {
          statement.K(7, _tmp_4);
        }
        final String _tmp_5 = __bookingConverters.eticketsToString(entity.getEtickets());
        if (_tmp_5 == null) {
          statement.Z(8);
        } else {
          statement.K(8, _tmp_5);
        }
        // status and type are stored as they are, without a converter, so their string values go
        // straight into slots 9 and 10.
        if (entity.getStatus() == null) {
          statement.Z(9);
        } else {
          statement.K(9, entity.getStatus());
        }
        if (entity.getType() == null) {
          statement.Z(10);
        } else {
          statement.K(10, entity.getType());
        }
        final String _tmp_6 = __bookingConverters.journeyInfoToString(entity.getJourneyInfo());
        if (_tmp_6 == null) {
          statement.Z(11);
        } else {
          statement.K(11, _tmp_6);
        }
      }
    };
    // The UserBooking insert object writes seven columns and leaves out ssrs, price, segmentInfo
    // and etickets. Its journeys and passengers are BookingJourney and BookingPassenger lists, so
    // it uses the bookingJourneysToString and bookingPassengersToString converters.
    this.__insertionAdapterOfUserBooking = new g_2<UserBooking>(__db) {
      @Override
      public String d() {
        return "INSERT OR REPLACE INTO `UserBooking` (`reference`,`userId`,`journeys`,`passengers`,`status`,`type`,`journeyInfo`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void g(k_2 statement,
          UserBooking entity) {
        if (entity.getReference() == null) {
          statement.Z(1);
        } else {
          statement.K(1, entity.getReference());
        }
        if (entity.getUserId() == null) {
          statement.Z(2);
        } else {
          statement.K(2, entity.getUserId());
        }
        // bookingJourneysToString, not journeysToString, because UserBooking.getJourneys yields
        // BookingJourney items. Reading back uses the matching stringToBookingJourneys.
        final String _tmp = __bookingConverters.bookingJourneysToString(entity.getJourneys());
        if (_tmp == null) {
          statement.Z(3);
        } else {
          statement.K(3, _tmp);
        }
        final String _tmp_1 = __bookingConverters.bookingPassengersToString(entity.getPassengers());
        if (_tmp_1 == null) {
          statement.Z(4);
        } else {
          statement.K(4, _tmp_1);
        }
        if (entity.getStatus() == null) {
          statement.Z(5);
        } else {
          statement.K(5, entity.getStatus());
        }
        if (entity.getType() == null) {
          statement.Z(6);
        } else {
          statement.K(6, entity.getType());
        }
        // journeyInfo uses the same converter for both tables, so a JourneyInfo list has one
        // stored string form whichever table holds it.
        final String _tmp_2 = __bookingConverters.journeyInfoToString(entity.getJourneyInfo());
        if (_tmp_2 == null) {
          statement.Z(7);
        } else {
          statement.K(7, _tmp_2);
        }
      }
    };
    // Only the reference is read from the entity; all other fields are ignored. A Booking whose
    // other fields differ from the stored row still removes the row with the same reference.
    this.__deletionAdapterOfBooking = new f_2<Booking>(__db) {
      @Override
      public String d() {
        return "DELETE FROM `Booking` WHERE `reference` = ?";
      }

      @Override
      public void g(k_2 statement,
          Booking entity) {
        // A null reference goes to Z(1) instead of K. Which rows the WHERE then matches depends on
        // what Z places in the slot.
        if (entity.getReference() == null) {
          statement.Z(1);
        } else {
          statement.K(1, entity.getReference());
        }
      }
    };
    // Mirrors the Booking deletion object for the UserBooking table, again keyed on the reference
    // alone.
    this.__deletionAdapterOfUserBooking = new f_2<UserBooking>(__db) {
      @Override
      public String d() {
        return "DELETE FROM `UserBooking` WHERE `reference` = ?";
      }

      @Override
      public void g(k_2 statement,
          UserBooking entity) {
        if (entity.getReference() == null) {
          statement.Z(1);
        } else {
          statement.K(1, entity.getReference());
        }
      }
    };
    // Slots 1 to 11 fill the SET list in the order written in d(), and slot 12 fills the WHERE
    // key.
    this.__updateAdapterOfBooking = new f_2<Booking>(__db) {
      @Override
      public String d() {
        // UPDATE OR REPLACE makes SQLite delete any other row that the new values would clash with
        // on a uniqueness constraint. If no row has the given reference, nothing changes and no
        // row is created.
        return "UPDATE OR REPLACE `Booking` SET `reference` = ?,`userId` = ?,`journeys` = ?,`passengers` = ?,`ssrs` = ?,`price` = ?,`segmentInfo` = ?,`etickets` = ?,`status` = ?,`type` = ?,`journeyInfo` = ? WHERE `reference` = ?";
      }

      @Override
      public void g(k_2 statement,
          Booking entity) {
        if (entity.getReference() == null) {
          statement.Z(1);
        } else {
          statement.K(1, entity.getReference());
        }
        if (entity.getUserId() == null) {
          statement.Z(2);
        } else {
          statement.K(2, entity.getUserId());
        }
        final String _tmp = __bookingConverters.journeysToString(entity.getJourneys());
        if (_tmp == null) {
          statement.Z(3);
        } else {
          statement.K(3, _tmp);
        }
        final String _tmp_1 = __bookingConverters.passengersToString(entity.getPassengers());
        if (_tmp_1 == null) {
          statement.Z(4);
        } else {
          statement.K(4, _tmp_1);
        }
        final String _tmp_2 = __bookingConverters.ssrsToString(entity.getSsrs());
        if (_tmp_2 == null) {
          statement.Z(5);
        } else {
          statement.K(5, _tmp_2);
        }
        final String _tmp_3 = __bookingConverters.priceToString(entity.getPrice());
        if (_tmp_3 == null) {
          statement.Z(6);
        } else {
          statement.K(6, _tmp_3);
        }
        final String _tmp_4 = __bookingConverters.segmentInfoToString(entity.getSegmentInfo());
        if (_tmp_4 == null) {
          statement.Z(7);
        } else {
          statement.K(7, _tmp_4);
        }
        final String _tmp_5 = __bookingConverters.eticketsToString(entity.getEtickets());
        if (_tmp_5 == null) {
          statement.Z(8);
        } else {
          statement.K(8, _tmp_5);
        }
        if (entity.getStatus() == null) {
          statement.Z(9);
        } else {
          statement.K(9, entity.getStatus());
        }
        if (entity.getType() == null) {
          statement.Z(10);
        } else {
          statement.K(10, entity.getType());
        }
        final String _tmp_6 = __bookingConverters.journeyInfoToString(entity.getJourneyInfo());
        if (_tmp_6 == null) {
          statement.Z(11);
        } else {
          statement.K(11, _tmp_6);
        }
        // Slot 12 reads getReference() again, so the same value feeds both SET and WHERE. For
        // example, reference "R1" goes into slots 1 and 12, so row R1 is found and rewritten in
        // place. A booking's reference cannot be changed through this object.
        if (entity.getReference() == null) {
          statement.Z(12);
        } else {
          statement.K(12, entity.getReference());
        }
      }
    };
    // UserBooking version of the update object: slots 1 to 7 fill the SET list and slot 8 holds
    // the WHERE key.
    this.__updateAdapterOfUserBooking = new f_2<UserBooking>(__db) {
      @Override
      public String d() {
        return "UPDATE OR REPLACE `UserBooking` SET `reference` = ?,`userId` = ?,`journeys` = ?,`passengers` = ?,`status` = ?,`type` = ?,`journeyInfo` = ? WHERE `reference` = ?";
      }

      @Override
      public void g(k_2 statement,
          UserBooking entity) {
        if (entity.getReference() == null) {
          statement.Z(1);
        } else {
          statement.K(1, entity.getReference());
        }
        if (entity.getUserId() == null) {
          statement.Z(2);
        } else {
          statement.K(2, entity.getUserId());
        }
        final String _tmp = __bookingConverters.bookingJourneysToString(entity.getJourneys());
        if (_tmp == null) {
          statement.Z(3);
        } else {
          statement.K(3, _tmp);
        }
        final String _tmp_1 = __bookingConverters.bookingPassengersToString(entity.getPassengers());
        if (_tmp_1 == null) {
          statement.Z(4);
        } else {
          statement.K(4, _tmp_1);
        }
        if (entity.getStatus() == null) {
          statement.Z(5);
        } else {
          statement.K(5, entity.getStatus());
        }
        if (entity.getType() == null) {
          statement.Z(6);
        } else {
          statement.K(6, entity.getType());
        }
        final String _tmp_2 = __bookingConverters.journeyInfoToString(entity.getJourneyInfo());
        if (_tmp_2 == null) {
          statement.Z(7);
        } else {
          statement.K(7, _tmp_2);
        }
        // Repeats the reference for the WHERE clause, as slot 12 does in the Booking update, so
        // the row is found by the same value it is given.
        if (entity.getReference() == null) {
          statement.Z(8);
        } else {
          statement.K(8, entity.getReference());
        }
      }
    };
    // Built once here and bound per call in deleteBookingsByUserId. The returned SQL has exactly
    // one ? slot, which that method fills from its userId argument.
    this.__preparedStmtOfDeleteBookingsByUserId = new m_2(__db) {
      @Override
      public String d() {
        final String _query = "DELETE FROM Booking WHERE userId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteBookingByReference = new m_2(__db) {
      @Override
      public String d() {
        final String _query = "DELETE FROM Booking WHERE reference = ?";
        return _query;
      }
    };
    // Has no ? slot, so nothing needs binding before it runs. It removes every Booking row and
    // leaves UserBooking untouched.
    this.__preparedStmtOfDeleteAllBookings = new m_2(__db) {
      @Override
      public String d() {
        final String _query = "DELETE FROM Booking";
        return _query;
      }
    };
    // The UserBooking counterpart of the userId delete. Removing a user's data from both tables
    // takes both statements.
    this.__preparedStmtOfDeleteUserBookingsByUserId = new m_2(__db) {
      @Override
      public String d() {
        final String _query = "DELETE FROM UserBooking WHERE userId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteUserBookingByReference = new m_2(__db) {
      @Override
      public String d() {
        final String _query = "DELETE FROM UserBooking WHERE reference = ?";
        return _query;
      }
    };
  }

  /**
   * d() is called before e(). A() is reached only when the insert object returns normally, and i()
   * runs in finally on every path. An exception from the insert therefore skips A() and then
   * propagates after i().
   */
  @Override
  public void insertBooking(final Booking booking) {
    __db.d();
    __db.e();
    try {
      // Any existing row that clashes with this booking is replaced, because of the INSERT OR
      // REPLACE text in the Booking insert object.
      __insertionAdapterOfBooking.i(booking);
      __db.A();
    } finally {
      __db.i();
    }
  }

  @Override
  public void insertUserBooking(final UserBooking userBooking) {
    __db.d();
    __db.e();
    try {
      __insertionAdapterOfUserBooking.i(userBooking);
      __db.A();
    } finally {
      __db.i();
    }
  }

  /**
   * The whole list is handed over in one call inside a single e()/A()/i() bracket. A failure on
   * any element skips A() for the entire batch, not only for the failing entry.
   */
  @Override
  public void insertUserBookings(final ArrayList<UserBooking> userBookings) {
    __db.d();
    __db.e();
    try {
      __insertionAdapterOfUserBooking.h(userBookings);
      __db.A();
    } finally {
      __db.i();
    }
  }

  /**
   * Uses the same bracket as the inserts. A Booking whose reference matches no row leaves the
   * table unchanged, as the UPDATE matches nothing.
   */
  @Override
  public void updateBooking(final Booking booking) {
    __db.d();
    __db.e();
    try {
      __updateAdapterOfBooking.h(booking);
      __db.A();
    } finally {
      __db.i();
    }
  }

  @Override
  public void updateUserBooking(final UserBooking booking) {
    __db.d();
    __db.e();
    try {
      __updateAdapterOfUserBooking.h(booking);
      __db.A();
    } finally {
      __db.i();
    }
  }

  /**
   * The statement comes from a() and is bound before e(). The same statement is handed to f() in
   * finally, after i(), so f() is reached whether S() succeeds or throws.
   */
  @Override
  public void deleteBookingsByUserId(final String userId) {
    __db.d();
    final k_2 _stmt = __preparedStmtOfDeleteBookingsByUserId.a();
    if (userId == null) {
      _stmt.Z(1);
    } else {
      _stmt.K(1, userId);
    }
    __db.e();
    try {
      // S() executes the bound DELETE. Only Booking rows with this userId are affected;
      // deleteUserBookingsByUserId clears the other table.
      _stmt.S();
      __db.A();
    } finally {
      __db.i();
      __preparedStmtOfDeleteBookingsByUserId.f(_stmt);
    }
  }

  /**
   * Same sequence as deleteBookingsByUserId, but on the UserBooking table with its own statement
   * object.
   */
  @Override
  public void deleteUserBookingsByUserId(final String userId) {
    __db.d();
    final k_2 _stmt = __preparedStmtOfDeleteUserBookingsByUserId.a();
    if (userId == null) {
      _stmt.Z(1);
    } else {
      _stmt.K(1, userId);
    }
    __db.e();
    try {
      _stmt.S();
      __db.A();
    } finally {
      __db.i();
      __preparedStmtOfDeleteUserBookingsByUserId.f(_stmt);
    }
  }

  /**
   * Deletes by a plain reference string through the fixed statement, so the caller does not need
   * an entity as the deletion object requires.
   */
  @Override
  public void deleteBookingByReference(final String reference) {
    __db.d();
    final k_2 _stmt = __preparedStmtOfDeleteBookingByReference.a();
    if (reference == null) {
      _stmt.Z(1);
    } else {
      _stmt.K(1, reference);
    }
    __db.e();
    try {
      _stmt.S();
      __db.A();
    } finally {
      __db.i();
      __preparedStmtOfDeleteBookingByReference.f(_stmt);
    }
  }

  /**
   * UserBooking counterpart of deleteBookingByReference, with the same bind-then-run order and f()
   * in finally.
   */
  @Override
  public void deleteUserBookingByReference(final String reference) {
    __db.d();
    final k_2 _stmt = __preparedStmtOfDeleteUserBookingByReference.a();
    if (reference == null) {
      _stmt.Z(1);
    } else {
      _stmt.K(1, reference);
    }
    __db.e();
    try {
      _stmt.S();
      __db.A();
    } finally {
      __db.i();
      __preparedStmtOfDeleteUserBookingByReference.f(_stmt);
    }
  }

  /**
   * The statement is created with an argument count of 1, matching its single ? slot, and is bound
   * before d() and the query run. No matching rows gives an empty list, never null.
   */
  @Override
  public List<UserBooking> getUserBookingsByUserId(final String userId) {
    final String _sql = "SELECT * FROM UserBooking WHERE userId = ?";
    final l_2 _statement = l_2.h(_sql, 1);
    if (userId == null) {
      _statement.Z(1);
    } else {
      _statement.K(1, userId);
    }
    __db.d();
    final Cursor _cursor = c_2.b(__db, _statement, false, null);
    try {
      // Columns are looked up by name once, before the loop. Room's
      // CursorUtil.getColumnIndexOrThrow throws IllegalArgumentException when a column is missing,
      // so a table without one of these seven columns fails here before any row is read.
      final int _cursorIndexOfReference = CursorUtil.getColumnIndexOrThrow(_cursor, "reference");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfJourneys = CursorUtil.getColumnIndexOrThrow(_cursor, "journeys");
      final int _cursorIndexOfPassengers = CursorUtil.getColumnIndexOrThrow(_cursor, "passengers");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfJourneyInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "journeyInfo");
      // getCount() only sizes the list in advance. The loop below still adds exactly one
      // UserBooking per cursor row.
      final List<UserBooking> _result = new ArrayList<UserBooking>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final UserBooking _item;
        final String _tmpReference;
        // isNull is checked before getString so that an SQL NULL is turned into Java null
        // explicitly for each column.
        if (_cursor.isNull(_cursorIndexOfReference)) {
          _tmpReference = null;
        } else {
          _tmpReference = _cursor.getString(_cursorIndexOfReference);
        }
        final String _tmpUserId;
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUserId = null;
        } else {
          _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        }
        final ArrayList<BookingJourney> _tmpJourneys;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfJourneys)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfJourneys);
        }
        // When the journeys column is NULL, the converter receives null. Whether the UserBooking
        // then holds null or an empty list depends on stringToBookingJourneys.
        _tmpJourneys = __bookingConverters.stringToBookingJourneys(_tmp);
        final ArrayList<BookingPassenger> _tmpPassengers;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfPassengers)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfPassengers);
        }
        _tmpPassengers = __bookingConverters.stringToBookingPassengers(_tmp_1);
        final String _tmpStatus;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmpStatus = null;
        } else {
          _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        }
        final String _tmpType;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getString(_cursorIndexOfType);
        }
        final ArrayList<JourneyInfo> _tmpJourneyInfo;
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfJourneyInfo)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfJourneyInfo);
        }
        _tmpJourneyInfo = __bookingConverters.stringToJourneyInfo(_tmp_2);
        // Arguments are passed by position, so their order must match the UserBooking constructor:
        // reference, userId, journeys, passengers, status, type, journeyInfo.
        _item = new UserBooking(_tmpReference,_tmpUserId,_tmpJourneys,_tmpPassengers,_tmpStatus,_tmpType,_tmpJourneyInfo);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed in finally, so a missing column or a converter exception inside the
      // loop still releases it before z() is called on the statement.
      _cursor.close();
      _statement.z();
    }
  }

  /**
   * The argument count 0 matches a SELECT with no ? slot. Rows come back in whatever order SQLite
   * yields, since the query has no ORDER BY.
   */
  @Override
  public List<Booking> getAllBookings() {
    final String _sql = "SELECT * FROM Booking";
    final l_2 _statement = l_2.h(_sql, 0);
    __db.d();
    final Cursor _cursor = c_2.b(__db, _statement, false, null);
    try {
      // All eleven Booking columns must be present, or getColumnIndexOrThrow throws before any row
      // is read.
      final int _cursorIndexOfReference = CursorUtil.getColumnIndexOrThrow(_cursor, "reference");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfJourneys = CursorUtil.getColumnIndexOrThrow(_cursor, "journeys");
      final int _cursorIndexOfPassengers = CursorUtil.getColumnIndexOrThrow(_cursor, "passengers");
      final int _cursorIndexOfSsrs = CursorUtil.getColumnIndexOrThrow(_cursor, "ssrs");
      final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
      final int _cursorIndexOfSegmentInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "segmentInfo");
      final int _cursorIndexOfEtickets = CursorUtil.getColumnIndexOrThrow(_cursor, "etickets");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfJourneyInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "journeyInfo");
      final List<Booking> _result = new ArrayList<Booking>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Booking _item;
        final String _tmpReference;
        if (_cursor.isNull(_cursorIndexOfReference)) {
          _tmpReference = null;
        } else {
          _tmpReference = _cursor.getString(_cursorIndexOfReference);
        }
        final String _tmpUserId;
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUserId = null;
        } else {
          _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        }
        final ArrayList<Journey> _tmpJourneys;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfJourneys)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfJourneys);
        }
        _tmpJourneys = __bookingConverters.stringToJourneys(_tmp);
        final ArrayList<Passenger> _tmpPassengers;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfPassengers)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfPassengers);
        }
        _tmpPassengers = __bookingConverters.stringToPassengers(_tmp_1);
        final ArrayList<SSR> _tmpSsrs;
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfSsrs)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfSsrs);
        }
        // ssrs, price, segmentInfo and etickets exist only on Booking. Each is read as a string
        // and turned back into objects by the converter that matches its write-side method.
        _tmpSsrs = __bookingConverters.stringToSsrs(_tmp_2);
        final Price _tmpPrice;
        final String _tmp_3;
        if (_cursor.isNull(_cursorIndexOfPrice)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfPrice);
        }
        // Unlike the list columns, price converts back to a single Price object.
        _tmpPrice = __bookingConverters.stringToPrice(_tmp_3);
        final ArrayList<SegmentInfo> _tmpSegmentInfo;
        final String _tmp_4;
        if (_cursor.isNull(_cursorIndexOfSegmentInfo)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getString(_cursorIndexOfSegmentInfo);
        }
        _tmpSegmentInfo = __bookingConverters.stringToSegmentInfo(_tmp_4);
        final ArrayList<Eticket> _tmpEtickets;
        final String _tmp_5;
        if (_cursor.isNull(_cursorIndexOfEtickets)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getString(_cursorIndexOfEtickets);
        }
        _tmpEtickets = __bookingConverters.stringToEtickets(_tmp_5);
        final String _tmpStatus;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmpStatus = null;
        } else {
          _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        }
        final String _tmpType;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getString(_cursorIndexOfType);
        }
        final ArrayList<JourneyInfo> _tmpJourneyInfo;
        final String _tmp_6;
        if (_cursor.isNull(_cursorIndexOfJourneyInfo)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getString(_cursorIndexOfJourneyInfo);
        }
        _tmpJourneyInfo = __bookingConverters.stringToJourneyInfo(_tmp_6);
        // Eleven positional arguments in the Booking constructor's order. A column added to the
        // table must be added here, in the insert and update objects, and in
        // getBookingByReference.
        _item = new Booking(_tmpReference,_tmpUserId,_tmpJourneys,_tmpPassengers,_tmpSsrs,_tmpPrice,_tmpSegmentInfo,_tmpEtickets,_tmpStatus,_tmpType,_tmpJourneyInfo);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.z();
    }
  }

  /**
   * Reads every UserBooking row with the same column mapping as getUserBookingsByUserId, minus the
   * userId filter. An empty table returns an empty list.
   */
  @Override
  public List<UserBooking> getAllUserBookings() {
    final String _sql = "SELECT * FROM UserBooking";
    final l_2 _statement = l_2.h(_sql, 0);
    __db.d();
    final Cursor _cursor = c_2.b(__db, _statement, false, null);
    try {
      final int _cursorIndexOfReference = CursorUtil.getColumnIndexOrThrow(_cursor, "reference");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfJourneys = CursorUtil.getColumnIndexOrThrow(_cursor, "journeys");
      final int _cursorIndexOfPassengers = CursorUtil.getColumnIndexOrThrow(_cursor, "passengers");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfJourneyInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "journeyInfo");
      final List<UserBooking> _result = new ArrayList<UserBooking>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final UserBooking _item;
        final String _tmpReference;
        if (_cursor.isNull(_cursorIndexOfReference)) {
          _tmpReference = null;
        } else {
          _tmpReference = _cursor.getString(_cursorIndexOfReference);
        }
        final String _tmpUserId;
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUserId = null;
        } else {
          _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        }
        final ArrayList<BookingJourney> _tmpJourneys;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfJourneys)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfJourneys);
        }
        _tmpJourneys = __bookingConverters.stringToBookingJourneys(_tmp);
        final ArrayList<BookingPassenger> _tmpPassengers;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfPassengers)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfPassengers);
        }
        _tmpPassengers = __bookingConverters.stringToBookingPassengers(_tmp_1);
        final String _tmpStatus;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmpStatus = null;
        } else {
          _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        }
        final String _tmpType;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getString(_cursorIndexOfType);
        }
        final ArrayList<JourneyInfo> _tmpJourneyInfo;
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfJourneyInfo)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfJourneyInfo);
        }
        _tmpJourneyInfo = __bookingConverters.stringToJourneyInfo(_tmp_2);
        // Same constructor order as in getUserBookingsByUserId. The two mappings must be changed
        // together.
        _item = new UserBooking(_tmpReference,_tmpUserId,_tmpJourneys,_tmpPassengers,_tmpStatus,_tmpType,_tmpJourneyInfo);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.z();
    }
  }

  /**
   * LIMIT 1 with moveToFirst reads at most one row. If several rows shared a reference, SQLite's
   * row order would decide which is returned.
   */
  @Override
  public Booking getBookingByReference(final String reference) {
    final String _sql = "SELECT * FROM Booking WHERE reference = ? LIMIT 1";
    final l_2 _statement = l_2.h(_sql, 1);
    if (reference == null) {
      _statement.Z(1);
    } else {
      _statement.K(1, reference);
    }
    __db.d();
    final Cursor _cursor = c_2.b(__db, _statement, false, null);
    try {
      final int _cursorIndexOfReference = CursorUtil.getColumnIndexOrThrow(_cursor, "reference");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfJourneys = CursorUtil.getColumnIndexOrThrow(_cursor, "journeys");
      final int _cursorIndexOfPassengers = CursorUtil.getColumnIndexOrThrow(_cursor, "passengers");
      final int _cursorIndexOfSsrs = CursorUtil.getColumnIndexOrThrow(_cursor, "ssrs");
      final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
      final int _cursorIndexOfSegmentInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "segmentInfo");
      final int _cursorIndexOfEtickets = CursorUtil.getColumnIndexOrThrow(_cursor, "etickets");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfJourneyInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "journeyInfo");
      final Booking _result;
      // With no matching row, moveToFirst returns false and the method returns null rather than
      // throwing. Callers must handle a null Booking.
      if(_cursor.moveToFirst()) {
        final String _tmpReference;
        if (_cursor.isNull(_cursorIndexOfReference)) {
          _tmpReference = null;
        } else {
          _tmpReference = _cursor.getString(_cursorIndexOfReference);
        }
        final String _tmpUserId;
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUserId = null;
        } else {
          _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        }
        final ArrayList<Journey> _tmpJourneys;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfJourneys)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfJourneys);
        }
        _tmpJourneys = __bookingConverters.stringToJourneys(_tmp);
        final ArrayList<Passenger> _tmpPassengers;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfPassengers)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfPassengers);
        }
        _tmpPassengers = __bookingConverters.stringToPassengers(_tmp_1);
        final ArrayList<SSR> _tmpSsrs;
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfSsrs)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfSsrs);
        }
        _tmpSsrs = __bookingConverters.stringToSsrs(_tmp_2);
        final Price _tmpPrice;
        final String _tmp_3;
        if (_cursor.isNull(_cursorIndexOfPrice)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfPrice);
        }
        _tmpPrice = __bookingConverters.stringToPrice(_tmp_3);
        final ArrayList<SegmentInfo> _tmpSegmentInfo;
        final String _tmp_4;
        if (_cursor.isNull(_cursorIndexOfSegmentInfo)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getString(_cursorIndexOfSegmentInfo);
        }
        _tmpSegmentInfo = __bookingConverters.stringToSegmentInfo(_tmp_4);
        final ArrayList<Eticket> _tmpEtickets;
        final String _tmp_5;
        if (_cursor.isNull(_cursorIndexOfEtickets)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getString(_cursorIndexOfEtickets);
        }
        _tmpEtickets = __bookingConverters.stringToEtickets(_tmp_5);
        final String _tmpStatus;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmpStatus = null;
        } else {
          _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        }
        final String _tmpType;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getString(_cursorIndexOfType);
        }
        final ArrayList<JourneyInfo> _tmpJourneyInfo;
        final String _tmp_6;
        if (_cursor.isNull(_cursorIndexOfJourneyInfo)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getString(_cursorIndexOfJourneyInfo);
        }
        _tmpJourneyInfo = __bookingConverters.stringToJourneyInfo(_tmp_6);
        // Built with the same eleven-argument order as getAllBookings.
        _result = new Booking(_tmpReference,_tmpUserId,_tmpJourneys,_tmpPassengers,_tmpSsrs,_tmpPrice,_tmpSegmentInfo,_tmpEtickets,_tmpStatus,_tmpType,_tmpJourneyInfo);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.z();
    }
  }

  /**
   * UserBooking counterpart of getBookingByReference. It returns null when no row has the given
   * reference.
   */
  @Override
  public UserBooking getUserBookingByReference(final String reference) {
    final String _sql = "SELECT * FROM UserBooking WHERE reference = ? LIMIT 1";
    final l_2 _statement = l_2.h(_sql, 1);
    if (reference == null) {
      _statement.Z(1);
    } else {
      _statement.K(1, reference);
    }
    __db.d();
    final Cursor _cursor = c_2.b(__db, _statement, false, null);
    try {
      final int _cursorIndexOfReference = CursorUtil.getColumnIndexOrThrow(_cursor, "reference");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfJourneys = CursorUtil.getColumnIndexOrThrow(_cursor, "journeys");
      final int _cursorIndexOfPassengers = CursorUtil.getColumnIndexOrThrow(_cursor, "passengers");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfJourneyInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "journeyInfo");
      final UserBooking _result;
      if(_cursor.moveToFirst()) {
        final String _tmpReference;
        if (_cursor.isNull(_cursorIndexOfReference)) {
          _tmpReference = null;
        } else {
          _tmpReference = _cursor.getString(_cursorIndexOfReference);
        }
        final String _tmpUserId;
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUserId = null;
        } else {
          _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        }
        final ArrayList<BookingJourney> _tmpJourneys;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfJourneys)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfJourneys);
        }
        _tmpJourneys = __bookingConverters.stringToBookingJourneys(_tmp);
        final ArrayList<BookingPassenger> _tmpPassengers;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfPassengers)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfPassengers);
        }
        _tmpPassengers = __bookingConverters.stringToBookingPassengers(_tmp_1);
        final String _tmpStatus;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmpStatus = null;
        } else {
          _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        }
        final String _tmpType;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getString(_cursorIndexOfType);
        }
        final ArrayList<JourneyInfo> _tmpJourneyInfo;
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfJourneyInfo)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfJourneyInfo);
        }
        _tmpJourneyInfo = __bookingConverters.stringToJourneyInfo(_tmp_2);
        // Same seven-argument order as the UserBooking list queries.
        _result = new UserBooking(_tmpReference,_tmpUserId,_tmpJourneys,_tmpPassengers,_tmpStatus,_tmpType,_tmpJourneyInfo);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.z();
    }
  }

  /**
   * No column lookup is needed, because the single result column is read by index 0. For example,
   * with no rows for reference "R1", SQLite still returns one row holding 0, so the method returns
   * 0 through getInt.
   */
  @Override
  public int countBookingsByReference(final String reference) {
    final String _sql = "SELECT  count(*) FROM Booking WHERE reference = ?";
    final l_2 _statement = l_2.h(_sql, 1);
    if (reference == null) {
      _statement.Z(1);
    } else {
      _statement.K(1, reference);
    }
    __db.d();
    final Cursor _cursor = c_2.b(__db, _statement, false, null);
    try {
      final int _result;
      // count(*) without GROUP BY always yields exactly one row, so the else branch is only a
      // fallback that also gives 0.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.z();
    }
  }

  /**
   * Counts UserBooking rows for a reference with the same one-row count(*) result, read from
   * column 0.
   */
  @Override
  public int countUserBookingsByReference(final String reference) {
    final String _sql = "SELECT  count(*) FROM UserBooking WHERE reference = ?";
    final l_2 _statement = l_2.h(_sql, 1);
    if (reference == null) {
      _statement.Z(1);
    } else {
      _statement.K(1, reference);
    }
    __db.d();
    final Cursor _cursor = c_2.b(__db, _statement, false, null);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.z();
    }
  }

  /**
   * Returns Collections.emptyList(), which is immutable, so a caller that tries to add to it gets
   * UnsupportedOperationException. The JsonConverter used here is created directly as a field
   * rather than supplied through this list.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
