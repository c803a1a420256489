package com.beldevia.whitelabel.models;

/**
 * Result of GET payment/mercado/getPaymentUrl: the page the app opens in a WebView.
 */
public class MercadoRedirectModel {
    private String redirectUrl;

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public void setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }
}
