/*
 * Holds one user's membership in a fleet plan, with its renewal flag, expiry date and pricing
 * values. It is Serializable so the whole object can be written out, and it implements Item
 * through getId, which falls back between two id fields.
 */
package com.beldevia.whitelabel.models;

import java.io.Serializable;
import java.util.Date;

public class UserMembership implements Item, Serializable {
    private String id;
    /**
     * Second identifier slot; getId reads it only when id is null.
     */
    private String _id;
    private boolean autoRenew;
    private Date planExpiryDate;
    private Fleet fleet;
    private Membership plan;
    private Integer type;
    private Integer hour;
    private Integer discount;
    private Double oneRidePrice;
    private Integer remainingRidesCount;

    @Override
    public String getId() {
        // Prefers id and falls back to _id, so a record that carries only _id still has an
        // identity. Example: id null and _id "x" gives "x"; both null gives null.
        return id == null ? _id : id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Returns the raw field without the fallback, so it can differ from getId.
     */
    public String get_id() {
        return _id;
    }

    public void set_id(String id) {
        this._id = id;
    }

    public boolean isAutoRenew() {
        return autoRenew;
    }

    public void setAutoRenew(boolean autoRenew) {
        this.autoRenew = autoRenew;
    }

    public Date getPlanExpiryDate() {
        return planExpiryDate;
    }

    public void setPlanExpiryDate(Date planExpiryDate) {
        this.planExpiryDate = planExpiryDate;
    }

    public Fleet getFleet() {
        return fleet;
    }

    public void setFleet(Fleet fleet) {
        this.fleet = fleet;
    }

    public Membership getPlan() {
        return plan;
    }

    public void setPlan(Membership plan) {
        this.plan = plan;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Integer getHour() {
        return hour;
    }

    public void setHour(Integer hour) {
        this.hour = hour;
    }

    public Integer getDiscount() {
        return discount;
    }

    public void setDiscount(Integer discount) {
        this.discount = discount;
    }

    public Double getOneRidePrice() {
        return oneRidePrice;
    }

    public void setOneRidePrice(Double oneRidePrice) {
        this.oneRidePrice = oneRidePrice;
    }

    public Integer getRemainingRidesCount() {
        return remainingRidesCount;
    }

    public void setRemainingRidesCount(Integer remainingRidesCount) {
        this.remainingRidesCount = remainingRidesCount;
    }
}
