/*
 * Room database implementation that owns one `notifications` table and hands out a single shared
 * DAO for it. When Room opens the database it uses the delegate from createOpenDelegate: on a new
 * file the delegate creates the table and stores the identity hash, and it checks the table on
 * disk against the expected column list. On every open it starts the invalidation tracker built by
 * createInvalidationTracker, so observers of `notifications` learn about writes. notificationDao
 * lazily builds a NotificationDao_Impl bound to this instance, and getRequiredTypeConverters
 * reports the converters that DAO needs.
 */
package engine.dynamicnotification.database;

import androidx.annotation.NonNull;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenDelegate;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

import engine.dynamicnotification.dao.NotificationDao;
import engine.dynamicnotification.dao.NotificationDao_Impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class NotificationDatabase_Impl extends NotificationDatabase {
  // Volatile so that the unlocked fast-path read in notificationDao sees a DAO that another thread
  // has fully built and published.
  public volatile NotificationDao _notificationDao;

  @Override
  @NonNull
  public RoomOpenDelegate createOpenDelegate() {
    // Schema version 1 plus two identity hashes; the first is the same hash written into
    // room_master_table by createAllTables, which lets later opens tell whether the file matches
    // this schema.
    final RoomOpenDelegate _openDelegate = new RoomOpenDelegate(1, "b41798517a2ec515e5904a51ee5a97ce", "164f54bf649fe31ac4f49059e00d444e") {
      @Override
      public void createAllTables(@NonNull final SQLiteConnection connection) {
        // All thirteen data columns are NOT NULL TEXT beside the autoincrement id. Any change here
        // must be mirrored in the column map in onValidateSchema, or validation fails on the next
        // open.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `notifications` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `noti_type` TEXT NOT NULL, `heading` TEXT NOT NULL, `sub_heading` TEXT NOT NULL, `button_text` TEXT NOT NULL, `button_text_color` TEXT NOT NULL, `button_bg_color` TEXT NOT NULL, `image` TEXT NOT NULL, `type` TEXT NOT NULL, `redirect_value` TEXT NOT NULL, `start_date` TEXT NOT NULL, `start_time` TEXT NOT NULL, `cancelable` TEXT NOT NULL, `noti_buffer_time` TEXT NOT NULL)");
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps exactly one master row, so recreating the tables overwrites the
        // stored hash instead of adding a second row.
        SQLite.execSQL(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'b41798517a2ec515e5904a51ee5a97ce')");
      }

      @Override
      public void dropAllTables(@NonNull final SQLiteConnection connection) {
        // Only the entity table is dropped; room_master_table is left in place.
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `notifications`");
      }

      @Override
      public void onCreate(@NonNull final SQLiteConnection connection) {
      }

      @Override
      public void onOpen(@NonNull final SQLiteConnection connection) {
        // Runs on every open, before any query or observer relies on it, so the tracker is wired
        // to this connection.
        initInvalidationTracker(NotificationDatabase_Impl.this, connection);
      }

      @Override
      public void onPreMigrate(@NonNull final SQLiteConnection connection) {
        DBUtil.dropFtsSyncTriggers(connection);
      }

      @Override
      public void onPostMigrate(@NonNull final SQLiteConnection connection) {
      }

      @Override
      @NonNull
      public ValidationResult onValidateSchema(@NonNull final SQLiteConnection connection) {
        final Map<String, TableInfo.Column> _columnsNotifications = new HashMap<String, TableInfo.Column>(14);
        // Primary-key position 1 marks id as the only key column; every other column uses 0. All
        // columns are declared non-null with no default, matching the CREATE statement.
        _columnsNotifications.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotifications.put("noti_type", new TableInfo.Column("noti_type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotifications.put("heading", new TableInfo.Column("heading", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotifications.put("sub_heading", new TableInfo.Column("sub_heading", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotifications.put("button_text", new TableInfo.Column("button_text", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotifications.put("button_text_color", new TableInfo.Column("button_text_color", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotifications.put("button_bg_color", new TableInfo.Column("button_bg_color", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotifications.put("image", new TableInfo.Column("image", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotifications.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotifications.put("redirect_value", new TableInfo.Column("redirect_value", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotifications.put("start_date", new TableInfo.Column("start_date", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotifications.put("start_time", new TableInfo.Column("start_time", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotifications.put("cancelable", new TableInfo.Column("cancelable", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotifications.put("noti_buffer_time", new TableInfo.Column("noti_buffer_time", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysNotifications = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesNotifications = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNotifications = new TableInfo("notifications", _columnsNotifications, _foreignKeysNotifications, _indicesNotifications);
        // Reads the live schema from the connection. Equality covers columns, foreign keys and
        // indices, so an extra index or a changed nullability also counts as a mismatch.
        final TableInfo _existingNotifications = TableInfo.read(connection, "notifications");
        if (!_infoNotifications.equals(_existingNotifications)) {
          // The failure message names the table and its entity class and prints both the expected
          // and the found schema; a false result stops Room from opening the database.
          return new ValidationResult(false, "notifications(engine.dynamicnotification.helper.response.NotificationListResponse).\n"
                  + " Expected:\n" + _infoNotifications + "\n"
                  + " Found:\n" + _existingNotifications);
        }
        return new ValidationResult(true, null);
      }
    };
    return _openDelegate;
  }

  @Override
  @NonNull
  public InvalidationTracker createInvalidationTracker() {
    final Map<String, String> shadowTablesMap = new HashMap<String, String>(0);
    final Map<String, Set<String>> viewTables = new HashMap<String, Set<String>>(0);
    // Only `notifications` is observed; there are no shadow tables or views, so both maps stay
    // empty.
    return new InvalidationTracker(this, shadowTablesMap, viewTables, "notifications");
  }

  @Override
  public void clearAllTables() {
    // Deletes the rows of the single entity table; the tables themselves and the master hash
    // remain.
    super.performClear(false, "notifications");
  }

  @Override
  @NonNull
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final Map<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Keyed by the DAO interface, with the list taken from the DAO implementation, so Room can
    // check that every converter the DAO needs was supplied.
    _typeConvertersMap.put(NotificationDao.class, NotificationDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final Set<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    // Empty because the schema is at version 1 with nothing to migrate; getAutoMigrations below
    // likewise returns an empty list.
    return _autoMigrationSpecsSet;
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  @Override
  public NotificationDao notificationDao() {
    // Double-checked locking: once the DAO exists it is returned without locking, and the second
    // null check inside the lock stops two racing threads from each creating one.
    if (_notificationDao != null) {
      return _notificationDao;
    } else {
      synchronized (this) {
        if (_notificationDao == null) {
          _notificationDao = new NotificationDao_Impl(this);
        }
        return _notificationDao;
      }
    }
  }

  public static void initInvalidationTracker(NotificationDatabase_Impl _db,
      SQLiteConnection connection) {
    // Static bridge so the anonymous delegate's onOpen can reach the database's internal tracker
    // setup.
    _db.internalInitInvalidationTracker(connection);
  }
}
