/*
 * Map station that holds its location and two vehicle lists, one for bikes and one for e-bikes,
 * and implements ClusterItem so a map clusterer can place it. setBike and setEbike insert or
 * replace a vehicle by id, removeBike and removeEbike drop one by id, and getPosition turns the
 * stored coordinates into a LatLng. The lists are edited in place, so a caller holding a list from
 * a getter sees these changes.
 */
package com.beldevia.whitelabel.models;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.clustering.ClusterItem;

import java.util.ArrayList;
import java.util.Date;

public class Station implements ClusterItem {
    private String id;
    private String name;
    private String address;
    private Integer radius;
    private Integer  slotCount;
    private Integer status;
    private VLocation location;
    private Date updated;
    private Date created;
    /**
     * Both lists start empty; the setters can replace them with any list, including one the caller
     * still shares.
     */
    private ArrayList<Vehicle> bikesArray = new ArrayList<Vehicle>();
    private ArrayList<Vehicle> ebikesArray = new ArrayList<Vehicle>();

    public VLocation getLocation() {
        return location;
    }

    public void setLocation(VLocation location) {
        this.location = location;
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

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public Integer getRadius() {
        return radius;
    }

    public void setRadius(Integer radius) {
        this.radius = radius;
    }

    /**
     * A null slot count is replaced by 0 and stored, so this getter never returns null and later
     * reads see 0 too.
     */
    public Integer getSlotCount() {
        if (slotCount == null)
            slotCount = 0;
        return slotCount;
    }

    public void setSlotCount(Integer slotCount) {
        this.slotCount = slotCount;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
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

    public ArrayList<Vehicle> getBikesArray() {
        return bikesArray;
    }

    public void setBikesArray(ArrayList<Vehicle> bikesArray) {
        this.bikesArray = bikesArray;
    }

    public ArrayList<Vehicle> getEbikesArray() {
        return ebikesArray;
    }

    public void setEbikesArray(ArrayList<Vehicle> ebikesArray) {
        this.ebikesArray = ebikesArray;
    }


    /**
     * Insert or replace by vehicle id. The whole list is scanned and the last matching index wins,
     * so with ids A, B, A an update for A replaces the entry at index 2 and index 0 stays. With no
     * match, the vehicle is appended.
     */
    public void setEbike(Vehicle ebike)
    {
        int index = -1;

        if (this.ebikesArray != null)
        for (int i =0; i < this.ebikesArray.size(); i++)
        {
            Vehicle b = this.ebikesArray.get(i);
            if (b.getId().equals(ebike.getId()))
                index = i;
        }

        if (index == -1)
            this.ebikesArray.add(ebike);
        else
            this.ebikesArray.set(index, ebike);

    }

    /**
     * Removes at most one entry, the last with a matching id; any other entries with that id
     * remain.
     */
    public void removeEbike(Vehicle bike)
    {
        int idx = -1;

        if (this.ebikesArray != null)
            for (int i =0; i < this.ebikesArray.size(); i++)
            {
                Vehicle b = this.ebikesArray.get(i);
                if (b.getId().equals(bike.getId()))
                    idx = i;
            }

        if (idx != -1)
            if (this.ebikesArray.size() > idx)
                this.ebikesArray.remove(idx);
    }

    /**
     * Same insert-or-replace by id as setEbike, applied to the bike list.
     */
    public void setBike(Vehicle bike)
    {
        int index = -1;

        if (this.bikesArray != null)
            for (int i =0; i < this.bikesArray.size(); i++)
            {
                Vehicle b = this.bikesArray.get(i);
                if (b.getId().equals(bike.getId()))
                    index = i;
            }

        if (index == -1)
            this.bikesArray.add(bike);
        else
            this.bikesArray.set(index, bike);
    }

    public void removeBike(Vehicle bike)
    {
        int idx = -1;

        if (this.bikesArray != null)
            for (int i =0; i < this.bikesArray.size(); i++)
            {
                Vehicle b = this.bikesArray.get(i);
                if (b.getId().equals(bike.getId()))
                    idx = i;
            }

        // idx is an int, so this calls ArrayList.remove(int) and removes by position, not by
        // object equality.
        if (idx != -1)
            this.bikesArray.remove(idx);
    }

    @Override
    public LatLng getPosition() {
        // Coordinates are read as latitude first and longitude second, so {44.8, 20.4} becomes
        // LatLng(44.8, 20.4); a non-empty array must hold at least two values. A missing location
        // or an empty array yields null.
        if (location != null)
            if (location.getCoordinates().length > 0)
                return new LatLng(location.getCoordinates()[0], location.getCoordinates()[1]);
                 else
                return null;
        else
            return null;
    }
    /**
     * Stations supply no marker title or snippet text; both are empty strings, and getZIndex
     * returns a fixed 5 for every station.
     */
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
        return 5.0f;
    }
}
