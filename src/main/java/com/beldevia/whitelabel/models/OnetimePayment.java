/*
 * Pairs a client secret with the Payment it belongs to; both are plain fields with no defaults.
 */
package com.beldevia.whitelabel.models;

public class OnetimePayment {
    private String clientSecret;
    private Payment payment;


    public String getClientSecret() {
        return clientSecret;
    }

    public void setClientSecret(String clientSecret) {
        this.clientSecret = clientSecret;
    }

    public Payment getPayment() {
        return payment;
    }

    public void setPayment(Payment payment) {
        this.payment = payment;
    }
}
