/*
 * One tick of a ride duration counter: it waits a second, then writes the whole seconds since ride
 * creation plus one.
 */
package com.beldevia.whitelabel.activities

import androidx.compose.runtime.MutableState
import com.beldevia.whitelabel.models.Ride
import java.util.Date
import kotlinx.coroutines.delay

internal class `HomeActivityRideDetailDurationTicker`(
    private val ride: Ride?,
    private val duration: MutableState<Long>,
) {
  public suspend fun run() {
    // Throws if ride or its created date is null. For example, created 2,500 ms ago gives 2 + 1 =
    // 3.
    delay(1000)
    // seconds elapsed since the ride was created
    duration.value = (Date().time -
        ride!!.created!!.time) / 1000 + 1
  }
}
