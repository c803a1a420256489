/*
 * Additional error data, carrying only an optional ride id.
 */
package com.beldevia.whitelabel.models

data class Extra(
    val rideId: String? = null
)
