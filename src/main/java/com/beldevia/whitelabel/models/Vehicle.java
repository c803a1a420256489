/*
 * Models one vehicle for Google Maps marker clustering: implementing ClusterItem lets a cluster
 * manager place it on the map from its location. Beyond plain accessors, it derives a map position
 * from the location coordinates, maps a missing power level to 0, and flags charger support from
 * the type code. Named status codes are declared as public int constants.
 */
package com.beldevia.whitelabel.models;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.clustering.ClusterItem;

import java.util.Date;

public class Vehicle implements ClusterItem {
    /**
     * Plain int codes. getStatus() returns a boxed Integer that may be null, so null-check it or
     * compare with equals before unboxing against these.
     */
    public static final int STATUS_ACTIVE = 5;
    public static final int STATUS_BROKEN = 20;
    public static final int STATUS_OUT_OF_SERVICE = 15;
    public static final int STATUS_DELETED = 99;
    public static final int STATUS_DISABLED = 25;
    public static final int STATUS_IN_RED_ZONE = 30;

    private String id;
    /**
     * Second identifier slot; getId reads it only when id is null.
     */
    private String _id;
    private Integer status;
    private String name;
    private Integer state;
    private String fleet;
    private Integer type;
    private VLocation location;
    private String macAddress;
    private String station;
    private Integer powerLevel;
    private String lockerVender;
    private Date updated;
    private Date created;
    private Integer range;
    private String vehicleCode;
    private Integer remainingMeters;
    private boolean isGift;
    private boolean secondLocker;
    private int giftDiscount;
    private Integer latestState;

    private String imei;
    private String passCode;
    private String vehicleVender;
    private Date lockedDate;
    private Date lastMaintenance;

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getFleet() {
        return fleet;
    }

    public void setFleet(String fleet) {
        this.fleet = fleet;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getId() {
        // Prefers id and falls back to _id. Example: id null and _id "v1" gives "v1"; both null
        // gives null.
        return id == null ? _id : id;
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

    public VLocation getLocation() {
        return location;
    }

    public void setLocation(VLocation location) {
        this.location = location;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public String getStation() {
        return station;
    }

    public void setStation(String station) {
        this.station = station;
    }

    public Integer getPowerLevel() {
        // Maps a missing power level to 0, so callers always get a number; a reported 0 and an
        // unknown level look the same.
        return powerLevel == null ? 0 : powerLevel;
    }

    public void setPowerLevel(Integer powerLevel) {
        this.powerLevel = powerLevel;
    }

    public String getLockerVender() {
        return lockerVender;
    }

    public void setLockerVender(String lockerVender) {
        this.lockerVender = lockerVender;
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

    @Override
    public LatLng getPosition() {
        // Reads coordinates[0] as latitude and coordinates[1] as longitude, the argument order
        // LatLng's constructor takes. Returns null when location is absent or its coordinate array
        // is empty.
        if (this.location != null && this.location.getCoordinates().length > 0) {
            return new LatLng(this.location.getCoordinates()[0], this.location.getCoordinates()[1]);
        }
        return null;
    }

    @Override
    public String getTitle() {
        return "";
    }

    @Override
    public String getSnippet() {
        return "";
    }

    @Override
    public Float getZIndex() {
        // Fixed at 5f for every vehicle, so all vehicle markers share one stacking level.
        return 5f;
    }

    public boolean isHaveCharger() {
        // True only for type codes 10 and 15. A null type counts as no charger, and checking null
        // first keeps the == comparisons from unboxing null.
        return this.type != null && (this.type == 10 || this.type == 15);
    }

    public String getVehicleCode() {
        return vehicleCode;
    }

    public void setVehicleCode(String vehicleCode) {
        this.vehicleCode = vehicleCode;
    }

    public Integer getRange() {
        return range;
    }

    public void setRange(Integer range) {
        this.range = range;
    }

    public Integer getState() {
        return state;
    }

    public void setState(Integer state) {
        this.state = state;
    }

    public String getPassCode() {
        return passCode;
    }

    public void setPassCode(String passCode) {
        this.passCode = passCode;
    }

    public boolean getSecondLocker() {
        return secondLocker;
    }

    public void setSecondLocker(boolean secondLocker) {
        this.secondLocker = secondLocker;
    }

    public Integer getRemainingMeters() {
        return remainingMeters;
    }

    public void setRemainingMeters(Integer remainingMeters) {
        this.remainingMeters = remainingMeters;
    }

    public Boolean getGift() {
        return isGift;
    }

    public void setGift(Boolean gift) {
        isGift = gift;
    }

    public Integer getGiftDiscount() {
        return giftDiscount;
    }

    public void setGiftDiscount(Integer giftDiscount) {
        this.giftDiscount = giftDiscount;
    }
}
