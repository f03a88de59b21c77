/*
 * Declares the Room queries on the chatRooms table, whose rows hold a name used for lookups, the
 * last message, a time, the stored conversation and a picture blob. Inserting replaces any row
 * with a conflicting key.
 */
package com.developer.whatsdelete.room.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.developer.whatsdelete.room.entity.Chat;

import java.util.List;

@Dao
public interface ChatDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertChat(Chat chat);

    @Query("SELECT * FROM chatRooms WHERE name=:name")
    Chat getChat(String name);

    /**
     * allChats is left out, so Chats read through this query carry no conversation.
     */
    @Query("SELECT name, last_message, time, dp FROM chatRooms")
    List getAllChatRooms();

    /**
     * Takes the conversation as ready-made text, unlike insertChat, which converts a Chat's
     * conversation itself.
     */
    @Query("UPDATE chatRooms SET allChats=:allChats WHERE name=:name")
    void updateAllChats(String allChats, String name);

    @Query("UPDATE chatRooms SET last_message=:message WHERE name=:name")
    void updateLastMessage(String message, String name);

    @Query("SELECT allChats FROM chatRooms WHERE name=:name")
    String getAllChats(String name);

    @Query("DELETE FROM chatRooms WHERE name=:name")
    void deleteChat(String name);
}
