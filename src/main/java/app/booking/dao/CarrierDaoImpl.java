/*
 * Keeps carrier rows, each a code and a name, in the Carrier table reached through the handle
 * given to the constructor. The constructor builds one object per SQL statement; each returns its
 * SQL text from d(), and the entity adapters also fill the ? positions from a Carrier in g().
 * getAll turns each row into a new Carrier, deleteAll empties the table, and insertAll passes a
 * whole list to the insertion adapter.
 */
package app.booking.dao;

import android.database.Cursor;
import android.flygbra.com.amadeus.model.Carrier;

import androidx.room.f0_2;
import androidx.room.util.CursorUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class CarrierDaoImpl implements CarrierDao {
  private final f0_2 __db;

  private final v2.g_2<Carrier> __insertionAdapterOfCarrier;

  private final v2.f_2<Carrier> __deletionAdapterOfCarrier;

  private final v2.f_2<Carrier> __updateAdapterOfCarrier;

  private final v2.m_2 __preparedStmtOfDeleteAll;

  public CarrierDaoImpl(f0_2 __db) {
    this.__db = __db;
    this.__insertionAdapterOfCarrier = new v2.g_2<Carrier>(__db) {
      @Override
      public String d() {
        // With OR REPLACE, a row that breaks a uniqueness constraint of the table replaces the
        // existing row instead of failing the insert.
        return "INSERT OR REPLACE INTO `Carrier` (`code`,`name`) VALUES (?,?)";
      }

      @Override
      public void g(y2.k_2 stmt, Carrier value) {
        // Position 1 is code and position 2 is name, in the column order of the SQL above; a null
        // value takes the Z call instead of K, so K never receives null.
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
    this.__deletionAdapterOfCarrier = new v2.f_2<Carrier>(__db) {
      @Override
      public String d() {
        return "DELETE FROM `Carrier` WHERE `code` = ?";
      }

      @Override
      public void g(y2.k_2 stmt, Carrier value) {
        if (value.getCode() == null) {
          stmt.Z(1);
        } else {
          stmt.K(1, value.getCode());
        }
      }
    };
    this.__updateAdapterOfCarrier = new v2.f_2<Carrier>(__db) {
      @Override
      public String d() {
        // The code is bound twice. Positions 1 and 2 feed SET and position 3 feeds WHERE, so a
        // Carrier with code "AB" rewrites the row whose code is "AB" and sets its code to "AB"
        // again.
        return "UPDATE OR REPLACE `Carrier` SET `code` = ?,`name` = ? WHERE `code` = ?";
      }

      @Override
      public void g(y2.k_2 stmt, Carrier value) {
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
    this.__preparedStmtOfDeleteAll = new v2.m_2(__db) {
      @Override
      public String d() {
        final String _query = "DELETE FROM Carrier";
        return _query;
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public List<Carrier> getAll() {
    final String _sql = "SELECT * FROM Carrier";
    // The 0 equals the number of ? placeholders in this query.
    final v2.l_2 _statement = v2.l_2.h(_sql, 0);
    __db.d();
    final Cursor _cursor = x2.c_2.b(__db, _statement, false, null);
    try {
      // Column positions are looked up once by name before the loop, and getColumnIndexOrThrow
      // throws if the result lacks the column rather than returning -1.
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      // Presized from getCount; an empty table yields an empty list, not null.
      final List<Carrier> _result = new ArrayList<Carrier>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Carrier _item;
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
        _item = new Carrier(_tmpCode,_tmpName);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.z();
    }
  }

  @Override
  public void deleteAll() {
    __db.d();
    // The statement comes from the holder built in the constructor and goes back through f(_stmt)
    // in finally on every path.
    final y2.k_2 _stmt = __preparedStmtOfDeleteAll.a();
    __db.e();
    try {
      _stmt.S();
      // A() is reached only when the DELETE ran without throwing, while i() in finally always
      // runs.
      __db.A();
    } finally {
      __db.i();
      __preparedStmtOfDeleteAll.f(_stmt);
    }
  }

  @Override
  public void insertAll(ArrayList<Carrier> carrier) {
    __db.d();
    __db.e();
    try {
      __insertionAdapterOfCarrier.h(carrier);
      __db.A();
    } finally {
      __db.i();
    }
  }
}
