/*
 * Stores the station list in the Station table and reads the whole list back. Stations are keyed
 * by code: the insert and update statements both bind it, and the update matches rows on it. The
 * coordinate and route list are stored as strings, produced by the shared converters field on
 * write and rebuilt by the same field in getAll, so the two directions must round-trip. deleteAll
 * and insert each run in their own e/A/i sequence. Replacing the whole set therefore takes two
 * separate calls, and this class does not join them into one transaction.
 */
package app.booking.dao;

import android.database.Cursor;
import android.flygbra.com.amadeus.model.Coordinate;
import android.flygbra.com.amadeus.model.Route;
import android.flygbra.com.amadeus.model.Station;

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
import java.util.List;

@SuppressWarnings("unchecked")
public final class StationDaoImpl implements StationDao {
  /**
   * The single database handle that every statement below is built against, and on which each
   * method calls d first.
   */
  private final f0_2 database;

  /**
   * Shared by both adapters and by getAll, so one instance does both encoding and decoding.
   */
  private final JsonConverter converters = new JsonConverter();

  private final g_2<Station> __insertionAdapterOfStation;

  private final f_2<Station> __updateAdapterOfStation;

  private final m_2 __preparedStmtOfDeleteAll;

  public StationDaoImpl(f0_2 __db) {
    this.database = __db;
    // OR REPLACE makes a station whose code is already stored overwrite the old row. Re-inserting
    // a refreshed list with the same codes therefore updates the rows rather than failing.
    this.__insertionAdapterOfStation = new g_2<Station>(__db) {
      @Override
      public String d() {
        // The eight placeholders match the column list in order, and the bind indices in g must
        // follow that same order.
        return "INSERT OR REPLACE INTO `Station` (`code`,`country`,`name`,`timeZoneId`,`thumbnailURL`,`acceptsCheckin`,`coordinate`,`routes`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void g(k_2 stmt, Station value) {
        // Each nullable string column goes through Z when its getter returns null and through K
        // otherwise, at its position in the column list.
        if (value.getCode() == null) {
          stmt.Z(1);
        } else {
          stmt.K(1, value.getCode());
        }
        if (value.getCountry() == null) {
          stmt.Z(2);
        } else {
          stmt.K(2, value.getCountry());
        }
        if (value.getName() == null) {
          stmt.Z(3);
        } else {
          stmt.K(3, value.getName());
        }
        if (value.getTimeZoneId() == null) {
          stmt.Z(4);
        } else {
          stmt.K(4, value.getTimeZoneId());
        }
        if (value.getThumbnailURL() == null) {
          stmt.Z(5);
        } else {
          stmt.K(5, value.getThumbnailURL());
        }
        // Stored as 1 or 0. getAll reads any nonzero value back as true.
        final int _tmp = value.getAcceptsCheckin() ? 1 : 0;
        stmt.z0(6, _tmp);
        // The coordinate is stored as a single string. A null converter result takes the Z path.
        final String _tmp_1 = converters.fromCoordinate(value.getCoordinate());
        if (_tmp_1 == null) {
          stmt.Z(7);
        } else {
          stmt.K(7, _tmp_1);
        }
        // The whole route list becomes one column value, so routes are never queried or stored row
        // by row.
        final String _tmp_2 = converters.fromRouteList(value.getRoutes());
        if (_tmp_2 == null) {
          stmt.Z(8);
        } else {
          stmt.K(8, _tmp_2);
        }
      }
    };
    // Nine parameters: positions 1 to 8 fill SET, and 9 fills WHERE. Positions 1 and 9 both come
    // from getCode, so the matched row keeps its code.
    this.__updateAdapterOfStation = new f_2<Station>(__db) {
      @Override
      public String d() {
        // OR REPLACE here means that if the new values collide with another row on a unique
        // constraint, SQLite deletes that other row instead of aborting the update.
        return "UPDATE OR REPLACE `Station` SET `code` = ?,`country` = ?,`name` = ?,`timeZoneId` = ?,`thumbnailURL` = ?,`acceptsCheckin` = ?,`coordinate` = ?,`routes` = ? WHERE `code` = ?";
      }

      @Override
      public void g(k_2 stmt, Station value) {
        if (value.getCode() == null) {
          stmt.Z(1);
        } else {
          stmt.K(1, value.getCode());
        }
        if (value.getCountry() == null) {
          stmt.Z(2);
        } else {
          stmt.K(2, value.getCountry());
        }
        if (value.getName() == null) {
          stmt.Z(3);
        } else {
          stmt.K(3, value.getName());
        }
        if (value.getTimeZoneId() == null) {
          stmt.Z(4);
        } else {
          stmt.K(4, value.getTimeZoneId());
        }
        if (value.getThumbnailURL() == null) {
          stmt.Z(5);
        } else {
          stmt.K(5, value.getThumbnailURL());
        }
        final int _tmp = value.getAcceptsCheckin() ? 1 : 0;
        stmt.z0(6, _tmp);
        final String _tmp_1 = converters.fromCoordinate(value.getCoordinate());
        if (_tmp_1 == null) {
          stmt.Z(7);
        } else {
          stmt.K(7, _tmp_1);
        }
        final String _tmp_2 = converters.fromRouteList(value.getRoutes());
        if (_tmp_2 == null) {
          stmt.Z(8);
        } else {
          stmt.K(8, _tmp_2);
        }
        if (value.getCode() == null) {
          stmt.Z(9);
        } else {
          stmt.K(9, value.getCode());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new m_2(__db) {
      @Override
      public String d() {
        final String _query = "DELETE FROM station";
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
  public void insert(final ArrayList<Station> station) {
    database.d();
    database.e();
    try {
      __insertionAdapterOfStation.h(station);
      database.A();
    } finally {
      database.i();
    }
  }

  @Override
  public void deleteAll() {
    database.d();
    // The statement is taken before e and handed back with f in finally, after i, so it is
    // returned even if S throws.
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

  @Override
  public List<Station> getAll() {
    // There is no WHERE and no ORDER BY, so every station is returned, in no order guaranteed by
    // SQL.
    final String _sql = "SELECT * FROM station";
    final l_2 _statement = l_2.h(_sql, 0);
    database.d();
    final Cursor _cursor = c_2.b(database, _statement, false, null);
    try {
      // Column positions are resolved by name once. A missing column throws before any row is
      // built.
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
      final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfTimeZoneId = CursorUtil.getColumnIndexOrThrow(_cursor, "timeZoneId");
      final int _cursorIndexOfThumbnailURL = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnailURL");
      final int _cursorIndexOfAcceptsCheckin = CursorUtil.getColumnIndexOrThrow(_cursor, "acceptsCheckin");
      final int _cursorIndexOfCoordinate = CursorUtil.getColumnIndexOrThrow(_cursor, "coordinate");
      final int _cursorIndexOfRoutes = CursorUtil.getColumnIndexOrThrow(_cursor, "routes");
      final List<Station> _result = new ArrayList<Station>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Station _item;
        final String _tmpCode;
        if (_cursor.isNull(_cursorIndexOfCode)) {
          _tmpCode = null;
        } else {
          _tmpCode = _cursor.getString(_cursorIndexOfCode);
        }
        final String _tmpCountry;
        if (_cursor.isNull(_cursorIndexOfCountry)) {
          _tmpCountry = null;
        } else {
          _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
        }
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpTimeZoneId;
        if (_cursor.isNull(_cursorIndexOfTimeZoneId)) {
          _tmpTimeZoneId = null;
        } else {
          _tmpTimeZoneId = _cursor.getString(_cursorIndexOfTimeZoneId);
        }
        final String _tmpThumbnailURL;
        if (_cursor.isNull(_cursorIndexOfThumbnailURL)) {
          _tmpThumbnailURL = null;
        } else {
          _tmpThumbnailURL = _cursor.getString(_cursorIndexOfThumbnailURL);
        }
        final boolean _tmpAcceptsCheckin;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfAcceptsCheckin);
        // Maps the stored 0 to false and any other integer to true.
        _tmpAcceptsCheckin = _tmp != 0;
        final Coordinate _tmpCoordinate;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfCoordinate)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfCoordinate);
        }
        // A NULL coordinate column is passed to toCoordinate as null, so the field gets whatever
        // the converter returns for null.
        _tmpCoordinate = converters.toCoordinate(_tmp_1);
        final ArrayList<Route> _tmpRoutes;
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfRoutes)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfRoutes);
        }
        _tmpRoutes = converters.toRouteList(_tmp_2);
        // All eight decoded values go into the constructor, in the same order as the insert's
        // column list.
        _item = new Station(_tmpCode,_tmpCountry,_tmpName,_tmpTimeZoneId,_tmpThumbnailURL,_tmpAcceptsCheckin,_tmpCoordinate,_tmpRoutes);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs even if a converter throws mid-loop, so the cursor is closed and z is called on every
      // path.
      _cursor.close();
      _statement.z();
    }
  }
}
