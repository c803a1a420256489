package com.beldevia.whitelabel.models;

/**
 * A saved payment method from the wallet. gateway: 5 Armenia, 10 Stripe, 15 Mercado (paid
 * through a CCV page keyed by bindingID), 20 Paymob. cardNumber is the masked number.
 */
public class PaymentMethod {
    private String id;
    private String bindingID;
    private int gateway;
    private String cardNumber;
    private String brand;
    private boolean isDefault;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBindingID() {
        return bindingID;
    }

    public void setBindingID(String bindingID) {
        this.bindingID = bindingID;
    }

    public int getGateway() {
        return gateway;
    }

    public void setGateway(int gateway) {
        this.gateway = gateway;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public void setDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }
}
