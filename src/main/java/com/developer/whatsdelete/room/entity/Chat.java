/*
 * One row of the chatRooms table, keyed by chat title, holding the last message and its time, the
 * full message history and a picture as bytes. The constructor starts the history and picture
 * empty rather than null. Serializable lets a whole row go through Java serialization.
 */
package com.developer.whatsdelete.room.entity;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.io.Serializable;
import java.util.ArrayList;

@Entity(tableName = "chatRooms")
public class Chat implements Serializable {

    @PrimaryKey
    @NonNull
    public String name;
    @ColumnInfo(name = "last_message")
    public String lastMessage;
    public long time;

    public Chat(){
        allChats = new ArrayList<>();
        dp = new byte[]{};
    }

    public ArrayList getAllChats() {
        return allChats;
    }

    public byte[] getDp() {
        return dp;
    }

    public String getName() {
        return name;
    }

    public String getLastMessage() {
        return lastMessage;
    }

    public long getTime() {
        return time;
    }

    public void setAllChats(ArrayList allChats) {
        this.allChats = allChats;
    }

    public void setDp(byte[] dp) {
        this.dp = dp;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setLastMessage(String lastMessage) {
        this.lastMessage = lastMessage;
    }

    public void setTime(long time) {
        this.time = time;
    }

    /**
     * Raw list whose elements are Conversation objects wherever it is filled in this code; it is
     * stored as text through a type converter.
     */
    public ArrayList allChats;
    public byte[] dp;
}
