package com.beldevia.whitelabel.models;

import org.json.JSONObject;

/**
 * Envelope of every server reply, filled by network.WrappedResponse: status from "status", code
 * and message from "message.code" and "message.msg", extra from "message.extra" (only when it is
 * an object) and data from "result". Everything except status stays null when the reply lacks it.
 */
public class BaseModel {
    private int status;
    private String code;
    private String message;
    private JSONObject extra;
    private JSONObject data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public JSONObject getExtra() {
        return extra;
    }

    public void setExtra(JSONObject extra) {
        this.extra = extra;
    }

    public JSONObject getData() {
        return data;
    }

    public void setData(JSONObject data) {
        this.data = data;
    }
}
