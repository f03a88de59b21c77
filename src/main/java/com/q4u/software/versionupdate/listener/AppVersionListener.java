package com.q4u.software.versionupdate.listener;

public interface AppVersionListener {
    /**
     * Version code arrives as a String; parse it before any numeric comparison.
     */
    public void onVersionInfo(String newVersionCode, String newVersionName, long newVersionSize, String changelog, boolean updateAvailable);
}
