/*
 * Gson model for an app details reply, reading the JSON keys "version" and "package_name" as
 * strings.
 */
package com.q4u.software.versionservice.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AppDetailsResponse {
    @SerializedName("version")
    @Expose
    public String version;
    @SerializedName("package_name")
    @Expose
    public String package_name;
}
