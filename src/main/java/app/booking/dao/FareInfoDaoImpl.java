/*
 * Caches FareInfo rows with a title, an id, a color, a list of AdditionalContent and an integer
 * order. The list has no column type of its own: the JsonConverter held by the instance turns it
 * into a string when binding and back into a list when reading, so the stored text and both
 * converter methods must stay in step. getAll rebuilds each row as a FareInfo, deleteAll clears
 * the table, and insertAll writes a list through the insertion adapter. Each write calls A() only
 * after its work returns normally and calls i() in finally.
 */
package app.booking.dao;

import android.database.Cursor;
import android.flygbra.com.amadeus.model.AdditionalContent;
import android.flygbra.com.amadeus.model.FareInfo;

import androidx.room.f0_2;
import androidx.room.util.CursorUtil;

import json.JsonConverter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class FareInfoDaoImpl implements FareInfoDao {
  private final f0_2 __db;

  private final v2.g_2<FareInfo> __insertionAdapterOfFareInfo;

  private final v2.f_2<FareInfo> __updateAdapterOfFareInfo;

  private final v2.m_2 __preparedStmtOfDeleteAll;

  private final JsonConverter __converter = new JsonConverter();

  public FareInfoDaoImpl(f0_2 __db) {
    this.__db = __db;
    this.__insertionAdapterOfFareInfo = new v2.g_2<FareInfo>(__db) {
      @Override
      public String d() {
        // `order` needs backticks because ORDER is an SQL keyword; the other columns are quoted
        // the same way.
        return "INSERT OR REPLACE INTO `FareInfo` (`title`,`id`,`color`,`additionalContent`,`order`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void g(y2.k_2 stmt, FareInfo value) {
        if (value.getTitle() == null) {
          stmt.Z(1);
        } else {
          stmt.K(1, value.getTitle());
        }
        if (value.getId() == null) {
          stmt.Z(2);
        } else {
          stmt.K(2, value.getId());
        }
        if (value.getColor() == null) {
          stmt.Z(3);
        } else {
          stmt.K(3, value.getColor());
        }
        final String _tmp;
        // The list is not bound directly; the converter's string, or null, fills position 4, so
        // the column holds whatever text additionalContentListToJson produces.
        _tmp = __converter.additionalContentListToJson(value.getAdditionalContent());
        if (_tmp == null) {
          stmt.Z(4);
        } else {
          stmt.K(4, _tmp);
        }
        // Unlike the string fields, order has no null branch and goes straight to z0.
        stmt.z0(5, value.getOrder());
      }
    };
    this.__updateAdapterOfFareInfo = new v2.f_2<FareInfo>(__db) {
      @Override
      public String d() {
        // Six positions: 1 to 5 fill SET in column order and 6 repeats the id for WHERE, so the
        // row changed is the one whose id equals this FareInfo's id, and that id is written back
        // unchanged.
        return "UPDATE OR REPLACE `FareInfo` SET `title` = ?,`id` = ?,`color` = ?,`additionalContent` = ?,`order` = ? WHERE `id` = ?";
      }

      @Override
      public void g(y2.k_2 stmt, FareInfo value) {
        if (value.getTitle() == null) {
          stmt.Z(1);
        } else {
          stmt.K(1, value.getTitle());
        }
        if (value.getId() == null) {
          stmt.Z(2);
        } else {
          stmt.K(2, value.getId());
        }
        if (value.getColor() == null) {
          stmt.Z(3);
        } else {
          stmt.K(3, value.getColor());
        }
        final String _tmp;
        _tmp = __converter.additionalContentListToJson(value.getAdditionalContent());
        if (_tmp == null) {
          stmt.Z(4);
        } else {
          stmt.K(4, _tmp);
        }
        stmt.z0(5, value.getOrder());
        if (value.getId() == null) {
          stmt.Z(6);
        } else {
          stmt.K(6, value.getId());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new v2.m_2(__db) {
      @Override
      public String d() {
        final String _query = "DELETE FROM FareInfo";
        return _query;
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public List<FareInfo> getAll() {
    final String _sql = "SELECT * FROM FareInfo";
    // The 0 equals the number of ? placeholders in the query.
    final v2.l_2 _statement = v2.l_2.h(_sql, 0);
    __db.d();
    final Cursor _cursor = x2.c_2.b(__db, _statement, false, null);
    try {
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
      // Indexes are resolved once, before the loop; a missing column makes getColumnIndexOrThrow
      // throw instead of yielding -1.
      final int _cursorIndexOfAdditionalContent = CursorUtil.getColumnIndexOrThrow(_cursor, "additionalContent");
      final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
      final List<FareInfo> _result = new ArrayList<FareInfo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final FareInfo _item;
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        final String _tmpColor;
        if (_cursor.isNull(_cursorIndexOfColor)) {
          _tmpColor = null;
        } else {
          _tmpColor = _cursor.getString(_cursorIndexOfColor);
        }
        final ArrayList<AdditionalContent> _tmpAdditionalContent;
        final String _tmp;
        // The raw JSON text, or null for a NULL cell, goes to jsonToAdditionalContentList; what
        // comes back for null depends on that converter.
        if (_cursor.isNull(_cursorIndexOfAdditionalContent)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfAdditionalContent);
        }
        _tmpAdditionalContent = __converter.jsonToAdditionalContentList(_tmp);
        final int _tmpOrder;
        // There is no isNull test here: order is read straight into a primitive int.
        _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
        _item = new FareInfo(_tmpTitle,_tmpId,_tmpColor,_tmpAdditionalContent,_tmpOrder);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing in finally means the cursor is released even if a converter throws midway through
      // the rows.
      _cursor.close();
      _statement.z();
    }
  }

  @Override
  public void deleteAll() {
    __db.d();
    // The shared statement is taken here and returned through f(_stmt) in finally, whether the
    // DELETE succeeds or throws.
    final y2.k_2 _stmt = __preparedStmtOfDeleteAll.a();
    __db.e();
    try {
      _stmt.S();
      __db.A();
    } finally {
      __db.i();
      __preparedStmtOfDeleteAll.f(_stmt);
    }
  }

  @Override
  public void insertAll(ArrayList<FareInfo> fareInfo) {
    __db.d();
    __db.e();
    try {
      // The whole list is written inside one e()/i() bracket, and A() follows only if h returned
      // without throwing.
      __insertionAdapterOfFareInfo.h(fareInfo);
      __db.A();
    } finally {
      __db.i();
    }
  }
}
