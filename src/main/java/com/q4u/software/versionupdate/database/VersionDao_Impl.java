/*
 * Carries out VersionDao on the given Room database. Every method runs its SQL through
 * DBUtil.performBlocking, which blocks the caller: the lookup runs read-only, and the other
 * methods run as writes inside a transaction. Each statement is prepared, bound by position,
 * stepped and closed in a finally block.
 */
package com.q4u.software.versionupdate.database;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import java.util.Collections;
import java.util.List;

import kotlin.jvm.functions.Function1;

@SuppressWarnings({"unchecked", "deprecation"})
public final class VersionDao_Impl implements VersionDao {
    public final RoomDatabase __db;

    // Built once in the constructor and reused by every insert call.
    public final EntityInsertAdapter<AppData> __insertAdapterOfAppData;

    public VersionDao_Impl(@NonNull final RoomDatabase __db) {
        this.__db = __db;
        this.__insertAdapterOfAppData = new EntityInsertAdapter<AppData>() {
            @Override
            public void bind(@NonNull final SQLiteStatement statement, @NonNull final AppData entity) {
                // Positions follow the column order in createQuery: 1 package_name takes
                // getChangelog(), 2 current_version takes getAppName(), 3 available_version takes
                // getVersionName(), 4 version_code takes getDownloadUrl(), 5 last_sync_time takes
                // getLastChecked(), 6 varies_device_count takes getStatusCode(), and 7 web_loading
                // takes getUpdateAvailable().
                if (entity.getChangelog() == null) {
                    // A null getChangelog() binds NULL into package_name, which the table declares
                    // NOT NULL, so the insert then fails.
                    statement.bindNull(1);
                } else {
                    statement.bindText(1, entity.getChangelog());
                }
                if (entity.getAppName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindText(2, entity.getAppName());
                }
                if (entity.getVersionName() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindText(3, entity.getVersionName());
                }
                if (entity.getDownloadUrl() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindText(4, entity.getDownloadUrl());
                }
                // last_sync_time is NOT NULL, so it is always bound as a number.
                statement.bindLong(5, entity.getLastChecked());
                if (entity.getStatusCode() == null) {
                    statement.bindNull(6);
                } else {
                    // The Integer is unboxed to its int value and widened to long for binding.
                    statement.bindLong(6, entity.getStatusCode().intValue());
                }
                // SQLite has no boolean type, so true is stored as 1 and false as 0.
                final int _tmp = entity.getUpdateAvailable() ? 1 : 0;
                statement.bindLong(7, _tmp);
            }

            @NonNull
            @Override
            public String createQuery() {
                // OR REPLACE means that a row whose package_name already exists is deleted and the
                // new row is written in its place.
                return "INSERT OR REPLACE INTO `appdata` (`package_name`,`current_version`,`available_version`,`version_code`,`last_sync_time`,`varies_device_count`,`web_loading`) VALUES (?,?,?,?,?,?,?)";
            }
        };
    }

    @Override
    public void insert(final AppData appData) {
        // Runs as a write inside a transaction. The adapter prepares its insert query, binds
        // appData and runs it.
        DBUtil.performBlocking(this.__db, false, true, new Function1<SQLiteConnection, Object>() {
            @Override
            public Object invoke(SQLiteConnection sqLiteConnection) {
                __insertAdapterOfAppData.insert(sqLiteConnection, appData);
                return null;
            }
        });
    }

    @Override
    public void deleteAll() {
        DBUtil.performBlocking(this.__db, false, true, new Function1<SQLiteConnection, Object>() {
            @Override
            public Object invoke(SQLiteConnection sqLiteConnection) {
                // Removes every row; on an empty table it changes nothing and raises no error.
                final String _sql = "DELETE FROM appdata";
                final SQLiteStatement _stmt = sqLiteConnection.prepare(_sql);
                try {
                    _stmt.step();
                } finally {
                    _stmt.close();
                }
                return null;
            }
        });
    }

    @Override
    public AppData findByPackageName(final String packageName) {
        final String _sql = "Select * from appdata where package_name = ?";
        // Runs read-only and outside a transaction, because the query only reads.
        return DBUtil.performBlocking(this.__db, true, false, new Function1<SQLiteConnection, AppData>() {
            @Override
            public AppData invoke(SQLiteConnection sqLiteConnection) {
                final SQLiteStatement _stmt = sqLiteConnection.prepare(_sql);
                try {
                    int _argIndex = 1;
                    // A null packageName binds NULL. Since = never matches NULL, no row is found
                    // and the method returns null.
                    if (packageName == null) {
                        _stmt.bindNull(_argIndex);
                    } else {
                        _stmt.bindText(_argIndex, packageName);
                    }
                    // Column indices are looked up by name, and getColumnIndexOrThrow throws if a
                    // column is absent from the result.
                    final int _columnIndexOfPackageName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "package_name");
                    final int _columnIndexOfChangelog = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "current_version");
                    final int _columnIndexOfAppName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "available_version");
                    final int _columnIndexOfVersionName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "version_code");
                    final int _columnIndexOfDownloadUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "last_sync_time");
                    final int _columnIndexOfLastChecked = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "varies_device_count");
                    final int _columnIndexOfStatusCode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "web_loading");
                    final AppData _result;
                    // Only the first row is read. package_name is the primary key, so at most one
                    // row can match.
                    if (_stmt.step()) {
                        _result = new AppData();
                        // Columns map to setters in the same order the insert reads them:
                        // package_name to setChangelog, current_version to setAppName,
                        // available_version to setVersionName, version_code to setDownloadUrl,
                        // last_sync_time to setLastChecked, varies_device_count to setStatusCode
                        // and web_loading to setUpdateAvailable. A row read back therefore fills
                        // the same fields it was inserted from.
                        if (_stmt.isNull(_columnIndexOfPackageName)) {
                            _result.setChangelog(null);
                        } else {
                            _result.setChangelog(_stmt.getText(_columnIndexOfPackageName));
                        }
                        if (_stmt.isNull(_columnIndexOfChangelog)) {
                            _result.setAppName(null);
                        } else {
                            _result.setAppName(_stmt.getText(_columnIndexOfChangelog));
                        }
                        if (_stmt.isNull(_columnIndexOfAppName)) {
                            _result.setVersionName(null);
                        } else {
                            _result.setVersionName(_stmt.getText(_columnIndexOfAppName));
                        }
                        if (_stmt.isNull(_columnIndexOfVersionName)) {
                            _result.setDownloadUrl(null);
                        } else {
                            _result.setDownloadUrl(_stmt.getText(_columnIndexOfVersionName));
                        }
                        _result.setLastChecked(_stmt.getLong(_columnIndexOfDownloadUrl));
                        final Integer _tmpStatusCode;
                        if (_stmt.isNull(_columnIndexOfLastChecked)) {
                            _tmpStatusCode = null;
                        } else {
                            // Narrowed from long to int: a stored 7 becomes 7, but values beyond
                            // the int range wrap.
                            _tmpStatusCode = (int) (_stmt.getLong(_columnIndexOfLastChecked));
                        }
                        _result.setStatusCode(_tmpStatusCode);
                        final boolean _tmpIsUpdateAvailable;
                        // Any nonzero web_loading reads as true: 1 gives true, 0 gives false, and
                        // 2 would also give true.
                        _tmpIsUpdateAvailable = (int) _stmt.getLong(_columnIndexOfStatusCode) != 0;
                        _result.setUpdateAvailable(_tmpIsUpdateAvailable);
                    } else {
                        // With no matching row, the method returns null rather than an empty
                        // AppData.
                        _result = null;
                    }
                    return _result;
                } finally {
                    _stmt.close();
                }
            }
        });
    }

    @Override
    public void updateAvailableVersion(final String availableVersion,
                                       final long lastSyncTime, final String packageName, final boolean isLoading) {
        DBUtil.performBlocking(this.__db, false, true, new Function1<SQLiteConnection, Object>() {
            @Override
            public Object invoke(SQLiteConnection sqLiteConnection) {
                // The binding order is 1 availableVersion, 2 lastSyncTime, 3 isLoading, 4
                // packageName. The Java parameter order differs, since packageName comes third
                // there.
                final String _sql = "Update appdata set available_version = ?, last_sync_time = ?,web_loading =? where package_name = ?";
                final SQLiteStatement _stmt = sqLiteConnection.prepare(_sql);
                try {
                    int _argIndex = 1;
                    if (availableVersion == null) {
                        _stmt.bindNull(_argIndex);
                    } else {
                        _stmt.bindText(_argIndex, availableVersion);
                    }
                    _argIndex = 2;
                    _stmt.bindLong(_argIndex, lastSyncTime);
                    _argIndex = 3;
                    // For example, updateAvailableVersion("2.0", 1000L, "pkg", true) stores
                    // available_version 2.0, last_sync_time 1000 and web_loading 1 on row pkg.
                    final int _tmp = isLoading ? 1 : 0;
                    _stmt.bindLong(_argIndex, _tmp);
                    _argIndex = 4;
                    if (packageName == null) {
                        _stmt.bindNull(_argIndex);
                    } else {
                        _stmt.bindText(_argIndex, packageName);
                    }
                    _stmt.step();
                } finally {
                    _stmt.close();
                }
                return null;
            }
        });
    }

    @Override
    public void updateVariesDeviceCount(final String packageName, final int variesDeviceCount) {
        DBUtil.performBlocking(this.__db, false, true, new Function1<SQLiteConnection, Object>() {
            @Override
            public Object invoke(SQLiteConnection sqLiteConnection) {
                final String _sql = "Update appdata set varies_device_count = ? where package_name = ?";
                final SQLiteStatement _stmt = sqLiteConnection.prepare(_sql);
                try {
                    int _argIndex = 1;
                    // The int count is widened to long; for example, 3 stores 3 in
                    // varies_device_count.
                    _stmt.bindLong(_argIndex, variesDeviceCount);
                    _argIndex = 2;
                    if (packageName == null) {
                        _stmt.bindNull(_argIndex);
                    } else {
                        _stmt.bindText(_argIndex, packageName);
                    }
                    _stmt.step();
                } finally {
                    _stmt.close();
                }
                return null;
            }
        });
    }

    @NonNull
    public static List<Class<?>> getRequiredConverters() {
        // None of the queries here use type converters. AppDataBase_Impl reads this list in
        // getRequiredTypeConverters.
        return Collections.emptyList();
    }
}
