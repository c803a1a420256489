/*
 * Holds error data: a string code, an int extra code, a message and an array of ErrorModel
 * entries, all kept in plain fields with accessors.
 */
package com.beldevia.whitelabel.models;

public class WrongZoneErrorModel {
    private String errorCode;
    /**
     * Primitive, so it reads 0 when never set, while errorMessages may be null.
     */
    private int extraCode;
    private String message;
    private ErrorModel[] errorMessages;

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public int getExtraCode() {
        return extraCode;
    }

    public void setExtraCode(int extraCode) {
        this.extraCode = extraCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public ErrorModel[] getErrorMessages() { return errorMessages; }

    public void setErrorMessages(ErrorModel[] errorMessages) { this.errorMessages = errorMessages; }
}
