/*
 * Ends the ride through the home activity as a group ride end, then runs the back callback.
 */
package com.beldevia.whitelabel.activities

import com.beldevia.whitelabel.data.EndType
import com.beldevia.whitelabel.models.Ride

internal class RideEndAction(
    private val activity: HomeActivity,
    private val ride: Ride,
    private val onBackPressed: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        activity.onClickEndRide(ride = ride, endType = EndType.GROUP_RIDE_END)
        onBackPressed()
    }
}
