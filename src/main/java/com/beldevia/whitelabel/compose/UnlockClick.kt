/*
 * Click handler that passes its stored ride to the unlock callback when invoked.
 */
package com.beldevia.whitelabel.compose

import com.beldevia.whitelabel.models.Ride

internal class UnlockClick(
    private val onUnlockClicked: (Ride) -> Unit,
    private val ride: Ride
) : () -> Unit {
    override fun invoke() {
        onUnlockClicked(ride)
    }
}
