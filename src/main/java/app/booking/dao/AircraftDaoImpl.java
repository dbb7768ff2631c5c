/*
 * Writes and reads Aircraft rows, each a code and a name, in the Aircraft table through the
 * database object given to the constructor. The insert, delete and update adapters each pair a d()
 * that returns their SQL with a g() that feeds one Aircraft's fields to that SQL's placeholders,
 * while the deleteAll statement supplies only SQL. insert and deleteAll run their write between
 * __db.e() and __db.i(), and reach __db.A() only if the write returns normally. getAll queries
 * through c_2.b and turns every cursor row into an Aircraft.
 */
package app.booking.dao;

import android.database.Cursor;
import android.flygbra.com.amadeus.model.Aircraft;

import androidx.room.f0_2;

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

public final class AircraftDaoImpl implements AircraftDao {
  private final f0_2 __db;

  private final g_2<Aircraft> __insertionAdapterOfAircraft;

  private final f_2<Aircraft> __deletionAdapterOfAircraft;

  private final f_2<Aircraft> __updateAdapterOfAircraft;

  private final m_2 __preparedStmtOfDeleteAll;

  public AircraftDaoImpl(f0_2 __db) {
    this.__db = __db;
    this.__insertionAdapterOfAircraft = new g_2<Aircraft>(__db) {
      @Override
      public String d() {
        return "INSERT OR REPLACE INTO `Aircraft` (`code`,`name`) VALUES (?,?)";
      }

      @Override
      public void g(k_2 stmt, Aircraft value) {
        // Each field takes one of two calls at the same index: Z when it is null, K with the value
        // otherwise; index 1 is code and 2 is name, matching the column order in the INSERT.
        if (value.getCode() == null) {
          stmt.Z(1);
        } else {
          stmt.K(1, value.getCode());
        }
        if (value.getName() == null) {
          stmt.Z(2);
        } else {
          stmt.K(2, value.getName());
        }
      }
    };
    this.__deletionAdapterOfAircraft = new f_2<Aircraft>(__db) {
      @Override
      public String d() {
        return "DELETE FROM `Aircraft` WHERE `code` = ?";
      }

      @Override
      public void g(k_2 stmt, Aircraft value) {
        if (value.getCode() == null) {
          stmt.Z(1);
        } else {
          stmt.K(1, value.getCode());
        }
      }
    };
    this.__updateAdapterOfAircraft = new f_2<Aircraft>(__db) {
      @Override
      public String d() {
        // g feeds getCode() to both 1 and 3, so the SET code and the WHERE code come from the same
        // value; for code "A320" both placeholders get "A320", and this update never moves a row
        // to another code.
        return "UPDATE OR REPLACE `Aircraft` SET `code` = ?,`name` = ? WHERE `code` = ?";
      }

      @Override
      public void g(k_2 stmt, Aircraft value) {
        if (value.getCode() == null) {
          stmt.Z(1);
        } else {
          stmt.K(1, value.getCode());
        }
        if (value.getName() == null) {
          stmt.Z(2);
        } else {
          stmt.K(2, value.getName());
        }
        if (value.getCode() == null) {
          stmt.Z(3);
        } else {
          stmt.K(3, value.getCode());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new m_2(__db) {
      @Override
      public String d() {
        final String _query = "DELETE FROM Aircraft";
        return _query;
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insert(final ArrayList<Aircraft> rows) {
    __db.d();
    __db.e();
    try {
      // The whole list goes to h in one call; if it throws, A is skipped and i still runs from the
      // finally.
      __insertionAdapterOfAircraft.h(rows);
      __db.A();
    } finally {
      __db.i();
    }
  }

  @Override
  public List<Aircraft> getAll() {
    final String _sql = "SELECT * FROM Aircraft";
    final l_2 _statement = l_2.h(_sql, 0);
    __db.d();
    final Cursor _cursor = c_2.b(__db, _statement, false, null);
    try {
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      // getCount sizes the list up front; an empty table gives an empty list, not null.
      final List<Aircraft> _result = new ArrayList<Aircraft>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Aircraft _item;
        final String _tmpCode;
        if (_cursor.isNull(_cursorIndexOfCode)) {
          _tmpCode = null;
        } else {
          _tmpCode = _cursor.getString(_cursorIndexOfCode);
        }
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _item = new Aircraft(_tmpCode,_tmpName);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and z is called whether mapping succeeds or throws, for example when
      // getColumnIndexOrThrow finds no code or name column.
      _cursor.close();
      _statement.z();
    }
  }

  @Override
  public void deleteAll() {
    __db.d();
    // The statement is taken from a() before e() and passed back to f after i, even when S throws.
    final k_2 _stmt = __preparedStmtOfDeleteAll.a();
    __db.e();
    try {
      _stmt.S();
      __db.A();
    } finally {
      __db.i();
      __preparedStmtOfDeleteAll.f(_stmt);
    }
  }
}
