/*
 * Wraps a no-argument callback as a function object that forwards each call to it.
 */
package com.beldevia.whitelabel.activities

class GroupRideItemClick(private val onItemClicked: () -> Unit) :
    () -> Unit {
    override fun invoke() {
        onItemClicked()
    }

}
