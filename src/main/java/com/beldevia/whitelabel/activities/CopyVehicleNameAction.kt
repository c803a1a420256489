/*
 * Copies the vehicle name to the clipboard through the home activity when invoked.
 */
package com.beldevia.whitelabel.activities

internal class CopyVehicleNameAction(
    private val activity: HomeActivity,
    private val vehicleName: String,
) : () -> Unit {
    override fun invoke() {
        activity.copyTextToClipboard(vehicleName)
    }
}
