package com.beldevia.whitelabel.models;

import java.io.Serializable;

/**
 * A membership that can be bought, listed in the wallet (Wallet.memberships) and held by a
 * UserMembership as its plan. Serializable because UserMembership is passed in a Bundle, so its
 * Currency and Fleet are Serializable too. type is the vehicle tab it belongs to: 5 scooter,
 * 10 bicycle.
 */
public class Membership implements Serializable {
    private String id;
    private String name;
    private String featureLine1;
    private String featureLine2;
    private Double price;
    private Currency currency;
    private Fleet fleet;
    /**
     * HTML text.
     */
    private String description;
    private int type;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFeatureLine1() {
        return featureLine1;
    }

    public void setFeatureLine1(String featureLine1) {
        this.featureLine1 = featureLine1;
    }

    public String getFeatureLine2() {
        return featureLine2;
    }

    public void setFeatureLine2(String featureLine2) {
        this.featureLine2 = featureLine2;
    }

    public Double getPrice() {
        return price;
    }

    public void setPrice(Double price) {
        this.price = price;
    }

    public Currency getCurrency() {
        return currency;
    }

    public void setCurrency(Currency currency) {
        this.currency = currency;
    }

    public Fleet getFleet() {
        return fleet;
    }

    public void setFleet(Fleet fleet) {
        this.fleet = fleet;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
