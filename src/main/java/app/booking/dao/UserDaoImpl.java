/*
 * Saves and loads User records in the User table, keyed by a string id. insert and update each run
 * their adapter inside one e/A/i sequence. getById and countById run a read query with the id as
 * the only parameter and close the cursor on every path. Roles, profiles, membership and
 * preferences are stored as strings, produced by the shared converters field when binding and
 * parsed back when reading, so those conversions must round-trip. A null id is bound through Z,
 * and because SQL's = never matches NULL, such lookups find nothing.
 */
package app.booking.dao;

import android.database.Cursor;
import android.flygbra.com.amadeus.model.Membership;
import android.flygbra.com.amadeus.model.Profile;
import android.flygbra.com.amadeus.model.User;
import android.flygbra.com.amadeus.model.UserPreferences;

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
public final class UserDaoImpl implements UserDao {
  /**
   * The handle every statement is built against, and on which each method calls d first.
   */
  private final f0_2 database;

  /**
   * A single instance used both to encode the nested fields in the adapters and to decode them in
   * getById.
   */
  private final JsonConverter converters = new JsonConverter();

  private final g_2<User> __insertionAdapterOfUser;

  private final f_2<User> __deletionAdapterOfUser;

  private final f_2<User> __updateAdapterOfUser;

  private final m_2 __preparedStmtOfDeleteAll;

  public UserDaoImpl(f0_2 __db) {
    this.database = __db;
    // OR REPLACE makes inserting a user whose id is already stored overwrite the whole row, so
    // insert also serves to replace an existing user.
    this.__insertionAdapterOfUser = new g_2<User>(__db) {
      @Override
      public String d() {
        // The eight placeholders follow the column order, and the indices in g below must match
        // it.
        return "INSERT OR REPLACE INTO `User` (`id`,`airline`,`username`,`password`,`roles`,`profiles`,`membership`,`preferences`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void g(k_2 stmt, User value) {
        // The id is a nullable string. It uses the same Z or K choice as the other text columns.
        if (value.getId() == null) {
          stmt.Z(1);
        } else {
          stmt.K(1, value.getId());
        }
        if (value.getAirline() == null) {
          stmt.Z(2);
        } else {
          stmt.K(2, value.getAirline());
        }
        if (value.getUsername() == null) {
          stmt.Z(3);
        } else {
          stmt.K(3, value.getUsername());
        }
        if (value.getPassword() == null) {
          stmt.Z(4);
        } else {
          stmt.K(4, value.getPassword());
        }
        // Roles are stored as one string. A null result from the converter takes the Z path.
        final String _tmp = converters.fromStringList(value.getRoles());
        if (_tmp == null) {
          stmt.Z(5);
        } else {
          stmt.K(5, _tmp);
        }
        final String _tmp_1 = converters.fromProfileList(value.getProfiles());
        if (_tmp_1 == null) {
          stmt.Z(6);
        } else {
          stmt.K(6, _tmp_1);
        }
        // Membership and preferences, at positions 7 and 8, are each stored as a single string
        // column.
        final String _tmp_2 = converters.fromMembership(value.getMembership());
        if (_tmp_2 == null) {
          stmt.Z(7);
        } else {
          stmt.K(7, _tmp_2);
        }
        final String _tmp_3 = converters.fromUserPreferences(value.getPreferences());
        if (_tmp_3 == null) {
          stmt.Z(8);
        } else {
          stmt.K(8, _tmp_3);
        }
      }
    };
    // Binds only the id. A null id goes through Z, and WHERE id = NULL matches no row, so nothing
    // would be deleted.
    this.__deletionAdapterOfUser = new f_2<User>(__db) {
      @Override
      public String d() {
        return "DELETE FROM `User` WHERE `id` = ?";
      }

      @Override
      public void g(k_2 stmt, User value) {
        if (value.getId() == null) {
          stmt.Z(1);
        } else {
          stmt.K(1, value.getId());
        }
      }
    };
    this.__updateAdapterOfUser = new f_2<User>(__db) {
      @Override
      public String d() {
        // Nine parameters: 1 to 8 fill SET, and 9 fills WHERE. If no row has the id, the UPDATE
        // changes zero rows without error. OR REPLACE removes any other row the new values would
        // collide with on a unique constraint.
        return "UPDATE OR REPLACE `User` SET `id` = ?,`airline` = ?,`username` = ?,`password` = ?,`roles` = ?,`profiles` = ?,`membership` = ?,`preferences` = ? WHERE `id` = ?";
      }

      @Override
      public void g(k_2 stmt, User value) {
        if (value.getId() == null) {
          stmt.Z(1);
        } else {
          stmt.K(1, value.getId());
        }
        if (value.getAirline() == null) {
          stmt.Z(2);
        } else {
          stmt.K(2, value.getAirline());
        }
        if (value.getUsername() == null) {
          stmt.Z(3);
        } else {
          stmt.K(3, value.getUsername());
        }
        if (value.getPassword() == null) {
          stmt.Z(4);
        } else {
          stmt.K(4, value.getPassword());
        }
        final String _tmp = converters.fromStringList(value.getRoles());
        if (_tmp == null) {
          stmt.Z(5);
        } else {
          stmt.K(5, _tmp);
        }
        final String _tmp_1 = converters.fromProfileList(value.getProfiles());
        if (_tmp_1 == null) {
          stmt.Z(6);
        } else {
          stmt.K(6, _tmp_1);
        }
        final String _tmp_2 = converters.fromMembership(value.getMembership());
        if (_tmp_2 == null) {
          stmt.Z(7);
        } else {
          stmt.K(7, _tmp_2);
        }
        final String _tmp_3 = converters.fromUserPreferences(value.getPreferences());
        if (_tmp_3 == null) {
          stmt.Z(8);
        } else {
          stmt.K(8, _tmp_3);
        }
        // Bound from the same getId as position 1, so the matched row keeps its key.
        if (value.getId() == null) {
          stmt.Z(9);
        } else {
          stmt.K(9, value.getId());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new m_2(__db) {
      @Override
      public String d() {
        final String _query = "DELETE FROM user";
        return _query;
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insert(final User user) {
    // A is reached only if the insert returns without throwing, while i runs on every path.
    database.d();
    database.e();
    try {
      __insertionAdapterOfUser.i(user);
      database.A();
    } finally {
      database.i();
    }
  }

  @Override
  public void update(final User user) {
    database.d();
    database.e();
    try {
      // Uses the same sequence as insert. Updating a user that was never inserted leaves the table
      // unchanged, because the WHERE finds no row.
      __updateAdapterOfUser.h(user);
      database.A();
    } finally {
      database.i();
    }
  }

  @Override
  public User getById(final String id) {
    // LIMIT 1 caps the result at one row, so at most one User is built.
    final String _sql = "SELECT * FROM user WHERE id = ? LIMIT 1";
    // The second argument matches the single ? in the query, filled at index 1 below.
    final l_2 _statement = l_2.h(_sql, 1);
    int _argIndex = 1;
    // getById(null) binds through Z, and because id = NULL never matches, it returns null.
    if (id == null) {
      _statement.Z(_argIndex);
    } else {
      _statement.K(_argIndex, id);
    }
    database.d();
    final Cursor _cursor = c_2.b(database, _statement, false, null);
    try {
      // Column positions are looked up by name once. A missing column throws before the row is
      // read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfAirline = CursorUtil.getColumnIndexOrThrow(_cursor, "airline");
      final int _cursorIndexOfUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "username");
      final int _cursorIndexOfPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "password");
      final int _cursorIndexOfRoles = CursorUtil.getColumnIndexOrThrow(_cursor, "roles");
      final int _cursorIndexOfProfiles = CursorUtil.getColumnIndexOrThrow(_cursor, "profiles");
      final int _cursorIndexOfMembership = CursorUtil.getColumnIndexOrThrow(_cursor, "membership");
      final int _cursorIndexOfPreferences = CursorUtil.getColumnIndexOrThrow(_cursor, "preferences");
      final User _result;
      // When no row matches, the method returns null instead of throwing, so callers must handle
      // null.
      if (_cursor.moveToFirst()) {
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        final String _tmpAirline;
        if (_cursor.isNull(_cursorIndexOfAirline)) {
          _tmpAirline = null;
        } else {
          _tmpAirline = _cursor.getString(_cursorIndexOfAirline);
        }
        final String _tmpUsername;
        if (_cursor.isNull(_cursorIndexOfUsername)) {
          _tmpUsername = null;
        } else {
          _tmpUsername = _cursor.getString(_cursorIndexOfUsername);
        }
        final String _tmpPassword;
        if (_cursor.isNull(_cursorIndexOfPassword)) {
          _tmpPassword = null;
        } else {
          _tmpPassword = _cursor.getString(_cursorIndexOfPassword);
        }
        final ArrayList<String> _tmpRoles;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfRoles)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfRoles);
        }
        // A NULL column reaches the converter as null, and the field gets whatever toStringList
        // returns for null.
        _tmpRoles = converters.toStringList(_tmp);
        final ArrayList<Profile> _tmpProfiles;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfProfiles)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfProfiles);
        }
        _tmpProfiles = converters.toProfileList(_tmp_1);
        final Membership _tmpMembership;
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfMembership)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfMembership);
        }
        _tmpMembership = converters.toMembership(_tmp_2);
        final UserPreferences _tmpPreferences;
        final String _tmp_3;
        if (_cursor.isNull(_cursorIndexOfPreferences)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfPreferences);
        }
        _tmpPreferences = converters.toUserPreferences(_tmp_3);
        // All eight decoded values go into the constructor, in the same order as the insert's
        // column list.
        _result = new User(_tmpId,_tmpAirline,_tmpUsername,_tmpPassword,_tmpRoles,_tmpProfiles,_tmpMembership,_tmpPreferences);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Runs even when a converter throws, so the cursor is closed and z is called on every path.
      _cursor.close();
      _statement.z();
    }
  }

  @Override
  public int countById(final String id) {
    // Counts the rows whose id equals the argument. A null id gives 0, because = never matches
    // NULL.
    final String _sql = "SELECT  count(*) FROM user WHERE id = ?";
    final l_2 _statement = l_2.h(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.Z(_argIndex);
    } else {
      _statement.K(_argIndex, id);
    }
    database.d();
    final Cursor _cursor = c_2.b(database, _statement, false, null);
    try {
      final int _result;
      // count(*) always yields one row, so the zero fallback applies only to an empty cursor.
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
