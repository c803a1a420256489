package com.beldevia.whitelabel.models;

import java.io.Serializable;

/**
 * A point as sent by the server, {type:"Point", coordinates:[lat, lng]}. Every reader takes
 * coordinates[0] as the latitude and coordinates[1] as the longitude. Serializable because Ride
 * holds two of them.
 */
public class VLocation implements Serializable {
    private String type;
    private double[] coordinates;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public double[] getCoordinates() {
        return coordinates;
    }

    public void setCoordinates(double[] coordinates) {
        this.coordinates = coordinates;
    }
}
