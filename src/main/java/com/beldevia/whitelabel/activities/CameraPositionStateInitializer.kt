/*
 * Builds the starting map camera state at zoom 15, centred on the current location, or on 0,0 when
 * it is null.
 */
package com.beldevia.whitelabel.activities

import androidx.compose.runtime.State
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.compose.CameraPositionState

class CameraPositionStateInitializer(private val currentLocation :State<LatLng?>): () -> CameraPositionState {
    /**
     * Reads currentLocation once on each call, so later location changes don't move the returned
     * state.
     */
    override fun invoke(): CameraPositionState {
        return CameraPositionState().apply {
            position = CameraPosition.fromLatLngZoom(
                currentLocation.value ?: LatLng(0.0, 0.0),
                15f
            )
        }
    }
}
