package com.beldevia.whitelabel.models;

/**
 * A payment started on the server. redirectUrl and clientSecret may come beside the "payment"
 * object rather than inside it, so PaymentViewModel sets them afterwards. fee is text and is
 * parsed as a number by its readers.
 */
public class Payment {
    private String id;
    private String redirectUrl;
    private String clientSecret;
    private String fee;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public void setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }

    public String getClientSecret() {
        return clientSecret;
    }

    public void setClientSecret(String clientSecret) {
        this.clientSecret = clientSecret;
    }

    public String getFee() {
        return fee;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }
}
