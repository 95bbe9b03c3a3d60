/*
 * Holds one company id as a plain string, with a getter and setter.
 */
package com.tellevex.generic.model;

public class URLRequestModel {
    String company_id;

    public String getCompany_id() {
        return company_id;
    }

    public void setCompany_id(String company_id) {
        this.company_id = company_id;
    }
}
