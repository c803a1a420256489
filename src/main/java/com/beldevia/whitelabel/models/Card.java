package com.beldevia.whitelabel.models;

/**
 * A saved card from GET payment/cards. discountPercent is taken off a discounted plan's price when
 * paying with this card, e.g. 25 turns 20.0 into 15.0.
 */
public class Card {
    private String id;
    private String cardNumber;
    private boolean defaultCard;
    private float discountPercent;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public boolean isDefaultCard() {
        return defaultCard;
    }

    public void setDefaultCard(boolean defaultCard) {
        this.defaultCard = defaultCard;
    }

    public float getDiscountPercent() {
        return discountPercent;
    }

    public void setDiscountPercent(float discountPercent) {
        this.discountPercent = discountPercent;
    }
}
