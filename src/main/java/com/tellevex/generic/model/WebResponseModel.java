/*
 * Carries a reply back to a caller: a request type number, one of the parsed reply models or a raw
 * JSONObject, and status and text fields. Nothing here enforces which holder is set, so every
 * field stays null, or 0 for the type, until its own setter fills it.
 */
package com.tellevex.generic.model;

import org.json.JSONObject;

public class WebResponseModel {
    int webRequestType;

    URLResponseModel urlResponseModel;

    LoginResponseModel loginResponseModel;

    /**
     * A String, unlike the float status held by URLResponseModel and TokenResponseModel, so
     * copying one in needs a conversion.
     */
    String status;
    /**
     * message and msg are separate fields with separate accessors, and setting one leaves the
     * other unchanged.
     */
    String message;
    String msg;
    JSONObject response;

    public LoginResponseModel getLoginResponseModel() {
        return loginResponseModel;
    }

    public String getMessage() {
        return message;
    }

    public String getMsg() {
        return msg;
    }

    public JSONObject getResponse() {
        return response;
    }

    public String getStatus() {
        return status;
    }

    public TokenResponseModel getTokenResponseModel() {
        return tokenResponseModel;
    }

    public URLResponseModel getUrlResponseModel() {
        return urlResponseModel;
    }

    public int getWebRequestType() {
        return webRequestType;
    }

    public void setLoginResponseModel(LoginResponseModel loginResponseModel) {
        this.loginResponseModel = loginResponseModel;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setResponse(JSONObject response) {
        this.response = response;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTokenResponseModel(TokenResponseModel tokenResponseModel) {
        this.tokenResponseModel = tokenResponseModel;
    }

    /**
     * Declared after the methods that use it, which Java allows for fields, and it stays null
     * until setTokenResponseModel runs.
     */
    TokenResponseModel tokenResponseModel;

    public void setUrlResponseModel(URLResponseModel urlResponseModel) {
        this.urlResponseModel = urlResponseModel;
    }

    public void setWebRequestType(int webRequestType) {
        this.webRequestType = webRequestType;
    }
}
