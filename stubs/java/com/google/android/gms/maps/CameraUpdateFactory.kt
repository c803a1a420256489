package com.google.android.gms.maps

import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import kotlin.math.log2
import kotlin.math.min

/*
 * Stand-in for play-services-maps' CameraUpdateFactory: the served one throws "CameraUpdateFactory is not
 * initialized" until Google Play services has initialised the maps, which never happens on this host.
 * These make plain CameraUpdate moves instead; only the factories the app calls are here.
 */
object CameraUpdateFactory {
    @JvmStatic
    fun newCameraPosition(cameraPosition: CameraPosition): CameraUpdate = CameraUpdate { _, _, _, _ -> cameraPosition }

    @JvmStatic
    fun newLatLngZoom(latLng: LatLng, zoom: Float): CameraUpdate =
        CameraUpdate { camera, _, _, _ -> CameraPosition(latLng, zoom, camera.tilt, camera.bearing) }

    /**
     * Centres the bounds and zooms so that they fit a width x height pixel map less padding on each side;
     * a single point gets the largest zoom. Bearing and tilt go to 0.
     */
    @JvmStatic
    fun newLatLngBounds(bounds: LatLngBounds, width: Int, height: Int, padding: Int): CameraUpdate =
        CameraUpdate { _, _, _, density ->
            val west = Mercator.x(bounds.southwest.longitude)
            var east = Mercator.x(bounds.northeast.longitude)
            if (east < west) east += 1.0
            val north = Mercator.y(bounds.northeast.latitude)
            val south = Mercator.y(bounds.southwest.latitude)
            val centreX = (west + east) / 2
            val target = LatLng(Mercator.latitude((north + south) / 2), Mercator.longitude(centreX - Math.floor(centreX)))
            val world = Mercator.worldSize(0f, density)
            val fitX = (width - 2.0 * padding).coerceAtLeast(1.0) / ((east - west) * world)
            val fitY = (height - 2.0 * padding).coerceAtLeast(1.0) / ((south - north) * world)
            val zoom = log2(min(fitX, fitY)).toFloat()
            CameraPosition(target, if (zoom.isNaN()) Mercator.MAX_ZOOM else zoom.coerceIn(0f, Mercator.MAX_ZOOM), 0f, 0f)
        }
}
