/*
 * Persists BoardingPass records in the BoardingPass table and reads them back by reference. Plain
 * fields go in unchanged, while passenger, segmentation info, services and flight info are turned
 * into Strings by the shared JsonConverter on the way in and rebuilt from those Strings on the way
 * out. Each write method runs its statement between __db.e() and __db.i(), and reaches __db.A()
 * only when the write returns normally. Both read methods close their cursor and call z on the
 * query object in a finally. update finds its row by barcodeData, while getByReference and
 * deleteByReference select by reference.
 */
package app.booking.dao;

import android.database.Cursor;
import android.flygbra.com.amadeus.model.BPService;
import android.flygbra.com.amadeus.model.BoardingPass;
import android.flygbra.com.amadeus.model.FlightInfo;
import android.flygbra.com.amadeus.model.Passenger;
import android.flygbra.com.amadeus.model.SegmentationInfo;

import androidx.room.f0_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import json.JsonConverter;
import v2.f_2;
import v2.g_2;
import v2.l_2;
import v2.m_2;
import androidx.room.util.CursorUtil;
import x2.c_2;
import y2.k_2;

public final class BoardingPassDaoImpl implements BoardingPassDao {
  private final f0_2 __db;

  private final g_2<BoardingPass> __insertionAdapterOfBoardingPass;

  private final f_2<BoardingPass> __deletionAdapterOfBoardingPass;

  private final f_2<BoardingPass> __updateAdapterOfBoardingPass;

  private final m_2 __preparedStmtOfDeleteAll;

  private final m_2 __preparedStmtOfDeleteByReference;

  /**
   * One instance serves the insert and update adapters' g and getByReference, so the String form
   * written for a field is read back by the same object.
   */
  private final JsonConverter converters = new JsonConverter();

  public BoardingPassDaoImpl(f0_2 __db) {
    this.__db = __db;
    this.__insertionAdapterOfBoardingPass = new g_2<BoardingPass>(__db) {
      @Override
      public String d() {
        return "INSERT OR REPLACE INTO `BoardingPass` (`reference`,`barcodeData`,`passenger`,`segmentationInfo`,`boardingPriority`,`services`,`flightInfo`) VALUES (?,?,?,?,?,?,?)";
      }

      // Columns 1, 2 and 5 take the fields directly; 3, 4, 6 and 7 take the String each converter
      // returns, and a null result from a converter goes to Z just as a null field does.
      @Override
      public void g(k_2 stmt, BoardingPass value) {
        if (value.getReference() == null) {
          stmt.Z(1);
        } else {
          stmt.K(1, value.getReference());
        }
        if (value.getBarcodeData() == null) {
          stmt.Z(2);
        } else {
          stmt.K(2, value.getBarcodeData());
        }
        final String _tmp;
        _tmp = converters.passengerToJson(value.getPassenger());
        if (_tmp == null) {
          stmt.Z(3);
        } else {
          stmt.K(3, _tmp);
        }
        final String _tmp_1;
        _tmp_1 = converters.segmentationInfoToJson(value.getSegmentationInfo());
        if (_tmp_1 == null) {
          stmt.Z(4);
        } else {
          stmt.K(4, _tmp_1);
        }
        // boardingPriority goes straight to K with no converter, unlike its neighbours at 3, 4, 6
        // and 7.
        if (value.getBoardingPriority() == null) {
          stmt.Z(5);
        } else {
          stmt.K(5, value.getBoardingPriority());
        }
        final String _tmp_2;
        _tmp_2 = converters.bpServiceListToJson(value.getServices());
        if (_tmp_2 == null) {
          stmt.Z(6);
        } else {
          stmt.K(6, _tmp_2);
        }
        final String _tmp_3;
        _tmp_3 = converters.flightInfoToJson(value.getFlightInfo());
        if (_tmp_3 == null) {
          stmt.Z(7);
        } else {
          stmt.K(7, _tmp_3);
        }
      }
    };
    this.__deletionAdapterOfBoardingPass = new f_2<BoardingPass>(__db) {
      @Override
      public String d() {
        // Deleting through this adapter matches rows by barcodeData, not by reference as
        // deleteByReference does.
        return "DELETE FROM `BoardingPass` WHERE `barcodeData` = ?";
      }

      @Override
      public void g(k_2 stmt, BoardingPass value) {
        if (value.getBarcodeData() == null) {
          stmt.Z(1);
        } else {
          stmt.K(1, value.getBarcodeData());
        }
      }
    };
    this.__updateAdapterOfBoardingPass = new f_2<BoardingPass>(__db) {
      @Override
      public String d() {
        return "UPDATE OR REPLACE `BoardingPass` SET `reference` = ?,`barcodeData` = ?,`passenger` = ?,`segmentationInfo` = ?,`boardingPriority` = ?,`services` = ?,`flightInfo` = ? WHERE `barcodeData` = ?";
      }

      // Feeds the same seven values as the insert adapter, then barcodeData again at 8 for the
      // WHERE, so the row changed is the one whose barcodeData equals the value's own; the
      // reference is rewritten, not used to find the row.
      @Override
      public void g(k_2 stmt, BoardingPass value) {
        if (value.getReference() == null) {
          stmt.Z(1);
        } else {
          stmt.K(1, value.getReference());
        }
        if (value.getBarcodeData() == null) {
          stmt.Z(2);
        } else {
          stmt.K(2, value.getBarcodeData());
        }
        final String _tmp;
        _tmp = converters.passengerToJson(value.getPassenger());
        if (_tmp == null) {
          stmt.Z(3);
        } else {
          stmt.K(3, _tmp);
        }
        final String _tmp_1;
        _tmp_1 = converters.segmentationInfoToJson(value.getSegmentationInfo());
        if (_tmp_1 == null) {
          stmt.Z(4);
        } else {
          stmt.K(4, _tmp_1);
        }
        if (value.getBoardingPriority() == null) {
          stmt.Z(5);
        } else {
          stmt.K(5, value.getBoardingPriority());
        }
        final String _tmp_2;
        _tmp_2 = converters.bpServiceListToJson(value.getServices());
        if (_tmp_2 == null) {
          stmt.Z(6);
        } else {
          stmt.K(6, _tmp_2);
        }
        final String _tmp_3;
        _tmp_3 = converters.flightInfoToJson(value.getFlightInfo());
        if (_tmp_3 == null) {
          stmt.Z(7);
        } else {
          stmt.K(7, _tmp_3);
        }
        if (value.getBarcodeData() == null) {
          stmt.Z(8);
        } else {
          stmt.K(8, value.getBarcodeData());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new m_2(__db) {
      @Override
      public String d() {
        final String _query = "DELETE FROM BoardingPass";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByReference = new m_2(__db) {
      @Override
      public String d() {
        final String _query = "DELETE FROM BoardingPass WHERE reference = ?";
        return _query;
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insert(final BoardingPass booking) {
    __db.d();
    __db.e();
    try {
      __insertionAdapterOfBoardingPass.i(booking);
      __db.A();
    } finally {
      __db.i();
    }
  }

  @Override
  public void update(final BoardingPass booking) {
    __db.d();
    __db.e();
    try {
      __updateAdapterOfBoardingPass.h(booking);
      __db.A();
    } finally {
      __db.i();
    }
  }

  @Override
  public List<BoardingPass> getByReference(final String _reference) {
    final String _sql = "SELECT * FROM BoardingPass WHERE reference = ?";
    // The second argument to l_2.h equals the number of ? in the SQL: 1 here, 2 in
    // countByReferenceAndBarcode, 0 in AircraftDaoImpl.getAll.
    final l_2 _statement = l_2.h(_sql, 1);
    int _argIndex = 1;
    if (_reference == null) {
      _statement.Z(_argIndex);
    } else {
      _statement.K(_argIndex, _reference);
    }
    __db.d();
    final Cursor _cursor = c_2.b(__db, _statement, false, null);
    try {
      final int _cursorIndexOfReference = CursorUtil.getColumnIndexOrThrow(_cursor, "reference");
      final int _cursorIndexOfBarcodeData = CursorUtil.getColumnIndexOrThrow(_cursor, "barcodeData");
      final int _cursorIndexOfPassenger = CursorUtil.getColumnIndexOrThrow(_cursor, "passenger");
      final int _cursorIndexOfSegmentationInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "segmentationInfo");
      final int _cursorIndexOfBoardingPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "boardingPriority");
      final int _cursorIndexOfServices = CursorUtil.getColumnIndexOrThrow(_cursor, "services");
      final int _cursorIndexOfFlightInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "flightInfo");
      // getCount sizes the list; a reference with no rows gives an empty list.
      final List<BoardingPass> _result = new ArrayList<BoardingPass>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final BoardingPass _item;
        final String _tmpReference;
        if (_cursor.isNull(_cursorIndexOfReference)) {
          _tmpReference = null;
        } else {
          _tmpReference = _cursor.getString(_cursorIndexOfReference);
        }
        final String _tmpBarcodeData;
        if (_cursor.isNull(_cursorIndexOfBarcodeData)) {
          _tmpBarcodeData = null;
        } else {
          _tmpBarcodeData = _cursor.getString(_cursorIndexOfBarcodeData);
        }
        final Passenger _tmpPassenger;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfPassenger)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfPassenger);
        }
        // jsonToPassenger is called even when the column is NULL, receiving null, and whatever it
        // returns then is what the BoardingPass gets; the segmentation, services and flight-info
        // columns below follow the same rule.
        _tmpPassenger = converters.jsonToPassenger(_tmp);
        final ArrayList<SegmentationInfo> _tmpSegmentationInfo;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfSegmentationInfo)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfSegmentationInfo);
        }
        _tmpSegmentationInfo = converters.jsonToSegmentationInfoList(_tmp_1);
        final String _tmpBoardingPriority;
        if (_cursor.isNull(_cursorIndexOfBoardingPriority)) {
          _tmpBoardingPriority = null;
        } else {
          _tmpBoardingPriority = _cursor.getString(_cursorIndexOfBoardingPriority);
        }
        final ArrayList<BPService> _tmpServices;
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfServices)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfServices);
        }
        _tmpServices = converters.jsonToBpServiceList(_tmp_2);
        final FlightInfo _tmpFlightInfo;
        final String _tmp_3;
        if (_cursor.isNull(_cursorIndexOfFlightInfo)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfFlightInfo);
        }
        _tmpFlightInfo = converters.jsonToFlightInfo(_tmp_3);
        _item = new BoardingPass(_tmpReference,_tmpBarcodeData,_tmpPassenger,_tmpSegmentationInfo,_tmpBoardingPriority,_tmpServices,_tmpFlightInfo);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs on both the return and the exception path, so a missing column reported by
      // getColumnIndexOrThrow still closes the cursor and reaches z.
      _cursor.close();
      _statement.z();
    }
  }

  @Override
  public void deleteByReference(final String _reference) {
    __db.d();
    // The reference is set on the statement before e(), and f gets the statement back after i even
    // if S throws; a reference with no rows deletes nothing.
    final k_2 _stmt = __preparedStmtOfDeleteByReference.a();
    int _argIndex = 1;
    if (_reference == null) {
      _stmt.Z(_argIndex);
    } else {
      _stmt.K(_argIndex, _reference);
    }
    __db.e();
    try {
      _stmt.S();
      __db.A();
    } finally {
      __db.i();
      __preparedStmtOfDeleteByReference.f(_stmt);
    }
  }

  @Override
  public int countByReferenceAndBarcode(final String _reference, final String _barcodeData) {
    // count(*) without GROUP BY yields exactly one row, so LIMIT 1 leaves the count intact: three
    // passes sharing the reference and barcode give 3, not 1.
    final String _sql = "SELECT  count(*) FROM BoardingPass WHERE reference = ? AND barcodeData = ? LIMIT 1";
    final l_2 _statement = l_2.h(_sql, 2);
    int _argIndex = 1;
    if (_reference == null) {
      _statement.Z(_argIndex);
    } else {
      _statement.K(_argIndex, _reference);
    }
    _argIndex = 2;
    if (_barcodeData == null) {
      _statement.Z(_argIndex);
    } else {
      _statement.K(_argIndex, _barcodeData);
    }
    __db.d();
    final Cursor _cursor = c_2.b(__db, _statement, false, null);
    try {
      final int _result;
      // If moveToFirst finds no row, the method returns 0 rather than reading column 0.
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
