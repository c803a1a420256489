package com.google.android.gms.maps

import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.VisibleRegion
import kotlin.math.PI
import kotlin.math.atan
import kotlin.math.floor
import kotlin.math.ln
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sinh

/*
 * Stand-in for play-services-maps' Projection (the served one needs Google Play services, which this
 * host lacks, to draw a map). It maps between LatLng and pixels of a map view with a plain Web-Mercator
 * projection around the camera's target and zoom (bearing and tilt are not drawn): the world is
 * 256 dp wide at zoom 0 and doubles with each zoom level. Only visibleRegion is public, as the app reads
 * it; the stand-in maps (the view-form GoogleMap and the compose GoogleMap) use the rest.
 */
class Projection internal constructor(
    internal val camera: CameraPosition,
    internal val width: Int,
    internal val height: Int,
    internal val density: Float,
) {
    private val world = Mercator.worldSize(camera.zoom, density)
    private val centerX = Mercator.x(camera.target.longitude)
    private val centerY = Mercator.y(camera.target.latitude)

    /** The screen point of a position, in pixels from the view's top left (x wraps to the copy nearest the centre). */
    internal fun toScreen(position: LatLng): Pair<Float, Float> {
        var dx = Mercator.x(position.longitude) - centerX
        dx -= floor(dx + 0.5)
        val dy = Mercator.y(position.latitude) - centerY
        return Pair((width / 2.0 + dx * world).toFloat(), (height / 2.0 + dy * world).toFloat())
    }

    internal fun fromScreen(x: Float, y: Float): LatLng {
        var nx = centerX + (x - width / 2.0) / world
        nx -= floor(nx)
        val ny = (centerY + (y - height / 2.0) / world).coerceIn(0.0, 1.0)
        return LatLng(Mercator.latitude(ny), Mercator.longitude(nx))
    }

    val visibleRegion: VisibleRegion
        get() {
            val farLeft = fromScreen(0f, 0f)
            val farRight = fromScreen(width.toFloat(), 0f)
            val nearLeft = fromScreen(0f, height.toFloat())
            val nearRight = fromScreen(width.toFloat(), height.toFloat())
            val bounds = if (width >= world) {
                LatLngBounds(LatLng(nearLeft.latitude, -180.0), LatLng(farLeft.latitude, 180.0))
            } else {
                LatLngBounds(LatLng(nearLeft.latitude, farLeft.longitude), LatLng(farLeft.latitude, farRight.longitude))
            }
            return VisibleRegion(nearLeft, nearRight, farLeft, farRight, bounds)
        }
}

/** Web-Mercator in world units 0..1 (x east from -180°, y south from about 85°N). */
internal object Mercator {
    const val MAX_ZOOM = 21f
    private const val MAX_LATITUDE = 85.05112878

    fun worldSize(zoom: Float, density: Float): Double = 256.0 * density * 2.0.pow(zoom.toDouble())

    fun x(longitude: Double): Double = (longitude + 180.0) / 360.0

    fun y(latitude: Double): Double {
        val s = sin(Math.toRadians(latitude.coerceIn(-MAX_LATITUDE, MAX_LATITUDE)))
        return 0.5 - ln((1 + s) / (1 - s)) / (4 * PI)
    }

    fun longitude(x: Double): Double = x * 360.0 - 180.0

    fun latitude(y: Double): Double = Math.toDegrees(atan(sinh(PI * (1 - 2 * y))))
}
