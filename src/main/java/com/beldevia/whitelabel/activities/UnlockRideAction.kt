/*
 * Asks the home activity to unlock the given ride when invoked.
 */
package com.beldevia.whitelabel.activities

import com.beldevia.whitelabel.models.Ride

internal class UnlockRideAction(
    private val activity: HomeActivity,
    private val ride: Ride,
) : () -> Unit {
    override fun invoke() {
        activity.unlock(ride)
    }
}
