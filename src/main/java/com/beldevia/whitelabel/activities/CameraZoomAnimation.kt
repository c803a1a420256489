/*
 * Nudges the map zoom by a tiny step in a half-second animation, but only while the camera is
 * idle. The target stays the same, and tilt and bearing reset to 0.
 */
package com.beldevia.whitelabel.activities

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.maps.android.compose.CameraPositionState

// HomeActivity.cameraZoomAnimation — when the camera is not moving, bumps the zoom by 0.001 over 500ms.
suspend fun HomeActivity.cameraZoomAnimation(cameraPositionState: CameraPositionState) {
    // Skipping while the camera moves leaves any ongoing movement untouched.
    if (!cameraPositionState.isMoving) {
        val currentCamera = cameraPositionState.position
        // Example: zoom 15.0 becomes 15.001, a change too small to see that still issues a camera
        // update.
        val camera = CameraPosition(
            currentCamera.target, currentCamera.zoom + 0.001f, 0f, 0f
        )
        cameraPositionState.animate(
            update = CameraUpdateFactory.newCameraPosition(camera),
            durationMs = 500
        )
    }
}
