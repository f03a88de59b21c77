/*
 * Request body whose single string is written under the JSON key "data".
 */
package com.galrifen.softwareapi.request;

import com.google.gson.annotations.SerializedName;

public class DataRequest {
    @SerializedName("data")
    public String data;
}
