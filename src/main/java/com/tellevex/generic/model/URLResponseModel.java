/*
 * Holds a customer lookup reply, and Gson maps the JSON keys msg, status and data onto the
 * same-named fields.
 */
package com.tellevex.generic.model;

import java.util.ArrayList;

public class URLResponseModel {
    private String msg;
    private float status;
    /**
     * Null when the reply has no data key and empty for an empty array, so check both before
     * reading the first entry.
     */
    ArrayList<URLResponseDataModel> data;

    public URLResponseModel(String msg, float status, ArrayList<URLResponseDataModel> data) {
        this.msg = msg;
        this.status = status;
        this.data = data;
    }

    public ArrayList<URLResponseDataModel> getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public float getStatus() {
        return status;
    }

    public void setData(ArrayList<URLResponseDataModel> data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setStatus(float status) {
        this.status = status;
    }
}
