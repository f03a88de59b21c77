/*
 * Declares the Room database at schema version 1 with the single chatRooms table of Chat rows. It
 * registers both converter classes so that Chat's list field can be stored as text.
 */
package com.developer.whatsdelete.room.db;

import androidx.room.Database;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;

import com.developer.whatsdelete.room.dao.ChatDao;
import com.developer.whatsdelete.room.entity.Chat;
import com.developer.whatsdelete.room.typeconverters.ChatConverters;
import com.developer.whatsdelete.room.typeconverters.ConversationConverter;

@Database(entities = Chat.class, version = 1, exportSchema = false)
@TypeConverters({ChatConverters.class, ConversationConverter.class})
public abstract class ChatRoomDB extends RoomDatabase {
    public abstract ChatDao getChatDao();
}
