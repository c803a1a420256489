/*
 * Moves the map camera to the current location in two one-second animations, first to zoom 17,
 * then to zoom 18, with no tilt or bearing. A null location falls back to 0,0.
 */
package com.beldevia.whitelabel.activities

import androidx.compose.runtime.State
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.compose.CameraPositionState
import kotlinx.coroutines.delay

private suspend fun animateToCurrentLocation(
    cameraPositionState: CameraPositionState,
    currentLocation: State<LatLng?>
) {
    cameraPositionState.animate(
        CameraUpdateFactory.newCameraPosition(
            CameraPosition(
                currentLocation.value ?: LatLng(0.0, 0.0),
                17f,
                0f,
                0f
            )
        ),
        1000
    )

    // Waits before the second move. currentLocation is read again afterwards, so a position that
    // changed in the meantime is used.
    delay(1000)

    cameraPositionState.animate(
        CameraUpdateFactory.newCameraPosition(
            CameraPosition(
                currentLocation.value ?: LatLng(0.0, 0.0),
                18f,
                0f,
                0f
            )
        ),
        1000
    )
}
