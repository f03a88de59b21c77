/*
 * Gson model of six string fields, each mapped to its JSON key; all are private and the class has
 * no accessors, so only reflection-based serialization reaches them.
 */
package com.galrifen.softwareapi.request;

import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.NotNull;

public final class RequestNotificationData {
    @SerializedName("app_id")
    @NotNull
    private String app_id;
    @SerializedName("launchcount")
    @NotNull
    private String launchcount;
    @SerializedName("version")
    @NotNull
    private String version;
    @SerializedName("screen")
    @NotNull
    private String screen;
    @SerializedName("osversion")
    @NotNull
    private String osversion;
    @SerializedName("country")
    @NotNull
    private String country;
}
