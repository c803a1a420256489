package com.google.android.gms.location;

import android.location.Location;

import com.google.android.gms.tasks.Task;

/**
 * Stand-in for play-services-location's FusedLocationProviderClient: the served one asks Google Play
 * services, which this host lacks, and fails with ApiException 17. LocationServices hands out one that
 * answers from the app's own location setting and the device's LocationManager. Only getLastLocation,
 * which the app calls.
 */
public interface FusedLocationProviderClient {
    Task<Location> getLastLocation();
}
