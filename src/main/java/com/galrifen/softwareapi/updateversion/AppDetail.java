/*
 * Serializable record for one app in an update list, pairing its identity and installed version
 * with display and download details. Only appName, title, currentVersion, pkgName and checked are
 * non-transient, so Java serialization and Gson's default settings carry just these five. Every
 * other field comes back null, zero or false after a round trip and needs setting again through
 * its setter or public field. Accessors are plain getters and setters with no checks.
 */
package com.galrifen.softwareapi.updateversion;

import android.graphics.drawable.Drawable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AppDetail implements Serializable {
    /**
     * Typed as CharSequence, so Java serialization succeeds only if the value held is itself
     * serializable, as a String is.
     */
    @SerializedName("app_name")
    private CharSequence appName;
    /**
     * Transient because a Drawable is not Serializable, so the icon exists only in memory.
     */
    public transient Drawable icon;

    public String title;

    @SerializedName("currentversion")
    private String currentVersion;
    public transient String latestVersion;
    @SerializedName("package_name")
    private String pkgName;
    public transient long updateTime;
    public transient String iconUrl;
    public transient String downloadUrl;
    public transient long size;

    public transient String changelog;
    public transient boolean installed;
    /**
     * The initializer matches the default, and after Java deserialization this transient flag is
     * false in any case.
     */
    public transient boolean selected = false;

    /**
     * Unlike selected, this flag is not transient, so it survives serialization.
     */
    public boolean checked;

    public long getSize() {
        return size;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public CharSequence getAppName() {
        return appName;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getCurrentVersion() {
        return currentVersion;
    }

    public Drawable getIcon() {
        return icon;
    }

    public String getLatestVersion() {
        return latestVersion;
    }

    public boolean isSelected() {
        return selected;
    }

    public String getPkgName() {
        return pkgName;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setAppName(CharSequence appName) {
        this.appName = appName;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setCurrentVersion(String currentVersion) {
        this.currentVersion = currentVersion;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public void setLatestVersion(String latestVersion) {
        this.latestVersion = latestVersion;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setInstalled(boolean installed) {
        this.installed = installed;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setChangelog(String changelog) {
        this.changelog = changelog;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
