/*
 * Holds one entry of a customer lookup reply, that is, one element of the data list in
 * URLResponseModel. Gson fills each field from the JSON key in its @SerializedName, and every
 * value, codes and flags included, is kept as a String.
 */
package com.tellevex.generic.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class URLResponseDataModel {
    @SerializedName("code")
    @Expose
    private String code;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("url")
    @Expose
    private String url;
    @SerializedName("lang")
    @Expose
    private String lang;
    @SerializedName("logo")
    @Expose
    private String logo;
    @SerializedName("appicon")
    @Expose
    private String appicon;
    /**
     * The constructor does not set this field; it comes only from JSON or from setBucket.
     */
    @SerializedName("bucket")
    @Expose
    private String bucket;
    /**
     * The Java name differs from the key topbar_color, so renaming the field keeps the mapping
     * only as long as the annotation stays.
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
    @SerializedName("force_login")
    @Expose
    private String force_login;
    @SerializedName("disable_upload_from_gallery")
    @Expose
    private String disable_upload_from_gallery;

    /**
     * Sets nine fields and leaves bucket, topbarColor and top_bar_icon_color null. All nine
     * parameters are Strings, so swapping two arguments still compiles and silently stores each
     * value in the wrong field. Gson does not run this constructor when parsing: the class has no
     * no-argument constructor, so Gson allocates the object without one and writes the fields
     * directly.
     */
    public URLResponseDataModel
            (String code, String name, String url, String lang, String logo, String appicon, String use_joomla_login, String force_login, String disable_upload_from_gallery) {
        this.code = code;
        this.name = name;
        this.url = url;
        this.lang = lang;
        this.logo = logo;
        this.appicon = appicon;
        this.use_joomla_login = use_joomla_login;
        this.force_login = force_login;
        this.disable_upload_from_gallery = disable_upload_from_gallery;
    }

    public String getAppicon() {
        return appicon;
    }

    /**
     * On an object built by the constructor, this returns null until setBucket is called.
     */
    public String getBucket() {
        return bucket;
    }

    public String getCode() {
        return code;
    }

    public String getDisable_upload_from_gallery() {
        return disable_upload_from_gallery;
    }

    public String getForce_login() {
        return force_login;
    }

    public String getLang() {
        return lang;
    }

    public String getLogo() {
        return logo;
    }

    public String getName() {
        return name;
    }

    /**
     * Set only from JSON or from the setter, never from the constructor, so hand-built entries
     * return null here.
     */
    public String getTop_bar_icon_color() {
        return top_bar_icon_color;
    }

    public String getTopbarColor() {
        return topbarColor;
    }

    public String getUrl() {
        return url;
    }

    public String getUse_joomla_login() {
        return use_joomla_login;
    }

    public void setAppicon(String appicon) {
        this.appicon = appicon;
    }

    public void setBucket(String bucket) {
        this.bucket = bucket;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setDisable_upload_from_gallery(String disable_upload_from_gallery) {
        this.disable_upload_from_gallery = disable_upload_from_gallery;
    }

    public void setForce_login(String force_login) {
        this.force_login = force_login;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTop_bar_icon_color(String top_bar_icon_color) {
        this.top_bar_icon_color = top_bar_icon_color;
    }

    public void setTopbarColor(String topbarColor) {
        this.topbarColor = topbarColor;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUse_joomla_login(String use_joomla_login) {
        this.use_joomla_login = use_joomla_login;
    }
}
