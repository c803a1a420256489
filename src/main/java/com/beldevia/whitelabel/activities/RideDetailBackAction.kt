/*
 * Runs the supplied back callback when invoked and does nothing else.
 */
package com.beldevia.whitelabel.activities

internal class RideDetailBackAction(
    private val onBackPressed: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        onBackPressed()
    }
}
