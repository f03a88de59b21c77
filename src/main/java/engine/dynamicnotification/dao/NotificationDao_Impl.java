/*
 * Implements NotificationDao against the notifications table through Room's connection API. A
 * single insert adapter, built in the constructor, binds each NotificationListResponse to a
 * fourteen-column INSERT OR REPLACE statement, and insertAll runs it for the whole list on a
 * writable connection. getAll and findById each prepare a SELECT on a read-only connection,
 * resolve the column positions by name, and rebuild entities through the fourteen-argument
 * constructor. Every method blocks the calling thread until the database work finishes.
 */
package engine.dynamicnotification.dao;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import engine.dynamicnotification.helper.response.NotificationListResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class NotificationDao_Impl implements NotificationDao {
  // The database every query runs on; performBlocking borrows connections from it per call.
  public final RoomDatabase __db;

  // Built once and reused by every insertAll call; its bind order must match the column list in
  // createQuery.
  public final EntityInsertAdapter<NotificationListResponse> __insertAdapter;

  public NotificationDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapter = new EntityInsertAdapter<NotificationListResponse>() {
      @Override
      public void bind(@NonNull final SQLiteStatement statement, @NonNull final NotificationListResponse entity) {
        // Position 1 is the id; it goes into nullif(?, 0) in the query, so an id of 0 is stored as
        // NULL rather than 0.
        statement.bindLong(1, entity.getId());
        // Each text field follows the same rule: a Java null is bound as SQL NULL, and any other
        // value as text, at the position matching its column in createQuery (2 noti_type through
        // 14 noti_buffer_time).
        if (entity.getNotiType() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getNotiType());
        }
        if (entity.getHeading() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getHeading());
        }
        if (entity.getSubHeading() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.getSubHeading());
        }
        if (entity.getButtonText() == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, entity.getButtonText());
        }
        if (entity.getButtonTextColor() == null) {
          statement.bindNull(6);
        } else {
          statement.bindText(6, entity.getButtonTextColor());
        }
        if (entity.getButtonBgColor() == null) {
          statement.bindNull(7);
        } else {
          statement.bindText(7, entity.getButtonBgColor());
        }
        if (entity.getImage() == null) {
          statement.bindNull(8);
        } else {
          statement.bindText(8, entity.getImage());
        }
        if (entity.getType() == null) {
          statement.bindNull(9);
        } else {
          statement.bindText(9, entity.getType());
        }
        if (entity.getRedirectValue() == null) {
          statement.bindNull(10);
        } else {
          statement.bindText(10, entity.getRedirectValue());
        }
        // Start date, start time, cancelable and buffer time are all bound as text and never
        // parsed here, so any string format is stored as given.
        if (entity.getStartDate() == null) {
          statement.bindNull(11);
        } else {
          statement.bindText(11, entity.getStartDate());
        }
        if (entity.getStartTime() == null) {
          statement.bindNull(12);
        } else {
          statement.bindText(12, entity.getStartTime());
        }
        if (entity.getCancelable() == null) {
          statement.bindNull(13);
        } else {
          statement.bindText(13, entity.getCancelable());
        }
        if (entity.getNotiBufferTime() == null) {
          statement.bindNull(14);
        } else {
          statement.bindText(14, entity.getNotiBufferTime());
        }
      }

      @NonNull
      @Override
      public String createQuery() {
        // OR REPLACE deletes an existing row that clashes on a unique key before inserting, so
        // saving id 5 twice leaves one row holding the later values. For an INTEGER PRIMARY KEY
        // column, the NULL produced by nullif makes SQLite assign the next rowid.
        return "INSERT OR REPLACE INTO `notifications` (`id`,`noti_type`,`heading`,`sub_heading`,`button_text`,`button_text_color`,`button_bg_color`,`image`,`type`,`redirect_value`,`start_date`,`start_time`,`cancelable`,`noti_buffer_time`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }
    };
  }

  // Empty because every column maps straight to a long or a text value, so no type converters are
  // involved.
  public static List getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insertAll(final List<NotificationListResponse> notificationListResponseList) {
    // A null list is rejected at once, before any connection is taken; an empty list passes and
    // inserts nothing.
    if (notificationListResponseList == null) throw new NullPointerException();
    // The arguments ask for a writable connection (read-only false) inside a transaction (true),
    // so a failure on any element rolls back the whole list.
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      // Binds and executes the prepared statement once per element, in list order; a later element
      // with the same id overwrites an earlier one.
      __insertAdapter.insert(_connection, notificationListResponseList);
      // insertAll returns nothing, so the block yields null only to satisfy the lambda's return
      // type.
      return null;
    });
  }

  @Override
  public List<NotificationListResponse> getAll() {
    final String _sql = "SELECT * FROM notifications";
    // Read-only and without a transaction; the returned list is built inside the block and handed
    // back from performBlocking.
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      // Prepared on the borrowed connection and closed in the finally below, so the statement
      // never outlives the block.
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // Column positions are looked up by name once, before stepping, so the mapping does not
        // depend on the column order of SELECT *; a missing column throws here, before any row is
        // read.
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfNotiType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "noti_type");
        final int _columnIndexOfHeading = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "heading");
        final int _columnIndexOfSubHeading = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "sub_heading");
        final int _columnIndexOfButtonText = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "button_text");
        final int _columnIndexOfButtonTextColor = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "button_text_color");
        final int _columnIndexOfButtonBgColor = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "button_bg_color");
        final int _columnIndexOfImage = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "image");
        final int _columnIndexOfType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "type");
        final int _columnIndexOfRedirectValue = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "redirect_value");
        final int _columnIndexOfStartDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "start_date");
        final int _columnIndexOfStartTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "start_time");
        final int _columnIndexOfCancelable = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "cancelable");
        final int _columnIndexOfNotiBufferTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "noti_buffer_time");
        // Starts empty and stays empty for an empty table, so callers get an empty list rather
        // than null.
        final List<NotificationListResponse> _result = new ArrayList<NotificationListResponse>();
        // step() advances one row per call and returns false after the last row, which ends the
        // loop.
        while (_stmt.step()) {
          final NotificationListResponse _item;
          final int _tmpId;
          // The id is read as a long and narrowed to int, so a value above Integer.MAX_VALUE would
          // wrap instead of failing.
          _tmpId = (int) (_stmt.getLong(_columnIndexOfId));
          final String _tmpNotiType;
          // isNull is checked first so that SQL NULL comes back as a Java null and is never read
          // as text; every text column below repeats this check.
          if (_stmt.isNull(_columnIndexOfNotiType)) {
            _tmpNotiType = null;
          } else {
            _tmpNotiType = _stmt.getText(_columnIndexOfNotiType);
          }
          final String _tmpHeading;
          if (_stmt.isNull(_columnIndexOfHeading)) {
            _tmpHeading = null;
          } else {
            _tmpHeading = _stmt.getText(_columnIndexOfHeading);
          }
          final String _tmpSubHeading;
          if (_stmt.isNull(_columnIndexOfSubHeading)) {
            _tmpSubHeading = null;
          } else {
            _tmpSubHeading = _stmt.getText(_columnIndexOfSubHeading);
          }
          final String _tmpButtonText;
          if (_stmt.isNull(_columnIndexOfButtonText)) {
            _tmpButtonText = null;
          } else {
            _tmpButtonText = _stmt.getText(_columnIndexOfButtonText);
          }
          final String _tmpButtonTextColor;
          if (_stmt.isNull(_columnIndexOfButtonTextColor)) {
            _tmpButtonTextColor = null;
          } else {
            _tmpButtonTextColor = _stmt.getText(_columnIndexOfButtonTextColor);
          }
          final String _tmpButtonBgColor;
          if (_stmt.isNull(_columnIndexOfButtonBgColor)) {
            _tmpButtonBgColor = null;
          } else {
            _tmpButtonBgColor = _stmt.getText(_columnIndexOfButtonBgColor);
          }
          final String _tmpImage;
          if (_stmt.isNull(_columnIndexOfImage)) {
            _tmpImage = null;
          } else {
            _tmpImage = _stmt.getText(_columnIndexOfImage);
          }
          final String _tmpType;
          if (_stmt.isNull(_columnIndexOfType)) {
            _tmpType = null;
          } else {
            _tmpType = _stmt.getText(_columnIndexOfType);
          }
          final String _tmpRedirectValue;
          if (_stmt.isNull(_columnIndexOfRedirectValue)) {
            _tmpRedirectValue = null;
          } else {
            _tmpRedirectValue = _stmt.getText(_columnIndexOfRedirectValue);
          }
          final String _tmpStartDate;
          if (_stmt.isNull(_columnIndexOfStartDate)) {
            _tmpStartDate = null;
          } else {
            _tmpStartDate = _stmt.getText(_columnIndexOfStartDate);
          }
          final String _tmpStartTime;
          if (_stmt.isNull(_columnIndexOfStartTime)) {
            _tmpStartTime = null;
          } else {
            _tmpStartTime = _stmt.getText(_columnIndexOfStartTime);
          }
          final String _tmpCancelable;
          if (_stmt.isNull(_columnIndexOfCancelable)) {
            _tmpCancelable = null;
          } else {
            _tmpCancelable = _stmt.getText(_columnIndexOfCancelable);
          }
          final String _tmpNotiBufferTime;
          if (_stmt.isNull(_columnIndexOfNotiBufferTime)) {
            _tmpNotiBufferTime = null;
          } else {
            _tmpNotiBufferTime = _stmt.getText(_columnIndexOfNotiBufferTime);
          }
          // Arguments follow the constructor's order, which is the same order as the bound columns
          // in the insert, so a row read back matches the entity that was saved.
          _item = new NotificationListResponse(_tmpId,_tmpNotiType,_tmpHeading,_tmpSubHeading,_tmpButtonText,_tmpButtonTextColor,_tmpButtonBgColor,_tmpImage,_tmpType,_tmpRedirectValue,_tmpStartDate,_tmpStartTime,_tmpCancelable,_tmpNotiBufferTime);
          _result.add(_item);
        }
        // Rows come back in whatever order SQLite returns them, since the query has no ORDER BY.
        return _result;
      } finally {
        // Runs on success and on any exception from the column lookups or reads, so the statement
        // is always released.
        _stmt.close();
      }
    });
  }

  @Override
  public NotificationListResponse findById(final int id) {
    // The id is bound as a parameter rather than pasted into the SQL text, so one statement shape
    // serves every id.
    final String _sql = "SELECT * FROM notifications WHERE id = ?";
    // Same read-only, non-transactional mode as getAll, and the statement is again closed in the
    // finally.
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // Parameter indexes start at 1 for the single ? in the WHERE clause.
        _stmt.bindLong(_argIndex, id);
        // Columns are resolved by name exactly as in getAll, so a missing column throws before the
        // id is matched.
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfNotiType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "noti_type");
        final int _columnIndexOfHeading = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "heading");
        final int _columnIndexOfSubHeading = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "sub_heading");
        final int _columnIndexOfButtonText = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "button_text");
        final int _columnIndexOfButtonTextColor = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "button_text_color");
        final int _columnIndexOfButtonBgColor = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "button_bg_color");
        final int _columnIndexOfImage = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "image");
        final int _columnIndexOfType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "type");
        final int _columnIndexOfRedirectValue = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "redirect_value");
        final int _columnIndexOfStartDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "start_date");
        final int _columnIndexOfStartTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "start_time");
        final int _columnIndexOfCancelable = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "cancelable");
        final int _columnIndexOfNotiBufferTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "noti_buffer_time");
        final NotificationListResponse _result;
        // Only the first matching row is read; if more than one row had the same id, the rest
        // would be ignored.
        if (_stmt.step()) {
          final int _tmpId;
          // The id is narrowed from long to int, as in getAll.
          _tmpId = (int) (_stmt.getLong(_columnIndexOfId));
          final String _tmpNotiType;
          if (_stmt.isNull(_columnIndexOfNotiType)) {
            _tmpNotiType = null;
          } else {
            _tmpNotiType = _stmt.getText(_columnIndexOfNotiType);
          }
          final String _tmpHeading;
          if (_stmt.isNull(_columnIndexOfHeading)) {
            _tmpHeading = null;
          } else {
            _tmpHeading = _stmt.getText(_columnIndexOfHeading);
          }
          final String _tmpSubHeading;
          if (_stmt.isNull(_columnIndexOfSubHeading)) {
            _tmpSubHeading = null;
          } else {
            _tmpSubHeading = _stmt.getText(_columnIndexOfSubHeading);
          }
          final String _tmpButtonText;
          if (_stmt.isNull(_columnIndexOfButtonText)) {
            _tmpButtonText = null;
          } else {
            _tmpButtonText = _stmt.getText(_columnIndexOfButtonText);
          }
          final String _tmpButtonTextColor;
          if (_stmt.isNull(_columnIndexOfButtonTextColor)) {
            _tmpButtonTextColor = null;
          } else {
            _tmpButtonTextColor = _stmt.getText(_columnIndexOfButtonTextColor);
          }
          final String _tmpButtonBgColor;
          if (_stmt.isNull(_columnIndexOfButtonBgColor)) {
            _tmpButtonBgColor = null;
          } else {
            _tmpButtonBgColor = _stmt.getText(_columnIndexOfButtonBgColor);
          }
          final String _tmpImage;
          if (_stmt.isNull(_columnIndexOfImage)) {
            _tmpImage = null;
          } else {
            _tmpImage = _stmt.getText(_columnIndexOfImage);
          }
          final String _tmpType;
          if (_stmt.isNull(_columnIndexOfType)) {
            _tmpType = null;
          } else {
            _tmpType = _stmt.getText(_columnIndexOfType);
          }
          final String _tmpRedirectValue;
          if (_stmt.isNull(_columnIndexOfRedirectValue)) {
            _tmpRedirectValue = null;
          } else {
            _tmpRedirectValue = _stmt.getText(_columnIndexOfRedirectValue);
          }
          final String _tmpStartDate;
          if (_stmt.isNull(_columnIndexOfStartDate)) {
            _tmpStartDate = null;
          } else {
            _tmpStartDate = _stmt.getText(_columnIndexOfStartDate);
          }
          final String _tmpStartTime;
          if (_stmt.isNull(_columnIndexOfStartTime)) {
            _tmpStartTime = null;
          } else {
            _tmpStartTime = _stmt.getText(_columnIndexOfStartTime);
          }
          final String _tmpCancelable;
          if (_stmt.isNull(_columnIndexOfCancelable)) {
            _tmpCancelable = null;
          } else {
            _tmpCancelable = _stmt.getText(_columnIndexOfCancelable);
          }
          final String _tmpNotiBufferTime;
          if (_stmt.isNull(_columnIndexOfNotiBufferTime)) {
            _tmpNotiBufferTime = null;
          } else {
            _tmpNotiBufferTime = _stmt.getText(_columnIndexOfNotiBufferTime);
          }
          // Built with the same fourteen-argument order as in getAll, so both methods return
          // identical objects for the same row.
          _result = new NotificationListResponse(_tmpId,_tmpNotiType,_tmpHeading,_tmpSubHeading,_tmpButtonText,_tmpButtonTextColor,_tmpButtonBgColor,_tmpImage,_tmpType,_tmpRedirectValue,_tmpStartDate,_tmpStartTime,_tmpCancelable,_tmpNotiBufferTime);
        } else {
          // No row with that id gives null, not an exception, so callers must check the result.
          _result = null;
        }
        return _result;
      } finally {
        // Closes the statement whether a row was found, none was found, or a read threw.
        _stmt.close();
      }
    });
  }
}
