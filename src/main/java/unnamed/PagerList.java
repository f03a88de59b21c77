/*
 * ArrayList of PagerItem persisted as a JSON array in the "cdo_pager" SharedPreferences file under
 * the given key. The constructor loads any saved items. Every add, set and remove through the
 * overridden methods re-serialises the whole list with toJson and writes it with apply.
 * add(object) inserts at index 0, so the newest item comes first. Methods that aren't overridden
 * here, such as clear and addAll, don't call saveToPrefs.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PagerList
        extends ArrayList<PagerItem> {

  public static final String TAG = "AQ6";
  public SharedPreferences prefs;

  public Context context;

  public String key;


  public PagerList(Context context, String key) {
    this.context = context;
    this.key = key;

    prefs = context.getSharedPreferences("cdo_pager", Context.MODE_PRIVATE);
    loadFromPrefs();
  }

  public final void loadFromPrefs() {
    final SharedPreferences SP = context.getSharedPreferences("cdo_pager", Context.MODE_PRIVATE);
    String pagerSet = SP.getString(key, null);

    // nothing saved under this key yet
    if (pagerSet == null) {
      return;
    }

    parseJson(pagerSet);
  }


  @Override
  public void add(int location, PagerItem object) {
    insertAt(location, object);
  }

  @Override
  public boolean add(PagerItem object) {
    return addItem(object);
  }

  /**
   * Clears the list and then appends each parsed item through insertAt, which saves after every
   * element, so n items mean n writes. Invalid JSON returns with the list emptied but unsaved.
   * Elements that lack a field or have the wrong type are skipped.
   */
  public final void parseJson(String json) {
    clear();

    JSONArray jsonarr = null;

    try {
      jsonarr = new JSONArray(json);
    } catch (JSONException e) {
      return;
    }

    for (int i = 0; i < jsonarr.length(); i++) {
      // loading the object
      try {
        JSONObject obj = jsonarr.getJSONObject(i);
        PagerItem item = new PagerItem(obj.getString("title"), obj.getLong("date"), obj.getInt("color"),
                obj.getInt("id"), false);

        // Each parsed element is appended at the end and triggers a save.
        insertAt(size(), item);
      } catch (JSONException e) {
        continue;
      }
    }
  }

  public void insertAt(int index, PagerItem obj) {
    super.add(index, obj);
    saveToPrefs();
  }

  // add it at the first one
  public boolean addItem(PagerItem obj) {
    insertAt(0, obj);
    return true;
  }

  public void saveToPrefs() {
    String json = toJson();
    prefs.edit().putString(key, json).apply();
  }

  @Override
  public PagerItem remove(int index) {

    // An index at or past the size returns null instead of throwing; a negative index still
    // reaches super.remove and throws.
    if (index >= this.size()) {
      return null;
    }

    PagerItem returnme = super.remove(index);
    saveToPrefs();
    return returnme;
  }

  public PagerItem replaceAt(int index, PagerItem obj) {
    PagerItem returnme = super.set(index, obj);
    saveToPrefs();

    return returnme;
  }


  public final String toJson() {

    JSONArray array = new JSONArray(this);
    for (PagerItem data : this) {
      // Writes only color, title, date and id, the keys parseJson reads back. A put failure is
      // printed, and the partly filled object is still appended.
      final JSONObject obj = new JSONObject();
      try {
        obj.put("color", data.getColor());
        obj.put("title", data.getTitle());
        obj.put("date", data.getDate());
        obj.put("id", data.getId());

      } catch (JSONException e) {
        e.printStackTrace();
      }

      array.put(obj);

    }

    DebugLog.e(TAG, "toJsonString: " + array.toString());

    return array.toString();
  }

  @Override
  public boolean remove(Object object) {
    // Saves even when the object wasn't found and nothing changed.
    boolean returnme = super.remove(object);
    saveToPrefs();
    return returnme;
  }


  @Override
  public PagerItem set(int location, PagerItem object) {
    return replaceAt(location, object);
  }
}
