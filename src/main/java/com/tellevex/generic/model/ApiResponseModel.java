/*
 * Gson fills the three fields from the JSON keys status, version and msg. A missing key leaves its
 * field null.
 */
package com.tellevex.generic.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ApiResponseModel {
    @SerializedName("status")
    @Expose
    private Integer status;
    @SerializedName("version")
    @Expose
    private String version;
    @SerializedName("msg")
    @Expose
    private String msg;

    public String getMsg() {
        return msg;
    }

    /**
     * Null when the key is absent, so unboxing the result to int would then throw.
     */
    public Integer getStatus() {
        return status;
    }

    public String getVersion() {
        return version;
    }
}
