/*
 * Click handler that passes the ride's vehicle name to its callback; it passes null when the ride
 * has no vehicle.
 */
package com.beldevia.whitelabel.compose

import com.beldevia.whitelabel.models.Ride

internal class VehicleNameClick(
    private val onVehicleNameClicked: (String?) -> Unit,
    private val ride: Ride
) : () -> Unit {
    override fun invoke() {
        onVehicleNameClicked(ride.vehicle?.name)
    }
}
