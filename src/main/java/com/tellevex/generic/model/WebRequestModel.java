/*
 * Bundles a request type number, a URL and a URLRequestModel into one value object, and nothing
 * here gives the type numbers a meaning.
 */
package com.tellevex.generic.model;

public class WebRequestModel {
    /**
     * Defaults to 0 until setWebRequestType is called.
     */
    int webRequestType;

    String url;

    URLRequestModel urlRequestModel;

    public String getUrl() {
        return url;
    }

    public URLRequestModel getUrlRequestModel() {
        return urlRequestModel;
    }

    public int getWebRequestType() {
        return webRequestType;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUrlRequestModel(URLRequestModel urlRequestModel) {
        this.urlRequestModel = urlRequestModel;
    }

    public void setWebRequestType(int webRequestType) {
        this.webRequestType = webRequestType;
    }
}
