/*
 * Holds the reply to the customer lookup by URL, filled by Gson from the keys data, msg and
 * status.
 */
package com.tellevex.generic.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OneSignalIDResponseModel {
    /**
     * A nested JSON object mapped into its model type, or null when the reply has no data key.
     */
    @SerializedName("data")
    @Expose
    private OneSignalDataModel data;
    @SerializedName("msg")
    @Expose
    private String msg;
    /**
     * Integer, so a missing status stays null rather than becoming zero.
     */
    @SerializedName("status")
    @Expose
    private Integer status;

    public OneSignalDataModel getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public Integer getStatus() {
        return status;
    }

    public void setData(OneSignalDataModel data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }
}
