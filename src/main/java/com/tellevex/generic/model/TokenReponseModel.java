package com.tellevex.generic.model;

public class TokenReponseModel {
    private String message;
    private float status;

    public String getMessage() {
        return message;
    }

    public float getStatus() {
        return status;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setStatus(float status) {
        this.status = status;
    }
}
