package com.google.maps.android.clustering;

import android.content.Context;

import com.google.android.gms.maps.GoogleMap;

/**
 * Stand-in for android-maps-utils' ClusterManager (the library leaves the build; see ClusterItem).
 * The app only names the type, for core/RenderClusterInfoWindow's constructor, and builds none: the
 * home map clusters through the compose stand-in Clustering. It holds nothing.
 */
public class ClusterManager<T extends ClusterItem> {
    public ClusterManager(Context context, GoogleMap map) {
    }
}
