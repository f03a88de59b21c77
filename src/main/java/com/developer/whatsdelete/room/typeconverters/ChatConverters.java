/*
 * Captures ArrayList<String> as a Gson TypeToken so its generic type survives erasure at runtime.
 */
package com.developer.whatsdelete.room.typeconverters;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class ChatConverters {

  static class StringListType extends TypeToken<ArrayList<String>> {
    public StringListType() {
    }
  }
}
