/*
 * On a location fix, stops the activity's location updates, clears its listener state and loads
 * the user data. The location value itself is not read.
 */
package com.beldevia.whitelabel.activities

import android.location.Location
import android.location.LocationListener
import android.os.Bundle

class UserDataLocationListener(
    private val activity: HomeActivity,
) : LocationListener {
    override fun onLocationChanged(location: Location) {
        // Teardown runs only while the manager is set, so a later fix skips it but still reloads
        // the user data.
        if (activity.mLocationManager != null) {
            activity.mLocationManager?.removeUpdates(activity.mLocationListener!!)
            activity.activeLocationListener = false
            activity.mLocationManager = null
            activity.mLocationListener = null
        }

        activity.getUserData()
    }

    override fun onProviderDisabled(provider: String) {}

    override fun onProviderEnabled(provider: String) {}

    override fun onStatusChanged(provider: String, status: Int, extras: Bundle) {}
}
