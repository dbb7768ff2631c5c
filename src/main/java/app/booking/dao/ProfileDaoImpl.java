/*
 * Stores traveller profiles in the Profile table and counts profiles that match given details.
 * Plain fields are bound as strings, while name, address, phone list and organization pass through
 * a JsonConverter and are stored as JSON text; because of that, countMatching searches inside the
 * stored name with LIKE. The long id is left to SQLite by insertProfile when it is 0, used by
 * updateProfile and deleteProfile to find the row, and set on each Profile by getAll after the
 * constructor runs. Each write method wraps one adapter call between __db calls, with A() only on
 * normal return and i() in finally.
 */
package app.booking.dao;

import android.database.Cursor;
import android.flygbra.com.amadeus.model.Address;
import android.flygbra.com.amadeus.model.Name;
import android.flygbra.com.amadeus.model.Organization;
import android.flygbra.com.amadeus.model.Phone;
import android.flygbra.com.amadeus.model.Profile;

import androidx.room.f0_2;
import androidx.room.util.CursorUtil;

import json.JsonConverter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ProfileDaoImpl implements ProfileDao {
  private final f0_2 __db;

  private final v2.g_2<Profile> __insertionAdapterOfProfile;

  private final v2.f_2<Profile> __deletionAdapterOfProfile;

  private final v2.f_2<Profile> __updateAdapterOfProfile;

  private final v2.m_2 __preparedStmtOfDeleteAll;

  private final JsonConverter __converter = new JsonConverter();

  public ProfileDaoImpl(f0_2 __db) {
    this.__db = __db;
    this.__insertionAdapterOfProfile = new v2.g_2<Profile>(__db) {
      // An id of 0 is stored as NULL so that SQLite assigns a new row id.
      @Override
      public String d() {
        return "INSERT OR REPLACE INTO `Profile` (`email`,`ffid`,`name`,`gender`,`address`,`phones`,`dateOfBirth`,`airline`,`organization`,`id`) VALUES (?,?,?,?,?,?,?,?,?,nullif(?, 0))";
      }

      @Override
      public void g(y2.k_2 stmt, Profile value) {
        if (value.getEmail() == null) {
          stmt.Z(1);
        } else {
          stmt.K(1, value.getEmail());
        }
        if (value.getFfid() == null) {
          stmt.Z(2);
        } else {
          stmt.K(2, value.getFfid());
        }
        final String _tmp;
        // The name is stored as one JSON string from nameToJson rather than as separate first and
        // last name columns, so any query on names has to search that text.
        _tmp = __converter.nameToJson(value.getName());
        if (_tmp == null) {
          stmt.Z(3);
        } else {
          stmt.K(3, _tmp);
        }
        if (value.getGender() == null) {
          stmt.Z(4);
        } else {
          stmt.K(4, value.getGender());
        }
        final String _tmp_1;
        _tmp_1 = __converter.addressToJson(value.getAddress());
        if (_tmp_1 == null) {
          stmt.Z(5);
        } else {
          stmt.K(5, _tmp_1);
        }
        final String _tmp_2;
        _tmp_2 = __converter.phoneListToJson(value.getPhones());
        if (_tmp_2 == null) {
          stmt.Z(6);
        } else {
          stmt.K(6, _tmp_2);
        }
        if (value.getDateOfBirth() == null) {
          stmt.Z(7);
        } else {
          stmt.K(7, value.getDateOfBirth());
        }
        if (value.getAirline() == null) {
          stmt.Z(8);
        } else {
          stmt.K(8, value.getAirline());
        }
        final String _tmp_3;
        _tmp_3 = __converter.organizationToJson(value.getOrganization());
        if (_tmp_3 == null) {
          stmt.Z(9);
        } else {
          stmt.K(9, _tmp_3);
        }
        // Positions 1 to 9 follow the column list and the id lands in the nullif placeholder at
        // 10; a Profile with id 7 is stored with id 7.
        stmt.z0(10, value.getId());
      }
    };
    this.__deletionAdapterOfProfile = new v2.f_2<Profile>(__db) {
      @Override
      public String d() {
        // Deletion matches on id alone, so the other fields of the Profile passed in play no part.
        return "DELETE FROM `Profile` WHERE `id` = ?";
      }

      @Override
      public void g(y2.k_2 stmt, Profile value) {
        stmt.z0(1, value.getId());
      }
    };
    this.__updateAdapterOfProfile = new v2.f_2<Profile>(__db) {
      @Override
      public String d() {
        // Positions 1 to 10 fill SET and 11 fills WHERE, both with the same id; a Profile with id
        // 7 changes the row with id 7 and keeps its id, and if no row has id 7 the UPDATE changes
        // nothing.
        return "UPDATE OR REPLACE `Profile` SET `email` = ?,`ffid` = ?,`name` = ?,`gender` = ?,`address` = ?,`phones` = ?,`dateOfBirth` = ?,`airline` = ?,`organization` = ?,`id` = ? WHERE `id` = ?";
      }

      @Override
      public void g(y2.k_2 stmt, Profile value) {
        if (value.getEmail() == null) {
          stmt.Z(1);
        } else {
          stmt.K(1, value.getEmail());
        }
        if (value.getFfid() == null) {
          stmt.Z(2);
        } else {
          stmt.K(2, value.getFfid());
        }
        final String _tmp;
        _tmp = __converter.nameToJson(value.getName());
        if (_tmp == null) {
          stmt.Z(3);
        } else {
          stmt.K(3, _tmp);
        }
        if (value.getGender() == null) {
          stmt.Z(4);
        } else {
          stmt.K(4, value.getGender());
        }
        final String _tmp_1;
        _tmp_1 = __converter.addressToJson(value.getAddress());
        if (_tmp_1 == null) {
          stmt.Z(5);
        } else {
          stmt.K(5, _tmp_1);
        }
        final String _tmp_2;
        _tmp_2 = __converter.phoneListToJson(value.getPhones());
        if (_tmp_2 == null) {
          stmt.Z(6);
        } else {
          stmt.K(6, _tmp_2);
        }
        if (value.getDateOfBirth() == null) {
          stmt.Z(7);
        } else {
          stmt.K(7, value.getDateOfBirth());
        }
        if (value.getAirline() == null) {
          stmt.Z(8);
        } else {
          stmt.K(8, value.getAirline());
        }
        final String _tmp_3;
        _tmp_3 = __converter.organizationToJson(value.getOrganization());
        if (_tmp_3 == null) {
          stmt.Z(9);
        } else {
          stmt.K(9, _tmp_3);
        }
        stmt.z0(10, value.getId());
        stmt.z0(11, value.getId());
      }
    };
    this.__preparedStmtOfDeleteAll = new v2.m_2(__db) {
      @Override
      public String d() {
        final String _query = "DELETE FROM Profile";
        return _query;
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public int countMatching(String firstName, String lastName, String dob, String email,
      String gender) {
    // Both name arguments are matched as substrings anywhere in the stored name JSON, in either
    // order, while dob, email and gender must match exactly; % or _ inside a name argument act as
    // LIKE wildcards. count(*) already returns a single row, so LIMIT 1 does not cap the count:
    // three matching profiles give 3.
    final String _sql = "SELECT  count(*) FROM Profile WHERE name LIKE '%' || ? || '%' AND name LIKE '%' ||? || '%' AND dateOfBirth = ? AND email = ? AND gender = ? LIMIT 1";
    // The 5 equals the five ? placeholders, which are bound below in the order firstName,
    // lastName, dob, email, gender.
    final v2.l_2 _statement = v2.l_2.h(_sql, 5);
    int _argIndex = 1;
    if (firstName == null) {
      _statement.Z(_argIndex);
    } else {
      _statement.K(_argIndex, firstName);
    }
    _argIndex = 2;
    if (lastName == null) {
      _statement.Z(_argIndex);
    } else {
      _statement.K(_argIndex, lastName);
    }
    _argIndex = 3;
    if (dob == null) {
      _statement.Z(_argIndex);
    } else {
      _statement.K(_argIndex, dob);
    }
    _argIndex = 4;
    if (email == null) {
      _statement.Z(_argIndex);
    } else {
      _statement.K(_argIndex, email);
    }
    _argIndex = 5;
    if (gender == null) {
      _statement.Z(_argIndex);
    } else {
      _statement.K(_argIndex, gender);
    }
    __db.d();
    final Cursor _cursor = x2.c_2.b(__db, _statement, false, null);
    try {
      final int _result;
      // An aggregate always produces one row, even with zero matches, so the 0 fallback covers
      // only a cursor that has no row.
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

  @Override
  public void updateProfile(Profile profile) {
    __db.d();
    __db.e();
    try {
      // The update adapter matches on the Profile's id, so the id must already be in the table for
      // any row to change.
      __updateAdapterOfProfile.h(profile);
      __db.A();
    } finally {
      __db.i();
    }
  }

  @Override
  public void deleteProfile(Profile profile) {
    __db.d();
    __db.e();
    try {
      // Only the id bound by the deletion adapter selects the row removed.
      __deletionAdapterOfProfile.h(profile);
      __db.A();
    } finally {
      __db.i();
    }
  }

  @Override
  public void insertProfile(Profile profile) {
    __db.d();
    __db.e();
    try {
      // A single Profile goes through i() rather than the h() used with lists; an id of 0 still
      // reaches the nullif placeholder.
      __insertionAdapterOfProfile.i(profile);
      __db.A();
    } finally {
      __db.i();
    }
  }

  @Override
  public List<Profile> getAll() {
    final String _sql = "SELECT * FROM Profile";
    final v2.l_2 _statement = v2.l_2.h(_sql, 0);
    __db.d();
    final Cursor _cursor = x2.c_2.b(__db, _statement, false, null);
    try {
      final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
      final int _cursorIndexOfFfid = CursorUtil.getColumnIndexOrThrow(_cursor, "ffid");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
      final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
      final int _cursorIndexOfPhones = CursorUtil.getColumnIndexOrThrow(_cursor, "phones");
      final int _cursorIndexOfDateOfBirth = CursorUtil.getColumnIndexOrThrow(_cursor, "dateOfBirth");
      final int _cursorIndexOfAirline = CursorUtil.getColumnIndexOrThrow(_cursor, "airline");
      final int _cursorIndexOfOrganization = CursorUtil.getColumnIndexOrThrow(_cursor, "organization");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      // Presized from getCount; an empty table yields an empty list, not null.
      final List<Profile> _result = new ArrayList<Profile>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Profile _item;
        final String _tmpEmail;
        if (_cursor.isNull(_cursorIndexOfEmail)) {
          _tmpEmail = null;
        } else {
          _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
        }
        final String _tmpFfid;
        if (_cursor.isNull(_cursorIndexOfFfid)) {
          _tmpFfid = null;
        } else {
          _tmpFfid = _cursor.getString(_cursorIndexOfFfid);
        }
        final Name _tmpName;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfName);
        }
        // The JSON text, or null for a NULL cell, is turned back into a Name by jsonToName; the
        // same pattern follows for address, phones and organization.
        _tmpName = __converter.jsonToName(_tmp);
        final String _tmpGender;
        if (_cursor.isNull(_cursorIndexOfGender)) {
          _tmpGender = null;
        } else {
          _tmpGender = _cursor.getString(_cursorIndexOfGender);
        }
        final Address _tmpAddress;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfAddress)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfAddress);
        }
        _tmpAddress = __converter.jsonToAddress(_tmp_1);
        final ArrayList<Phone> _tmpPhones;
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfPhones)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfPhones);
        }
        _tmpPhones = __converter.jsonToPhoneList(_tmp_2);
        final String _tmpDateOfBirth;
        if (_cursor.isNull(_cursorIndexOfDateOfBirth)) {
          _tmpDateOfBirth = null;
        } else {
          _tmpDateOfBirth = _cursor.getString(_cursorIndexOfDateOfBirth);
        }
        final String _tmpAirline;
        if (_cursor.isNull(_cursorIndexOfAirline)) {
          _tmpAirline = null;
        } else {
          _tmpAirline = _cursor.getString(_cursorIndexOfAirline);
        }
        final Organization _tmpOrganization;
        final String _tmp_3;
        if (_cursor.isNull(_cursorIndexOfOrganization)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfOrganization);
        }
        _tmpOrganization = __converter.jsonToOrganization(_tmp_3);
        // The constructor takes nine values and no id, so the id is read afterwards with getLong,
        // without an isNull test, and applied with setId.
        _item = new Profile(_tmpEmail,_tmpFfid,_tmpName,_tmpGender,_tmpAddress,_tmpPhones,_tmpDateOfBirth,_tmpAirline,_tmpOrganization);
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed in finally even if a converter throws on a stored value.
      _cursor.close();
      _statement.z();
    }
  }
}
