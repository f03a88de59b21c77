/*
 * Room converters between a Conversation list and JSON text, using Gson. The explicit
 * List<Conversation> type makes elements come back as Conversation objects, and null passes
 * through unchanged in both directions.
 */
package com.developer.whatsdelete.room.typeconverters;

import androidx.room.TypeConverter;

import com.developer.whatsdelete.room.entity.Conversation;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ConversationConverter {


    @TypeConverter
    public String toJson2(List<Conversation> list) {
        if (list == null) return null;

        Gson gson = new Gson();
        Type type = new TypeToken<List<Conversation>>() {
        }.getType();
        return gson.toJson(list, type);
    }

    @TypeConverter
    public ArrayList fromJson2(String json) {
        if (json == null) return null;

        Gson gson = new Gson();
        Type type = new TypeToken<List<Conversation>>() {
        }.getType();
        // Gson fills a List type with an ArrayList by default, which is why the raw ArrayList
        // return type fits.
        return gson.fromJson(json, type);
    }
}
