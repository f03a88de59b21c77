/*
 * Opens and checks a Room database holding one table, appdata, keyed by package name.
 * createOpenDelegate builds the table on first creation, records the schema hash and compares the
 * live table with the expected columns. createInvalidationTracker watches appdata for changes.
 * getVersionDao hands out a single lazily built VersionDao_Impl, and clearAllTables empties
 * appdata.
 */
package com.q4u.software.versionupdate.database;

import androidx.annotation.NonNull;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenDelegate;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class AppDataBase_Impl extends AppDataBase {
    /**
     * Declared volatile so that a DAO published under the lock in getVersionDao is seen fully
     * built by threads that read it without the lock.
     */
    public volatile VersionDao _versionDao;

    @Override
    public RoomOpenDelegate createOpenDelegate() {
        // Schema version 1. The first hash string matches the one written into room_master_table
        // in createAllTables.
        final RoomOpenDelegate _my_openDelegate = new RoomOpenDelegate(1, "6f5cd289129341a1682c12c578d6b309", "386969f27c4a8b8a2f0be5b9835aaf92") {
            @Override
            public void createAllTables(final SQLiteConnection connection) {
                // package_name is the primary key and NOT NULL, and so are last_sync_time and
                // web_loading. The other four columns accept null.
                SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `appdata` (`package_name` TEXT NOT NULL, `current_version` TEXT, `available_version` TEXT, `version_code` TEXT, `last_sync_time` INTEGER NOT NULL, `varies_device_count` INTEGER, `web_loading` INTEGER NOT NULL, PRIMARY KEY(`package_name`))");
                SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE keeps a single row with id 42, so repeated creation overwrites
                // the stored hash rather than duplicating it.
                SQLite.execSQL(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '6f5cd289129341a1682c12c578d6b309')");
            }

            @Override
            public void dropAllTables(final SQLiteConnection connection) {
                SQLite.execSQL(connection, "DROP TABLE IF EXISTS `appdata`");
            }

            @Override
            public void onCreate(final SQLiteConnection connection) {
            }

            @Override
            public void onOpen(final SQLiteConnection connection) {
                // Starts change tracking on each open so that writes to appdata can notify
                // observers.
                internalInitInvalidationTracker(connection);
            }

            @Override
            public void onPreMigrate(final SQLiteConnection connection) {
                // Removes any full-text-search sync triggers before migrating; appdata is an
                // ordinary table.
                DBUtil.dropFtsSyncTriggers(connection);
            }

            @Override
            public void onPostMigrate(final SQLiteConnection connection) {
            }

            @Override
            public RoomOpenDelegate.ValidationResult onValidateSchema(final SQLiteConnection connection) {
                // Each Column takes a name, a type, a not-null flag and a primary key position.
                // Only package_name has position 1, and every other column has 0.
                final Map<String, TableInfo.Column> _columnsAppdata = new HashMap<String, TableInfo.Column>(7);
                _columnsAppdata.put("package_name", new TableInfo.Column("package_name", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAppdata.put("current_version", new TableInfo.Column("current_version", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAppdata.put("available_version", new TableInfo.Column("available_version", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAppdata.put("version_code", new TableInfo.Column("version_code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAppdata.put("last_sync_time", new TableInfo.Column("last_sync_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAppdata.put("varies_device_count", new TableInfo.Column("varies_device_count", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAppdata.put("web_loading", new TableInfo.Column("web_loading", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final Set<TableInfo.ForeignKey> _foreignKeysAppdata = new HashSet<TableInfo.ForeignKey>(0);
                final Set<TableInfo.Index> _indicesAppdata = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoAppdata = new TableInfo("appdata", _columnsAppdata, _foreignKeysAppdata, _indicesAppdata);
                // Reads the live table's structure and compares it with the expected one. Any
                // difference in columns, keys or indices fails validation, and the message carries
                // both descriptions.
                final TableInfo _existingAppdata = TableInfo.read(connection, "appdata");
                if (!_infoAppdata.equals(_existingAppdata)) {
                    return new RoomOpenDelegate.ValidationResult(false, "appdata(com.q4u.software.versionupdate.database.AppData).\n"
                            + " Expected:\n" + _infoAppdata + "\n"
                            + " Found:\n" + _existingAppdata);
                }
                return new RoomOpenDelegate.ValidationResult(true, null);
            }
        };
        return _my_openDelegate;
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        // There are no FTS shadow tables and no views, so only appdata itself is tracked.
        final Map<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final Map<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "appdata");
    }

    @Override
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final Map<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        // The DAO needs no type converters, so it maps to an empty list.
        _typeConvertersMap.put(VersionDao.class, VersionDao_Impl.getRequiredConverters());
        return _typeConvertersMap;
    }

    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        // No auto-migration specs or auto migrations are declared, so both methods return new
        // empty collections.
        final Set<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
        return _autoMigrationSpecsSet;
    }

    @Override
    public List<Migration> getAutoMigrations(
            @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        final List<Migration> _autoMigrations = new ArrayList<Migration>();
        return _autoMigrations;
    }

    @Override
    public void clearAllTables() {
        // false means no foreign keys need handling, which matches the empty foreign key set
        // above. Only appdata is cleared.
        super.performClear(false, "appdata");
    }

    @Override
    public VersionDao getVersionDao() {
        // Fast path: once the DAO is built, it is returned without locking.
        if (_versionDao != null) {
            return _versionDao;
        } else {
            synchronized (this) {
                // Checked again under the lock so that two threads racing here create only one
                // VersionDao_Impl.
                if(_versionDao == null) {
                    _versionDao = new VersionDao_Impl(this);
                }
                return _versionDao;
            }
        }
    }
}
