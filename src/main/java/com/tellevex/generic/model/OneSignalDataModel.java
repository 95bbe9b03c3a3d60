/*
 * Gson reads the JSON key app_id into appId, which stays null when that key is absent.
 */
package com.tellevex.generic.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OneSignalDataModel {
    @SerializedName("app_id")
    @Expose
    private String appId;

    public String getAppId() {
        return appId;
    }
}
