/*
 * A past ride that adds end address, user, currency and star rating, with all inherited fields
 * left at their Ride defaults.
 */
package com.beldevia.whitelabel.models

class RideHistory(
    var feedbackStar: Int? = null,
    val endAddress: String,
    val user: String,
    val currency: Currency
) : Ride()
