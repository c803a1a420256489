/*
 * Cleanup result for a DisposableEffect: when the effect leaves composition or its keys change,
 * dispose removes the lifecycle observer so it stops receiving events.
 */
package com.beldevia.whitelabel.activities

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

internal class `HomeActivityRideDetailDisposable`(
    private val lifecycleOwner: LifecycleOwner,
    private val observer: LifecycleEventObserver,
) : DisposableEffectResult {
  public override fun dispose() {
    lifecycleOwner.lifecycle.removeObserver(observer)
  }
}
