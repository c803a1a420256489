/*
 * Creates an image view for a ride and picks a big vehicle drawable from the type code of the
 * ride's vehicle.
 */
package com.beldevia.whitelabel.activities

import android.content.Context

import com.beldevia.whitelabel.R
import com.beldevia.whitelabel.models.Ride
import com.beldevia.whitelabel.views.ImageView_

internal class RideVehicleImageFactory(
    private val ride: Ride,
) : (Context) -> ImageView_ {
    override fun invoke(ctx: Context): ImageView_ = ImageView_(ctx).apply {
        // Codes without their own case fall back to the big bike icon, the same icon that code 5
        // uses.
        setVectorSource(when (ride.vehicle!!.type) {
            5 -> R.drawable.icon_bike_big
            10 -> R.drawable.icon_electric_bike_big
            15 -> R.drawable.icon_scooter_big
            25 -> R.drawable.ic_tricycle_big
            else -> R.drawable.icon_bike_big
        })
    }
}
