/*
 * Implements what Room needs at runtime for this database. On first open, Room calls the open
 * delegate to create the chatRooms table and its bookkeeping table. On every open, it checks the
 * live table against the expected column layout and starts change tracking for chatRooms. The DAO
 * is built lazily once and shared by every caller of getChatDao.
 */
package com.developer.whatsdelete.room.db;

import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenDelegate;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

import com.developer.whatsdelete.room.dao.ChatDao;
import com.developer.whatsdelete.room.dao.ChatDao_Impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ChatRoomDB_Impl extends ChatRoomDB {

  /**
   * Volatile, so the unlocked first check in getChatDao sees a fully built DAO that another thread
   * published.
   */
  public volatile ChatDao _chatDao;

  @Override
  public RoomOpenDelegate createOpenDelegate() {
    // Version 1 matches the @Database annotation. The first hash is the same value createAllTables
    // stores in room_master_table, which Room compares on open to detect a schema that changed
    // without a version bump.
    final RoomOpenDelegate _openDelegate = new RoomOpenDelegate(1,
        "d9b09584ea0e03c18ce9377055da9265", "c4361401b75724cd742edf20b5468b52") {
      @Override
      public void createAllTables(final SQLiteConnection connection) {
        // name is the primary key, and time is NOT NULL because the entity field is a primitive
        // long. last_message, allChats and dp may be null, and allChats holds text produced by a
        // type converter.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `chatRooms` (`name` TEXT NOT NULL, `last_message` TEXT, `time` INTEGER NOT NULL, `allChats` TEXT, `dp` BLOB, PRIMARY KEY(`name`))");
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The fixed id 42 with INSERT OR REPLACE keeps exactly one bookkeeping row, so repeated
        // creation overwrites it instead of adding rows.
        SQLite.execSQL(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'd9b09584ea0e03c18ce9377055da9265')");
      }

      @Override
      public void dropAllTables(final SQLiteConnection connection) {
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `chatRooms`");
      }

      @Override
      public void onCreate(final SQLiteConnection connection) {
      }

      @Override
      public void onOpen(final SQLiteConnection connection) {
        internalInitInvalidationTracker(connection);
      }

      @Override
      public void onPreMigrate(final SQLiteConnection connection) {
        DBUtil.dropFtsSyncTriggers(connection);
      }

      @Override
      public void onPostMigrate(final SQLiteConnection connection) {
      }

      @Override
      public RoomOpenDelegate.ValidationResult onValidateSchema(
          final SQLiteConnection connection) {
        // Each Column gives the name, type, not-null flag and primary key position. Here name is
        // key position 1, and both name and time are not null, mirroring the CREATE TABLE
        // statement.
        final Map<String, TableInfo.Column> _columnsChatRooms = new HashMap<String, TableInfo.Column>(5);
        _columnsChatRooms.put("name", new TableInfo.Column("name", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatRooms.put("last_message", new TableInfo.Column("last_message", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatRooms.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatRooms.put("allChats", new TableInfo.Column("allChats", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatRooms.put("dp", new TableInfo.Column("dp", "BLOB", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysChatRooms = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesChatRooms = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoChatRooms = new TableInfo("chatRooms", _columnsChatRooms, _foreignKeysChatRooms, _indicesChatRooms);
        final TableInfo _existingChatRooms = TableInfo.read(connection, "chatRooms");
        // Any mismatch in columns, types, nullability, keys, foreign keys or indices fails
        // validation, and the message shows the expected and found layouts side by side.
        if (!_infoChatRooms.equals(_existingChatRooms)) {
          return new RoomOpenDelegate.ValidationResult(false, "chatRooms(com.developer.whatsdelete.room.entity.Chat).\n"
                  + " Expected:\n" + _infoChatRooms + "\n"
                  + " Found:\n" + _existingChatRooms);
        }
        return new RoomOpenDelegate.ValidationResult(true, null);
      }
    };
    return _openDelegate;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    final Map<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final Map<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only chatRooms is observed; the empty maps mean there are no FTS shadow tables or views to
    // map onto it.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "chatRooms");
  }

  @Override
  public void clearAllTables() {
    super.performClear(false, "chatRooms");
  }

  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final Map<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Lets Room check, when the database is built, that every converter ChatDao_Impl needs has
    // been supplied.
    _typeConvertersMap.put(ChatDao.class, ChatDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final Set<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(
      final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  @Override
  public ChatDao getChatDao() {
    // Double-checked locking: the fast path skips the lock once the DAO exists, and the second
    // check inside the lock stops two racing threads from each creating one.
    if (_chatDao != null) {
      return _chatDao;
    } else {
      synchronized(this) {
        if(_chatDao == null) {
          _chatDao = new ChatDao_Impl(this);
        }
        return _chatDao;
      }
    }
  }
}
