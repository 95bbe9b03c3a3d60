/*
 * Holds the login reply, which Gson fills from JSON by matching each field to the key in its
 * @SerializedName rather than to the field name. It carries a numeric code and seven strings, and
 * each flag stays raw text, so callers compare strings rather than booleans. The @Expose marks
 * have no effect under the default Gson that GsonConverterFactory.create() builds.
 */
package com.tellevex.generic.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LoginResponseModel {
    /**
     * Integer rather than int, so a reply without this key leaves null, and unboxing that into an
     * int throws NullPointerException.
     */
    @SerializedName("code")
    @Expose
    private Integer code;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("token")
    @Expose
    private String token;
    /**
     * The Java name differs from the JSON key topbar_color, so the annotation alone decides the
     * mapping.
     */
    @SerializedName("topbar_color")
    @Expose
    private String topbarColor;
    @SerializedName("top_bar_icon_color")
    @Expose
    private String top_bar_icon_color;
    @SerializedName("use_joomla_login")
    @Expose
    private String use_joomla_login;
    /**
     * If the server sends a JSON boolean or number under this key, Gson reads it into the string
     * as its text form.
     */
    @SerializedName("force_login")
    @Expose
    private String force_login;
    @SerializedName("disable_upload_from_gallery")
    @Expose
    private String disable_upload_from_gallery;

    /**
     * Null when the reply had no code key, so check for null before comparing or unboxing.
     */
    public Integer getCode() {
        return code;
    }

    public String getDisable_upload_from_gallery() {
        return disable_upload_from_gallery;
    }

    public String getForce_login() {
        return force_login;
    }

    public String getMessage() {
        return message;
    }

    public String getToken() {
        return token;
    }

    public String getTop_bar_icon_color() {
        return top_bar_icon_color;
    }

    public String getTopbarColor() {
        return topbarColor;
    }

    public String getUse_joomla_login() {
        return use_joomla_login;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public void setDisable_upload_from_gallery(String disable_upload_from_gallery) {
        this.disable_upload_from_gallery = disable_upload_from_gallery;
    }

    public void setForce_login(String force_login) {
        this.force_login = force_login;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setTop_bar_icon_color(String top_bar_icon_color) {
        this.top_bar_icon_color = top_bar_icon_color;
    }

    public void setTopbarColor(String topbarColor) {
        this.topbarColor = topbarColor;
    }

    public void setUse_joomla_login(String use_joomla_login) {
        this.use_joomla_login = use_joomla_login;
    }
}
