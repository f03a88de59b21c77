/*
 * Gson model of an app's package name and version, both marked @Expose for serializers that
 * require that annotation.
 */
package com.galrifen.softwareapi.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AppDetailsResponse {
    @SerializedName("package_name")
    @Expose
    public String package_name;

    @SerializedName("version")
    @Expose
    public String version;
}
