package com.google.maps.android.clustering;

import com.google.android.gms.maps.model.LatLng;

import java.util.Collection;

/**
 * Stand-in for android-maps-utils' Cluster (the library leaves the build; see ClusterItem): a group
 * of items drawn as one marker, as the compose stand-in Clustering hands to onClusterClick and
 * clusterContent.
 */
public interface Cluster<T extends ClusterItem> {
    LatLng getPosition();

    Collection<T> getItems();

    int getSize();
}
