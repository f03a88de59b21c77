package com.developer.whatsdelete.room.typeconverters;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * This subclass keeps ArrayList<String> in its generic signature so Gson can read the element
 * type.
 */
class ChatConverters$1 extends TypeToken<ArrayList<String>> {
  public ChatConverters$1() {
  }
}
