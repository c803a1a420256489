package com.google.maps.android.clustering;

import com.google.android.gms.maps.model.LatLng;

/**
 * Stand-in for android-maps-utils' ClusterItem. android-maps-utils leaves the build: its map code calls
 * members of GoogleMap, Marker and Projection that only Google Play services makes work, and the stand-ins
 * of those have only what the app calls. This is what the compose stand-in Clustering places on the map;
 * the app's Vehicle, Station and ClusteringItem implement it.
 */
public interface ClusterItem {
    LatLng getPosition();

    String getTitle();

    String getSnippet();

    Float getZIndex();
}
