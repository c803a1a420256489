/*
 * Lifecycle observer that, on each ON_RESUME, stores the seconds elapsed since the ride was
 * created in a shared state; it ignores all other events.
 */
package com.beldevia.whitelabel.compose

import androidx.compose.runtime.MutableState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.beldevia.whitelabel.models.Ride
import java.util.Date

internal class RideDurationObserver(
    private val ride: Ride,
    private val durationState: MutableState<Long>
) : LifecycleEventObserver {
    override fun onStateChanged(owner: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_RESUME -> {
                // Integer division truncates, so a ride created 90,500 ms ago gives 90. A null
                // created time counts from 0, which gives seconds since the epoch.
                setDurationState(
                    durationState,
                    (Date().time - (ride.created?.time ?: 0)) / 1000
                )
            }

            else -> Unit
        }
    }
}

internal fun setDurationState(durationState: MutableState<Long>, value: Long) {
    durationState.value = value
}
