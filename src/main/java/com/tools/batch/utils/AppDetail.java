/*
 * Plain mutable holder for one list row, filled by setters and read by getters; nothing is
 * validated or derived. Size and install time are kept both raw and as display text, and each pair
 * must be set together because neither half is computed from the other.
 */
package com.tools.batch.utils;

import android.graphics.drawable.Drawable;

/**
 * One row of the batch uninstaller: an installed app, or an ad placeholder (viewType 1).
 */
public class AppDetail {
    private Drawable icon;
    private String appName;
    private long appSize;
    private String formattedSize;
    private String pkgName;
    private long installTime;
    private String installDate;
    private String versionName;
    /**
     * It is 0 unless set, so a row counts as an app row by default and an ad placeholder must be
     * marked with 1 explicitly.
     */
    private int viewType;

    public Drawable getIcon() {
        return icon;
    }

    /**
     * The setter is setAppIcon but the getter is getIcon; both use the icon field.
     */
    public void setAppIcon(Drawable icon) {
        this.icon = icon;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public long getAppSize() {
        return appSize;
    }

    public void setAppSize(long appSize) {
        this.appSize = appSize;
    }

    public String getFormattedSize() {
        return formattedSize;
    }

    public void setFormattedSize(String formattedSize) {
        this.formattedSize = formattedSize;
    }

    public String getPkgName() {
        return pkgName;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public long getInstallTime() {
        return installTime;
    }

    public void setInstallTime(long installTime) {
        this.installTime = installTime;
    }

    public String getInstallDate() {
        return installDate;
    }

    public void setInstallDate(String installDate) {
        this.installDate = installDate;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }
}
