/*
 * Builds a disposable effect that refreshes a ride's elapsed duration each time the lifecycle
 * owner resumes. Invoking it registers a lifecycle observer, and the returned result removes that
 * same observer on dispose, so updates stop only once the effect is disposed.
 */
package com.beldevia.whitelabel.activities

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.beldevia.whitelabel.models.Ride
import java.util.Date

class GroupRideItemViewEffect(private val lifecycleOwner: LifecycleOwner,
                              private val ride: Ride,
                              private val duration: MutableState<Long>
                              ): (DisposableEffectScope) -> DisposableEffectResult {
    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        val observer = object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                when (event) {
                    Lifecycle.Event.ON_RESUME -> {
                        // Whole seconds since the ride was created, so 90,500 ms later gives 90.
                        // The ride's created time must be non-null.
                        HomeActivity.setRideDuration(duration, (Date().time - ride.created!!.time)/1000)
                    }
                    else -> {}
                }
            }
        }

        lifecycleOwner.lifecycle.addObserver(observer)
        return object : DisposableEffectResult {
            override fun dispose() {
                lifecycleOwner.lifecycle.removeObserver(observer)
            }
        }
    }
}
