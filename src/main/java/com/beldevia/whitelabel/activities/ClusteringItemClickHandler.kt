/*
 * Routes a clustering item click to the activity: vehicle details if the item has a vehicle, else
 * parking details for its station.
 */
package com.beldevia.whitelabel.activities

import com.beldevia.whitelabel.data.ClusteringItem

class ClusteringItemClickHandler(private val activity: HomeActivity) : (ClusteringItem) -> Boolean {
    override fun invoke(item: ClusteringItem): Boolean {
        if (item.vehicle != null) {
            activity.showSingleVehicleDetails(vehicle = item.vehicle, status = activity.status)
        } else {
            // The station must be non-null when there is no vehicle.
            activity.showParkingDetails(vehicle = item.station!!, status = activity.status)
        }

        return true
    }
}
