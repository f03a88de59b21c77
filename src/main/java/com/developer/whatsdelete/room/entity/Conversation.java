/*
 * One message in a chat's history: its text, the time in milliseconds when it was recorded, and
 * whether a later deletion notice flagged it.
 */
package com.developer.whatsdelete.room.entity;

public class Conversation {

    public String message;
    public long time;
    public boolean deleted;

    public String getMessage() {
        return message;
    }

    public long getTime() {
        return time;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
