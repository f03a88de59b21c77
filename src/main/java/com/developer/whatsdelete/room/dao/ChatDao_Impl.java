/*
 * Implements ChatDao over a RoomDatabase by preparing SQLite statements, binding parameters and
 * mapping result rows onto Chat objects. Every method runs its work through
 * DBUtil.performBlocking, marking queries read-only and running writes inside a transaction, and
 * each prepared statement is closed in a finally block. One ConversationConverter turns a Chat's
 * conversation into text on insert and back on getChat, while updateAllChats and getAllChats pass
 * that text through unchanged.
 */
package com.developer.whatsdelete.room.dao;

import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import com.developer.whatsdelete.room.entity.Chat;
import com.developer.whatsdelete.room.typeconverters.ConversationConverter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ChatDao_Impl implements ChatDao {
    public final RoomDatabase __db;

    // Built once in the constructor and reused by every insertChat call.
    public final EntityInsertAdapter __insertAdapterOfChat;

    // Shared by the insert adapter and getChat, so both sides use the same text form for the
    // conversation.
    public final ConversationConverter __conversationConverter = new ConversationConverter();

    public ChatDao_Impl(final RoomDatabase __db) {
        this.__db = __db;
        // The bind indices 1 to 5 must follow the column order in createQuery, name, last_message,
        // time, allChats, dp, or values land in the wrong columns.
        this.__insertAdapterOfChat = new EntityInsertAdapter<Chat>() {
            @Override
            public void bind(final SQLiteStatement statement, final Chat entity) {
                if (entity.getName() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindText(1, entity.getName());
                }
                if (entity.getLastMessage() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindText(2, entity.getLastMessage());
                }
                // time is a primitive long, so it is always bound and never stored as NULL.
                statement.bindLong(3, entity.getTime());
                // The conversation is stored as converter text; if the converter returns null, the
                // column is written as NULL.
                final String _tmp = __conversationConverter.toJson2(entity.getAllChats());
                if (_tmp == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindText(4, _tmp);
                }
                if (entity.getDp() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindBlob(5, entity.getDp());
                }
            }

            @Override
            public String createQuery() {
                // OR REPLACE carries out the REPLACE conflict strategy: a row clashing on a unique
                // key is deleted and this one inserted in its place.
                return "INSERT OR REPLACE INTO `chatRooms` (`name`,`last_message`,`time`,`allChats`,`dp`) VALUES (?,?,?,?,?)";
            }
        };
    }

    // Reports that no converters have to be supplied from outside; the converter this class needs
    // is built in its own field.
    public static List getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public void insertChat(final Chat chat) {
        // The flags mean not read-only and inside a transaction, so the insert either completes or
        // leaves the table unchanged.
        DBUtil.performBlocking(__db, false, true, (_connection) -> {
            __insertAdapterOfChat.insert(_connection, chat);
            return null;
        });
    }

    @Override
    public Chat getChat(final String name) {
        final String _sql = "SELECT * FROM chatRooms WHERE name=?";
        return DBUtil.performBlocking(__db, true, false, (_connection) -> {
            final SQLiteStatement _stmt = _connection.prepare(_sql);
            try {
                // Parameter indices start at 1, so the single placeholder is index 1.
                int _argIndex = 1;
                // Binding NULL makes name=? never true in SQL, so a null name finds no row and the
                // method returns null.
                if (name == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindText(_argIndex, name);
                }
                // SELECT * gives columns in table order, so each index is looked up by name; a
                // missing column throws instead of reading the wrong one.
                final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
                final int _columnIndexOfLastMessage = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "last_message");
                final int _columnIndexOfTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "time");
                final int _columnIndexOfAllChats = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "allChats");
                final int _columnIndexOfDp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "dp");
                final Chat _result;
                // Only the first matching row is read; with no match, for example an unknown name,
                // step returns false and the result is null.
                if (_stmt.step()) {
                    _result = new Chat();
                    final String _tmpName;
                    if (_stmt.isNull(_columnIndexOfName)) {
                        _tmpName = null;
                    } else {
                        _tmpName = _stmt.getText(_columnIndexOfName);
                    }
                    _result.setName(_tmpName);
                    final String _tmpLastMessage;
                    if (_stmt.isNull(_columnIndexOfLastMessage)) {
                        _tmpLastMessage = null;
                    } else {
                        _tmpLastMessage = _stmt.getText(_columnIndexOfLastMessage);
                    }
                    _result.setLastMessage(_tmpLastMessage);
                    final long _tmpTime;
                    // Read without a NULL check; SQLite reports a NULL integer as 0.
                    _tmpTime = _stmt.getLong(_columnIndexOfTime);
                    _result.setTime(_tmpTime);
                    final String _tmp;
                    if (_stmt.isNull(_columnIndexOfAllChats)) {
                        _tmp = null;
                    } else {
                        _tmp = _stmt.getText(_columnIndexOfAllChats);
                    }
                    // The converter receives null when the column is NULL.
                    _result.setAllChats(__conversationConverter.fromJson2(_tmp));
                    final byte[] _tmpDp;
                    if (_stmt.isNull(_columnIndexOfDp)) {
                        _tmpDp = null;
                    } else {
                        _tmpDp = _stmt.getBlob(_columnIndexOfDp);
                    }
                    _result.setDp(_tmpDp);
                } else {
                    _result = null;
                }
                return _result;
            } finally {
                _stmt.close();
            }
        });
    }

    @Override
    public List getAllChatRooms() {
        final String _sql = "SELECT name, last_message, time, dp FROM chatRooms";
        // Read-only and without a transaction, matching the other queries.
        return DBUtil.performBlocking(__db, true, false, (_connection) -> {
            final SQLiteStatement _stmt = _connection.prepare(_sql);
            try {
                // An empty table yields an empty list, never null.
                final List _result = new ArrayList();
                while (_stmt.step()) {
                    // allChats is never set here, because the query does not select it.
                    final Chat _item = new Chat();
                    final String _tmpName;
                    // Fixed indices 0 to 3 follow the column order in the SELECT text above, so
                    // editing that query means updating these reads too.
                    if (_stmt.isNull(0)) {
                        _tmpName = null;
                    } else {
                        _tmpName = _stmt.getText(0);
                    }
                    _item.setName(_tmpName);
                    final String _tmpLastMessage;
                    if (_stmt.isNull(1)) {
                        _tmpLastMessage = null;
                    } else {
                        _tmpLastMessage = _stmt.getText(1);
                    }
                    _item.setLastMessage(_tmpLastMessage);
                    final long _tmpTime;
                    _tmpTime = _stmt.getLong(2);
                    _item.setTime(_tmpTime);
                    final byte[] _tmpDp;
                    if (_stmt.isNull(3)) {
                        _tmpDp = null;
                    } else {
                        _tmpDp = _stmt.getBlob(3);
                    }
                    _item.setDp(_tmpDp);
                    _result.add(_item);
                }
                return _result;
            } finally {
                _stmt.close();
            }
        });
    }

    @Override
    public void updateAllChats(final String allChats, final String name) {
        final String _sql = "UPDATE chatRooms SET allChats=? WHERE name=?";
        DBUtil.performBlocking(__db, false, true, (_connection) -> {
            final SQLiteStatement _stmt = _connection.prepare(_sql);
            try {
                // allChats fills the first placeholder and name the second, in the same order as
                // the method parameters.
                int _argIndex = 1;
                if (allChats == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindText(_argIndex, allChats);
                }
                _argIndex = 2;
                if (name == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindText(_argIndex, name);
                }
                // One step runs the update; if no row has this name, nothing changes and no error
                // is raised.
                _stmt.step();
                return null;
            } finally {
                _stmt.close();
            }
        });
    }

    @Override
    public void updateLastMessage(final String message, final String name) {
        final String _sql = "UPDATE chatRooms SET last_message=? WHERE name=?";
        DBUtil.performBlocking(__db, false, true, (_connection) -> {
            final SQLiteStatement _stmt = _connection.prepare(_sql);
            try {
                int _argIndex = 1;
                if (message == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindText(_argIndex, message);
                }
                // The message fills the SET placeholder and the name fills the WHERE placeholder.
                _argIndex = 2;
                if (name == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindText(_argIndex, name);
                }
                // Like updateAllChats, an unknown name updates zero rows without any signal to the
                // caller.
                _stmt.step();
                return null;
            } finally {
                _stmt.close();
            }
        });
    }

    @Override
    public String getAllChats(final String name) {
        final String _sql = "SELECT allChats FROM chatRooms WHERE name=?";
        return DBUtil.performBlocking(__db, true, false, (_connection) -> {
            final SQLiteStatement _stmt = _connection.prepare(_sql);
            try {
                int _argIndex = 1;
                if (name == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindText(_argIndex, name);
                }
                final String _result;
                // null comes back both when no row matches and when the row's allChats is NULL, so
                // callers cannot tell these two cases apart.
                if (_stmt.step()) {
                    if (_stmt.isNull(0)) {
                        _result = null;
                    } else {
                        _result = _stmt.getText(0);
                    }
                } else {
                    _result = null;
                }
                return _result;
            } finally {
                _stmt.close();
            }
        });
    }

    @Override
    public void deleteChat(final String name) {
        final String _sql = "DELETE FROM chatRooms WHERE name=?";
        // Runs as a write transaction, like the other modifying methods.
        DBUtil.performBlocking(__db, false, true, (_connection) -> {
            final SQLiteStatement _stmt = _connection.prepare(_sql);
            try {
                int _argIndex = 1;
                if (name == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindText(_argIndex, name);
                }
                // Removes every row whose name matches; an unknown or null name deletes nothing.
                _stmt.step();
                return null;
            } finally {
                _stmt.close();
            }
        });
    }
}
