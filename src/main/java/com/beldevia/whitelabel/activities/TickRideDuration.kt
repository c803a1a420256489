/*
 * Waits one second, then sets the duration to the seconds elapsed since the ride was created, plus
 * one.
 */
package com.beldevia.whitelabel.activities

import androidx.compose.runtime.MutableState
import com.beldevia.whitelabel.models.Ride
import java.util.Date
import kotlinx.coroutines.delay

suspend fun tickRideDuration(ride: Ride, duration: MutableState<Long>){
    delay(1000)
    HomeActivity.setRideDuration(duration, (Date().time - ride.created!!.time) / 1000 + 1)
}
