/*
 * Builds a disposable effect that ties the home screen view model to the owner's lifecycle.
 * Invoking it registers an observer. On create and on every resume, the observer sets up the
 * socket, observes the zone list and requests the current location, and on destroy it calls the
 * view model's cleanup. The returned result removes the observer when disposed.
 */
package com.beldevia.whitelabel.activities

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class HomeScreenLifecycleEffect(private val lifecycleOwner: LifecycleOwner, private val activity: HomeActivity): (DisposableEffectScope) -> DisposableEffectResult {
    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {

        val observer = object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                when (event) {
                    Lifecycle.Event.ON_CREATE -> {
                        activity.viewModel.setupSocket()
                        activity.viewModel.observeZoneList()
                        activity.viewModel.getCurrentLocation()
                    }
                    // Repeats the create-time setup, so it runs again on every resume and not just
                    // once.
                    Lifecycle.Event.ON_RESUME -> {
                        activity.viewModel.setupSocket()
                        activity.viewModel.observeZoneList()
                        activity.viewModel.getCurrentLocation()
                    }
                    Lifecycle.Event.ON_DESTROY -> {
                        activity.viewModel.onDestroy()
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
