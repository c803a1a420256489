package com.beldevia.whitelabel.models;

/**
 * A public fleet from GET fleet/public, listed on the change-location screen; picking one stores
 * its location (coordinates [lat, lng]) as the manual location.
 */
public class PublicFleetModel implements Item {
    private String id;
    private String name;
    private String city;
    private VLocation location;

    @Override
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

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public VLocation getLocation() {
        return location;
    }

    public void setLocation(VLocation location) {
        this.location = location;
    }
}
