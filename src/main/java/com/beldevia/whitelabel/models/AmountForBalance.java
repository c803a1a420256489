package com.beldevia.whitelabel.models;

import java.util.Date;

/**
 * A top-up amount offered in the wallet (Wallet.balances). price -1 means no fixed price. The
 * bonus is shown only when bonusPrice is non-null and non-zero. autoReload has a get-prefixed
 * getter so Kotlin reads and writes it as the property autoReload.
 */
public class AmountForBalance {
    private String id;
    private String name;
    private Double price;
    private Double bonusPrice;
    private int status;
    private String description;
    private Date updated;
    private Date created;
    private Currency currency;
    private FleetInBalance fleet;
    private boolean autoReload;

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

    public Double getPrice() {
        return price;
    }

    public void setPrice(Double price) {
        this.price = price;
    }

    public Double getBonusPrice() {
        return bonusPrice;
    }

    public void setBonusPrice(Double bonusPrice) {
        this.bonusPrice = bonusPrice;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Date getUpdated() {
        return updated;
    }

    public void setUpdated(Date updated) {
        this.updated = updated;
    }

    public Date getCreated() {
        return created;
    }

    public void setCreated(Date created) {
        this.created = created;
    }

    public Currency getCurrency() {
        return currency;
    }

    public void setCurrency(Currency currency) {
        this.currency = currency;
    }

    /**
     * Null when the server sends no fleet; BalanceAmountAdapter reads its name without a check.
     */
    public FleetInBalance getFleet() {
        return fleet;
    }

    public void setFleet(FleetInBalance fleet) {
        this.fleet = fleet;
    }

    public boolean getAutoReload() {
        return autoReload;
    }

    public void setAutoReload(boolean autoReload) {
        this.autoReload = autoReload;
    }
}
