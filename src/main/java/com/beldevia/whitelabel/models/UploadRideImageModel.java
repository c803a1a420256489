package com.beldevia.whitelabel.models;

/**
 * Result of PUT ride/{id}/saveVehiclePhoto: where the photo was stored, sent again as photoUrl
 * when the ride ends.
 */
public class UploadRideImageModel {
    private String photoUrl;

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }
}
