/*
 * Persists flight-search forms in the SearchFlightForm table and reads back the newest few. The
 * constructor builds each statement object once per instance, pairing its SQL with code that binds
 * a form's fields to positional parameters. The public methods reuse those objects around a fixed
 * sequence of calls on the database object. Selected dates and the ticket are stored as strings,
 * produced by the shared converters field on write and parsed by the same field on read, so both
 * directions must agree. Writes run between e and A/i. Reads open a cursor and close it on every
 * path.
 */
package app.booking.dao;

import android.database.Cursor;
import android.flygbra.com.amadeus.model.SearchFlightForm;
import android.flygbra.com.amadeus.model.Ticket;

import androidx.room.f0_2;

import json.JsonConverter;

import v2.f_2;
import v2.g_2;
import v2.l_2;
import v2.m_2;
import androidx.room.util.CursorUtil;
import x2.c_2;
import y2.k_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

@SuppressWarnings("unchecked")
public final class SearchFlightDaoImpl implements SearchFlightDao {
  /**
   * Every adapter and prepared statement is created against this same handle in the constructor,
   * and every method calls d on it first.
   */
  private final f0_2 database;

  /**
   * The same instance binds values in the adapters and decodes them in getRecentFlights.
   */
  private final JsonConverter converters = new JsonConverter();

  private final g_2<SearchFlightForm> __insertionAdapterOfSearchFlightForm;

  private final f_2<SearchFlightForm> __deletionAdapterOfSearchFlightForm;

  private final f_2<SearchFlightForm> __updateAdapterOfSearchFlightForm;

  private final m_2 __preparedStmtOfDeleteById;

  private final m_2 __preparedStmtOfDeleteAll;

  private final m_2 __preparedStmtOfDeleteOldest;

  public SearchFlightDaoImpl(f0_2 __db) {
    this.database = __db;
    // Bind positions 1 to 7 follow the column list in the SQL below, so adding or reordering a
    // column means shifting every index after it.
    this.__insertionAdapterOfSearchFlightForm = new g_2<SearchFlightForm>(__db) {
      @Override
      public String d() {
        // OR REPLACE makes a form whose id matches an existing row overwrite that row instead of
        // failing. nullif(?, 0) turns a bound id of 0 into NULL, so a form with id 0 is never
        // written with the literal key 0.
        return "INSERT OR REPLACE INTO `SearchFlightForm` (`id`,`origin`,`destination`,`selectedDates`,`promoCode`,`ticket`,`isReturn`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      public void g(k_2 stmt,
          SearchFlightForm value) {
        // The id is an int bound directly, with no null branch, unlike the string columns.
        stmt.z0(1, value.getId());
        // Each nullable string column follows the same rule: a null getter result goes through Z,
        // and a non-null one through K, at that column's position.
        if (value.getOrigin() == null) {
          stmt.Z(2);
        } else {
          stmt.K(2, value.getOrigin());
        }
        if (value.getDestination() == null) {
          stmt.Z(3);
        } else {
          stmt.K(3, value.getDestination());
        }
        // The whole date list becomes one string. If the converter yields null, the column takes
        // the Z path like any null string.
        final String _tmp = converters.fromDateList(value.getSelectedDates());
        if (_tmp == null) {
          stmt.Z(4);
        } else {
          stmt.K(4, _tmp);
        }
        if (value.getPromoCode() == null) {
          stmt.Z(5);
        } else {
          stmt.K(5, value.getPromoCode());
        }
        final String _tmp_1 = converters.fromTicket(value.getTicket());
        if (_tmp_1 == null) {
          stmt.Z(6);
        } else {
          stmt.K(6, _tmp_1);
        }
        // The boolean is stored as 1 or 0. getRecentFlights treats any nonzero value as true, so a
        // stored 2 would also read back as true.
        final int _tmp_2 = value.isReturn() ? 1 : 0;
        stmt.z0(7, _tmp_2);
      }
    };
    this.__deletionAdapterOfSearchFlightForm = new f_2<SearchFlightForm>(__db) {
      @Override
      public String d() {
        return "DELETE FROM `SearchFlightForm` WHERE `id` = ?";
      }

      @Override
      public void g(k_2 stmt,
          SearchFlightForm value) {
        stmt.z0(1, value.getId());
      }
    };
    this.__updateAdapterOfSearchFlightForm = new f_2<SearchFlightForm>(__db) {
      @Override
      public String d() {
        // Eight parameters: positions 1 to 7 fill SET, and 8 fills WHERE. Both come from getId, so
        // the matched row keeps its key. OR REPLACE deletes any other row that the new values
        // would collide with on a unique constraint.
        return "UPDATE OR REPLACE `SearchFlightForm` SET `id` = ?,`origin` = ?,`destination` = ?,`selectedDates` = ?,`promoCode` = ?,`ticket` = ?,`isReturn` = ? WHERE `id` = ?";
      }

      @Override
      public void g(k_2 stmt,
          SearchFlightForm value) {
        stmt.z0(1, value.getId());
        if (value.getOrigin() == null) {
          stmt.Z(2);
        } else {
          stmt.K(2, value.getOrigin());
        }
        if (value.getDestination() == null) {
          stmt.Z(3);
        } else {
          stmt.K(3, value.getDestination());
        }
        final String _tmp = converters.fromDateList(value.getSelectedDates());
        if (_tmp == null) {
          stmt.Z(4);
        } else {
          stmt.K(4, _tmp);
        }
        if (value.getPromoCode() == null) {
          stmt.Z(5);
        } else {
          stmt.K(5, value.getPromoCode());
        }
        final String _tmp_1 = converters.fromTicket(value.getTicket());
        if (_tmp_1 == null) {
          stmt.Z(6);
        } else {
          stmt.K(6, _tmp_1);
        }
        final int _tmp_2 = value.isReturn() ? 1 : 0;
        stmt.z0(7, _tmp_2);
        stmt.z0(8, value.getId());
      }
    };
    this.__preparedStmtOfDeleteById = new m_2(__db) {
      @Override
      public String d() {
        final String _query = "DELETE FROM searchflightform WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new m_2(__db) {
      @Override
      public String d() {
        final String _query = "DELETE FROM searchflightform";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteOldest = new m_2(__db) {
      @Override
      public String d() {
        // The subquery picks the first ? rows by ascending id, and the outer DELETE removes
        // exactly those rows.
        final String _query = "DELETE FROM searchflightform WHERE id IN (SELECT id FROM searchflightform ORDER BY id ASC LIMIT ?)";
        return _query;
      }
    };
  }

  /**
   * Reports no extra converter classes and returns an empty, immutable list.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insert(final SearchFlightForm entity) {
    // The order is d, then e, then the write. A is reached only if the insert returns without
    // throwing, while i runs on every path, exceptions included.
    database.d();
    database.e();
    try {
      __insertionAdapterOfSearchFlightForm.i(entity);
      database.A();
    } finally {
      database.i();
    }
  }

  @Override
  public List<SearchFlightForm> getRecentFlights() {
    // Returns at most three rows, highest id first. For ids 1 to 5 the result is 5, 4, 3. An empty
    // table gives an empty list.
    final String _sql = "SELECT * FROM searchflightform ORDER BY id DESC LIMIT 3";
    // The second argument equals the number of ? placeholders in the query: 0 here and in count2.
    final l_2 _statement = l_2.h(_sql, 0);
    database.d();
    final Cursor _cursor = c_2.b(database, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop. A missing column throws
      // before any row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfOrigin = CursorUtil.getColumnIndexOrThrow(_cursor, "origin");
      final int _cursorIndexOfDestination = CursorUtil.getColumnIndexOrThrow(_cursor, "destination");
      final int _cursorIndexOfSelectedDates = CursorUtil.getColumnIndexOrThrow(_cursor, "selectedDates");
      final int _cursorIndexOfPromoCode = CursorUtil.getColumnIndexOrThrow(_cursor, "promoCode");
      final int _cursorIndexOfTicket = CursorUtil.getColumnIndexOrThrow(_cursor, "ticket");
      final int _cursorIndexOfIsReturn = CursorUtil.getColumnIndexOrThrow(_cursor, "isReturn");
      final List<SearchFlightForm> _result = new ArrayList<SearchFlightForm>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SearchFlightForm _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpOrigin;
        if (_cursor.isNull(_cursorIndexOfOrigin)) {
          _tmpOrigin = null;
        } else {
          _tmpOrigin = _cursor.getString(_cursorIndexOfOrigin);
        }
        final String _tmpDestination;
        if (_cursor.isNull(_cursorIndexOfDestination)) {
          _tmpDestination = null;
        } else {
          _tmpDestination = _cursor.getString(_cursorIndexOfDestination);
        }
        final List<Date> _tmpSelectedDates;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfSelectedDates)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfSelectedDates);
        }
        // A NULL column reaches toDateList as null, so the list field gets whatever the converter
        // returns for null.
        _tmpSelectedDates = converters.toDateList(_tmp);
        final String _tmpPromoCode;
        if (_cursor.isNull(_cursorIndexOfPromoCode)) {
          _tmpPromoCode = null;
        } else {
          _tmpPromoCode = _cursor.getString(_cursorIndexOfPromoCode);
        }
        final Ticket _tmpTicket;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfTicket)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfTicket);
        }
        _tmpTicket = converters.toTicket(_tmp_1);
        // The constructor takes no return flag, so isReturn is set separately afterward. Without
        // setReturn, every form would keep the constructor's default.
        _item = new SearchFlightForm(_tmpId,_tmpOrigin,_tmpDestination,_tmpSelectedDates,_tmpPromoCode,_tmpTicket);
        final boolean _tmpIsReturn;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsReturn);
        _tmpIsReturn = _tmp_2 != 0;
        _item.setReturn(_tmpIsReturn);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs even if a converter or the constructor throws mid-loop, so neither the cursor nor the
      // statement is left open.
      _cursor.close();
      _statement.z();
    }
  }

  @Override
  public void deleteAll() {
    database.d();
    // The statement is obtained before e and handed back with f only after i, inside finally, so
    // it is returned even when S throws.
    final k_2 _stmt = __preparedStmtOfDeleteAll.a();
    database.e();
    try {
      _stmt.S();
      database.A();
    } finally {
      database.i();
      __preparedStmtOfDeleteAll.f(_stmt);
    }
  }

  // Removes the n entries with the lowest ids.
  @Override
  public void deleteOldest(final int n) {
    database.d();
    final k_2 _stmt = __preparedStmtOfDeleteOldest.a();
    // n is bound before the transaction. With 3 stored rows, n = 0 deletes nothing and n = 5
    // deletes all three. SQLite treats a negative LIMIT as no limit, so a negative n deletes every
    // row.
    _stmt.z0(1, n);
    database.e();
    try {
      _stmt.S();
      database.A();
    } finally {
      database.i();
      __preparedStmtOfDeleteOldest.f(_stmt);
    }
  }

  @Override
  public int count2() {
    // count(*) always produces exactly one row, so the zero fallback below applies only if the
    // cursor is somehow empty.
    final String _sql = "SELECT  count(*) FROM searchflightform";
    final l_2 _statement = l_2.h(_sql, 0);
    database.d();
    final Cursor _cursor = c_2.b(database, _statement, false, null);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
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
}
