/*
 * Asks the home activity to ring the ride's vehicle when invoked.
 */
package com.beldevia.whitelabel.activities

import com.beldevia.whitelabel.models.Ride

internal class RideRingAction(
    private val activity: HomeActivity,
    private val ride: Ride,
) : () -> Unit {
    override fun invoke() {
        activity.ring(ride.vehicle)
    }
}
