/*
 * Builds a disposable effect that keeps a ride's elapsed time in shared state. It recomputes the
 * value each time the lifecycle owner resumes and detaches its observer when disposed.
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

internal class RideDetailEffect(
    private val lifecycleOwner: LifecycleOwner,
    private val ride: Ride?,
    private val duration: MutableState<Long>,
) : (DisposableEffectScope) -> DisposableEffectResult {
    override fun invoke(disposableEffectScope: DisposableEffectScope): DisposableEffectResult {
        val observer = LifecycleEventObserver { _: LifecycleOwner, event: Lifecycle.Event ->
            when (event) {
                // Only resume refreshes the value, so it does not tick while the screen stays
                // visible. Integer division truncates, so 90 500 ms gives 90.
                Lifecycle.Event.ON_RESUME -> {
                    // Seconds elapsed since the ride was created
                    duration.value = (Date().time - ride!!.created!!.time) / 1000
                }

                else -> {}
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        // Removing the observer on dispose stops updates once the effect leaves composition.
        return disposableEffectScope.onDispose {
            lifecycleOwner.lifecycle.removeObserver(observer)
        }
    }
}
