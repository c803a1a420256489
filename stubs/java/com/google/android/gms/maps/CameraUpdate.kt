package com.google.android.gms.maps

import com.google.android.gms.maps.model.CameraPosition

/*
 * Stand-in for play-services-maps' CameraUpdate (the served one wraps an object that only an initialised
 * Google Play services can make; this host has none). It is the move itself: from the camera a map has
 * and the map's size, the camera it goes to. CameraUpdateFactory makes them; GoogleMap.moveCamera and the
 * compose CameraPositionState apply them.
 */
class CameraUpdate internal constructor(
    private val move: (camera: CameraPosition, width: Int, height: Int, density: Float) -> CameraPosition,
) {
    internal fun applyTo(camera: CameraPosition, width: Int, height: Int, density: Float, maxZoom: Float = Mercator.MAX_ZOOM): CameraPosition {
        val next = move(camera, width, height, density)
        val zoom = next.zoom.coerceIn(0f, maxZoom.coerceAtMost(Mercator.MAX_ZOOM))
        return if (zoom == next.zoom) next else CameraPosition(next.target, zoom, next.tilt, next.bearing)
    }
}
