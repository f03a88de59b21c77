/*
 * Wraps the default SharedPreferences to store lists of app names and app settings. Each list is
 * flattened into one string entry per index ("val_update0", "val_update1", ...) plus a count key.
 * Its getter rebuilds the list by reading that many entries, so a never-saved list comes back as
 * an empty ArrayList. One Editor created in the constructor is reused by every setter, and each
 * setter commits at once, so the value is written to storage before it returns.
 */
package com.q4u.software.mtools.appupdate;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.ArrayList;

public class Preference {

    public Context context;
    public SharedPreferences.Editor editor;
    public SharedPreferences prefs;


    public Preference(Context context) {
        this.context = context;
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        editor = prefs.edit();

    }


    /**
     * Elements must be Strings, since each is cast. Only indexes below the new size are written:
     * saving three names and then one leaves val_system1 and val_system2 stored, but key_system
     * becomes 1, so getSystemList returns one item.
     */
    public void saveSystemList(ArrayList systemList) {

        for (int i = 0; i < systemList.size(); i++) {
            editor.putString("val_system" + i, (String) systemList.get(i));
        }
        editor.putInt("key_system", systemList.size());
        editor.commit();
    }

    public ArrayList getSystemList() {
        ArrayList systemlist = new ArrayList();
        int size = prefs.getInt("key_system",0);

        for (int i = 0; i < size; i++) {
            // A missing entry within the count is added as null rather than skipped.
            systemlist.add(prefs.getString("val_system"+i,null));
        }

        return systemlist;
    }

    public void saveUpdateList(ArrayList updateList) {

        for (int i = 0; i < updateList.size(); i++) {
            editor.putString("val_update" + i, (String) updateList.get(i));
        }
        editor.putInt("key_update_array", updateList.size());
        editor.commit();
    }


    public ArrayList<String> getUpdateList() {
        ArrayList updatelist = new ArrayList();
        int size = prefs.getInt("key_update_array",0);

        for (int i = 0; i < size; i++) {
            updatelist.add(prefs.getString("val_update"+i,null));
        }

        return updatelist;
    }



    /**
     * Same layout as the other lists, under val_varies entries and the key_varies_array count.
     */
    public void saveVariesList(ArrayList variesList) {

        for (int i = 0; i < variesList.size(); i++) {
            editor.putString("val_varies" + i, (String) variesList.get(i));
        }
        editor.putInt("key_varies_array", variesList.size());
        editor.commit();
    }

    public ArrayList<String> getVariesList() {
        ArrayList variesList = new ArrayList();
        int size = prefs.getInt("key_varies_array",0);

        for (int i = 0; i < size; i++) {
            variesList.add(prefs.getString("val_varies"+i,null));
        }

        return variesList;
    }


    /**
     * Downloaded names use val_download entries with the count under key_down_app.
     */
    public void saveDownloadList(ArrayList array) {
        for (int i = 0; i < array.size(); i++) {
            editor.putString("val_download" + i, (String) array.get(i));
        }
        editor.putInt("key_down_app", array.size());
        editor.commit();
    }

    public ArrayList getDownloadList() {
        ArrayList down_list = new ArrayList();
        int size = prefs.getInt("key_down_app",0);
        for (int i = 0; i < size; i++) {
            down_list.add(prefs.getString("val_download"+i,null));
        }

        return down_list;
    }




    public boolean isChecked() {
        // Defaults to true when never set.
        return prefs.getBoolean("key_checked", true);
    }

    public void setChecked(boolean bool) {

        editor.putBoolean("key_checked", bool);
        editor.commit();
    }

    public void setAppName(String str) {
        editor.putString("_app_name", str);
        editor.commit();
    }


    public void setTimeKey(long milis) {
        editor.putLong("time_key",milis);
        editor.commit();
    }

    public long getTimeKey() {

        // Default is two days in milliseconds: 24*60*60*1000*2 = 172,800,000, which fits in the
        // int arithmetic before it widens to long.
        return prefs.getLong("time_key", 24 * 60 * 60 * 1000 * 2);
    }

    public void setNotification(long milis) {
        editor.putLong("notification",milis);
        editor.commit();

    }

    public long getNotification() {
        // Defaults to 0 when never set.
        return prefs.getLong("notification",0);
    }


    public int getSelected() {
        // Defaults to 1 when never set.
        return prefs.getInt("key_selected",1);
    }

    /**
     * Writes "position", which getLanguageIndex reads back with a default of 0.
     */
    public void setPosition(int position) {

        editor.putInt("position",position);
        editor.commit();

    }

    public void setButton(int number) {
        editor.putInt("key_button",number);
        editor.commit();
    }

    public void setSelected(int postion) {

        editor.putInt("key_selected",postion);
        editor.commit();

    }

    // The settings screen's names for key_checked, key_selected and time_key.
    public boolean isNotificationEnabled() { return isChecked(); }
    public void setNotificationEnabled(boolean bool) { setChecked(bool); }
    public int getRadioPosition() { return getSelected(); }
    public void setRadioPosition(int postion) { setSelected(postion); }
    public long getNotificationInterval() { return getTimeKey(); }
    public void setNotificationInterval(long milis) { setTimeKey(milis); }
    // The old home screen's names for the language index ("position").
    public int getLanguageIndex() { return prefs.getInt("position", 0); }
    public void setLanguageIndex(int index) { setPosition(index); }


    /**
     * putBoolean takes a primitive boolean, so a null tag throws when it is unboxed.
     */
    public void setScanPrompt(Boolean tag) {
        editor.putBoolean("scan_prompt",tag);
        editor.commit();
    }

    public void setLastSyncingTime(long time) {
       editor.putLong("LAST_SYNCING_TIME", time);
        editor.commit();
    }

    public String getVersionTag() {
        // Returns a fixed fallback string when VERSION_TAG was never stored.
        return  prefs.getString("VERSION_TAG","reAt0");
    }

    public void setPrivacyPolicyDialog(boolean isShown) {
        editor.putBoolean("PRIVACY_POLICY_DIALOG", isShown);
        editor.commit();
    }

    public boolean isPrivacyPolicyDialog() {
        return  prefs.getBoolean("PRIVACY_POLICY_DIALOG", false);
    }

    public String getAboutTag() {
        // Returns a fixed fallback string when ABOUT_CLICK_TAG was never stored.
        return prefs.getString("ABOUT_CLICK_TAG","VfPpkd-Bz112c-LgbsSe yHy1rc eT1oJ QDwDD mN1ivc VxpoF");
    }

    public boolean isToolFeaturesNoti() {
       return prefs.getBoolean("KEY_TOOL_FEATURES_NOTI",true);
    }

    /**
     * Same flattened layout, with the count under KEY_ALL_TOOLS_LIST and entries under
     * val_tools_list.
     */
    public ArrayList getToolsList() {
        ArrayList toolsList = new ArrayList();
        int size = prefs.getInt("KEY_ALL_TOOLS_LIST",0);

        for (int i = 0; i < size; i++) {
            toolsList.add(prefs.getString("val_tools_list"+i,null));
        }
        return toolsList;
    }

    public int getLastToolsPos() {
        return prefs.getInt("KEY_LAST_TOOLS_POS",0);
    }

    /**
     * Count key key_update_ver_array pairs with entries prefixed val_version, unlike the shared
     * prefix used by the other lists.
     */
    public ArrayList getUpdateVersionList() {
        ArrayList verlist = new ArrayList();
        int size = prefs.getInt("key_update_ver_array",0);

        for (int i = 0; i < size; i++) {
            verlist.add(prefs.getString("val_version"+i,null));
        }

        return verlist;
    }

}
