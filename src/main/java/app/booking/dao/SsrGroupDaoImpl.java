/*
 * Stores SSRGroup rows, made of five text fields and an integer order, and reads them back. The
 * constructor builds an insertion adapter, an update adapter that matches on identifier, and a
 * statement that empties the table, each returning its SQL from d(). getAll maps each row into a
 * new SSRGroup, deleteAll clears the table, and insertAll writes a list through the insertion
 * adapter. Both write methods call A() only after their work returns normally and call i() in
 * finally, so i() runs on every path.
 */
package app.booking.dao;

import android.database.Cursor;
import android.flygbra.com.amadeus.model.SSRGroup;

import androidx.room.f0_2;
import androidx.room.util.CursorUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class SsrGroupDaoImpl implements SsrGroupDao {
  private final f0_2 __db;

  private final v2.g_2<SSRGroup> __insertionAdapterOfSSRGroup;

  private final v2.f_2<SSRGroup> __updateAdapterOfSSRGroup;

  private final v2.m_2 __preparedStmtOfDeleteAll;

  public SsrGroupDaoImpl(f0_2 __db) {
    this.__db = __db;
    this.__insertionAdapterOfSSRGroup = new v2.g_2<SSRGroup>(__db) {
      @Override
      public String d() {
        // `order` needs backticks because ORDER is an SQL keyword.
        return "INSERT OR REPLACE INTO `SSRGroup` (`identifier`,`title`,`subtitle`,`description`,`icon`,`order`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void g(y2.k_2 stmt, SSRGroup value) {
        // Positions 1 to 5 carry the string fields in column order; each null value takes the Z
        // call, so K only receives non-null strings.
        if (value.getIdentifier() == null) {
          stmt.Z(1);
        } else {
          stmt.K(1, value.getIdentifier());
        }
        if (value.getTitle() == null) {
          stmt.Z(2);
        } else {
          stmt.K(2, value.getTitle());
        }
        if (value.getSubtitle() == null) {
          stmt.Z(3);
        } else {
          stmt.K(3, value.getSubtitle());
        }
        if (value.getDescription() == null) {
          stmt.Z(4);
        } else {
          stmt.K(4, value.getDescription());
        }
        if (value.getIcon() == null) {
          stmt.Z(5);
        } else {
          stmt.K(5, value.getIcon());
        }
        // order has no null branch, unlike the five string fields, and goes directly to z0.
        stmt.z0(6, value.getOrder());
      }
    };
    this.__updateAdapterOfSSRGroup = new v2.f_2<SSRGroup>(__db) {
      @Override
      public String d() {
        // Seven positions: 1 to 6 fill SET and 7 repeats the identifier for WHERE, so a group with
        // identifier "x" rewrites the row whose identifier is "x" and keeps that identifier.
        return "UPDATE OR REPLACE `SSRGroup` SET `identifier` = ?,`title` = ?,`subtitle` = ?,`description` = ?,`icon` = ?,`order` = ? WHERE `identifier` = ?";
      }

      @Override
      public void g(y2.k_2 stmt, SSRGroup value) {
        if (value.getIdentifier() == null) {
          stmt.Z(1);
        } else {
          stmt.K(1, value.getIdentifier());
        }
        if (value.getTitle() == null) {
          stmt.Z(2);
        } else {
          stmt.K(2, value.getTitle());
        }
        if (value.getSubtitle() == null) {
          stmt.Z(3);
        } else {
          stmt.K(3, value.getSubtitle());
        }
        if (value.getDescription() == null) {
          stmt.Z(4);
        } else {
          stmt.K(4, value.getDescription());
        }
        if (value.getIcon() == null) {
          stmt.Z(5);
        } else {
          stmt.K(5, value.getIcon());
        }
        stmt.z0(6, value.getOrder());
        if (value.getIdentifier() == null) {
          stmt.Z(7);
        } else {
          stmt.K(7, value.getIdentifier());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new v2.m_2(__db) {
      @Override
      public String d() {
        // The lowercase ssrgroup names the same table as `SSRGroup` in the adapters, because
        // SQLite table names are not case-sensitive.
        final String _query = "DELETE FROM ssrgroup";
        return _query;
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public List<SSRGroup> getAll() {
    final String _sql = "SELECT * FROM ssrgroup";
    // The 0 equals the number of ? placeholders in this query.
    final v2.l_2 _statement = v2.l_2.h(_sql, 0);
    __db.d();
    final Cursor _cursor = x2.c_2.b(__db, _statement, false, null);
    try {
      // Indexes are resolved once, before the loop; a missing column makes getColumnIndexOrThrow
      // throw rather than return -1.
      final int _cursorIndexOfIdentifier = CursorUtil.getColumnIndexOrThrow(_cursor, "identifier");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfSubtitle = CursorUtil.getColumnIndexOrThrow(_cursor, "subtitle");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
      final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
      // Presized from getCount; an empty table gives an empty list, not null.
      final List<SSRGroup> _result = new ArrayList<SSRGroup>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SSRGroup _item;
        final String _tmpIdentifier;
        // A NULL cell stays null because getString is only reached for non-null cells; the same
        // holds for the four text fields below.
        if (_cursor.isNull(_cursorIndexOfIdentifier)) {
          _tmpIdentifier = null;
        } else {
          _tmpIdentifier = _cursor.getString(_cursorIndexOfIdentifier);
        }
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        final String _tmpSubtitle;
        if (_cursor.isNull(_cursorIndexOfSubtitle)) {
          _tmpSubtitle = null;
        } else {
          _tmpSubtitle = _cursor.getString(_cursorIndexOfSubtitle);
        }
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        final String _tmpIcon;
        if (_cursor.isNull(_cursorIndexOfIcon)) {
          _tmpIcon = null;
        } else {
          _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
        }
        final int _tmpOrder;
        // order is read with getInt and no isNull test, into a primitive int.
        _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
        _item = new SSRGroup(_tmpIdentifier,_tmpTitle,_tmpSubtitle,_tmpDescription,_tmpIcon,_tmpOrder);
        _result.add(_item);
      }
      return _result;
    } finally {
      // finally releases the cursor even when building an SSRGroup throws.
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
      // Reached only if the DELETE ran without throwing.
      __db.A();
    } finally {
      __db.i();
      __preparedStmtOfDeleteAll.f(_stmt);
    }
  }

  @Override
  public void insertAll(ArrayList<SSRGroup> ssrGroup) {
    __db.d();
    __db.e();
    try {
      // The whole list is written inside one e()/i() bracket, and A() follows only if h returned
      // normally.
      __insertionAdapterOfSSRGroup.h(ssrGroup);
      __db.A();
    } finally {
      __db.i();
    }
  }
}
