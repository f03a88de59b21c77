/*
 * Response body whose single string is read from the JSON key "data".
 */
package com.galrifen.softwareapi.request;

import com.google.gson.annotations.SerializedName;

public class DataResponse {
    @SerializedName("data")
    public String data;
}
