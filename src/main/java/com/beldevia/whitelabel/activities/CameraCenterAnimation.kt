/*
 * Animates the map camera onto the current location over one second, suspending the caller while
 * it runs. The location is read once, when the function is called.
 */
package com.beldevia.whitelabel.activities

import androidx.compose.runtime.State

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.compose.CameraPositionState

// HomeActivity.cameraCenterAnimation — animates the map camera to center on the current location at zoom 17 over 1 second.
suspend fun HomeActivity.cameraCenterAnimation(
    cameraPositionState: CameraPositionState,
    currentLocation: State<LatLng?>
) {
    // A null location falls back to 0,0, so the camera still moves instead of skipping.
    val location = currentLocation.value ?: LatLng(0.0, 0.0)

    // Zoom is fixed at 17, and tilt and bearing are set to 0, which clears any user rotation or
    // tilt.
    val cameraPosition = CameraPosition(
        location, 17f, 0f, 0f
    )

    cameraPositionState.animate(
        update = CameraUpdateFactory.newCameraPosition(cameraPosition),
        durationMs = 1000
    )
}
