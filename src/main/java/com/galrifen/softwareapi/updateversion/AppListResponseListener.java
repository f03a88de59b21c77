/*
 * Callbacks delivering loaded apps as a string map or an AppDetail list, with a total.
 */
package com.galrifen.softwareapi.updateversion;

import java.util.ArrayList;
import java.util.Map;

public interface AppListResponseListener {
    public void onAppMapLoaded(Map<String, String> appMap, int totalApps);

    public void onAppListLoaded(ArrayList<AppDetail> appList, int totalApps);
}
