/*
 * Pricing model for one tariff: identity and status fields, nullable Double prices for scanning,
 * riding, reserving and pausing, the owning fleet, timestamps and a currency. Getters return
 * fields as stored, with one exception: getCurrency substitutes a built-in dollar currency when
 * none is set.
 */
package com.beldevia.whitelabel.models;

import java.util.Date;

public class Rate {
    private String id;
    private String name;
    private String description;
    /**
     * Status and vehicle type are primitives, so an unset value reads as 0 rather than null.
     */
    private int status;
    private int vehicleType;
    /**
     * The price and minute fields are boxed Doubles and may be null; a caller that unboxes one,
     * for example through arithmetic, must check for null first.
     */
    private Double scanPrice;
    private Double ridePrice;
    private Double rideMinute;
    private Double reservationPrice;
    private Double reservationMinute;
    private Double pausePrice;
    private Double pauseMinute;
    private String fleet;
    private Date updated;
    private Date created;
    private Currency currency;

    /**
     * The fallback is built fresh on every call and never stored, so changes made to the returned
     * object are lost and two calls return different instances; setCurrency(null) brings the
     * fallback back.
     */
    public Currency getCurrency() {
        if (currency == null)
        {
            var c = new Currency();
            c.setCode("840");
            c.setSymbol("$");
            c.setText("USD");
            return c;
        } else
            return currency;
    }

    public void setCurrency(Currency currency) {
        this.currency = currency;
    }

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

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getVehicleType() {
        return vehicleType;
    }

    public void setVehicleType(int vehicleType) {
        this.vehicleType = vehicleType;
    }

    public Double getScanPrice() {
        return scanPrice;
    }

    public void setScanPrice(Double scanPrice) {
        this.scanPrice = scanPrice;
    }

    public Double getRidePrice() {
        return ridePrice;
    }

    public void setRidePrice(Double ridePrice) {
        this.ridePrice = ridePrice;
    }

    public Double getRideMinute() {
        return rideMinute;
    }

    public void setRideMinute(Double rideMinute) {
        this.rideMinute = rideMinute;
    }

    public Double getReservationPrice() {
        return reservationPrice;
    }

    public void setReservationPrice(Double reservationPrice) {
        this.reservationPrice = reservationPrice;
    }

    public Double getReservationMinute() {
        return reservationMinute;
    }

    public void setReservationMinute(Double reservationMinute) {
        this.reservationMinute = reservationMinute;
    }

    public Double getPausePrice() {
        return pausePrice;
    }

    public void setPausePrice(Double pausePrice) {
        this.pausePrice = pausePrice;
    }

    public Double getPauseMinute() {
        return pauseMinute;
    }

    public void setPauseMinute(Double pauseMinute) {
        this.pauseMinute = pauseMinute;
    }

    public String getFleet() {
        return fleet;
    }

    public void setFleet(String fleet) {
        this.fleet = fleet;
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
}
