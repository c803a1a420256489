package com.google.maps.android.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import com.google.android.gms.maps.CameraUpdate
import com.google.android.gms.maps.Projection
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import kotlin.math.floor

/*
 * Stand-in for maps-compose's CameraPositionState (maps-compose is replaced whole: its map needs Google Play
 * services to draw, which this host lacks). It holds the camera of a stand-in compose GoogleMap; move and
 * animate apply a CameraUpdate to it, animate stepping the camera over the duration (a step every 16 ms
 * of the main looper's clock) with isMoving true meanwhile. projection is null until the map has been laid out.
 */
class CameraPositionState(position: CameraPosition = CameraPosition(LatLng(0.0, 0.0), 0f, 0f, 0f)) {
    var position: CameraPosition by mutableStateOf(position)

    var isMoving: Boolean by mutableStateOf(false)
        private set

    /** The laid-out map's size in pixels, density and largest zoom; set by the stand-in GoogleMap. */
    internal var viewport: Viewport? by mutableStateOf(null)

    val projection: Projection?
        get() = viewport?.let { Projection(position, it.width, it.height, it.density) }

    fun move(update: CameraUpdate) {
        position = target(update)
    }

    suspend fun animate(update: CameraUpdate, durationMs: Int = Int.MAX_VALUE) {
        val from = position
        val to = target(update)
        val duration = if (durationMs == Int.MAX_VALUE) DEFAULT_DURATION_MS else durationMs
        if (duration <= 0 || viewport == null) {
            position = to
            return
        }
        // On the main looper's clock (Dispatchers.Main delays through its Handler), whatever the caller's context.
        withContext(Dispatchers.Main.immediate) {
            isMoving = true
            try {
                val steps = (duration / FRAME_MS).coerceAtLeast(1)
                for (step in 1..steps) {
                    delay(FRAME_MS.toLong())
                    position = between(from, to, step.toFloat() / steps)
                }
            } finally {
                isMoving = false
            }
        }
    }

    internal fun target(update: CameraUpdate): CameraPosition {
        val v = viewport
        return update.applyTo(position, v?.width ?: 0, v?.height ?: 0, v?.density ?: 1f, v?.maxZoom ?: MAX_ZOOM)
    }

    internal class Viewport(val width: Int, val height: Int, val density: Float, val maxZoom: Float)

    private companion object {
        const val DEFAULT_DURATION_MS = 300
        const val FRAME_MS = 16
        const val MAX_ZOOM = 21f

        /** A camera part-way from one to another: longitude the short way round, the rest linearly. */
        fun between(a: CameraPosition, b: CameraPosition, f: Float): CameraPosition {
            var dLng = b.target.longitude - a.target.longitude
            dLng -= 360.0 * floor((dLng + 180.0) / 360.0)
            val lng = a.target.longitude + dLng * f
            val target = LatLng(a.target.latitude + (b.target.latitude - a.target.latitude) * f, lng - 360.0 * floor((lng + 180.0) / 360.0))
            return CameraPosition(target, a.zoom + (b.zoom - a.zoom) * f, a.tilt + (b.tilt - a.tilt) * f, a.bearing + (b.bearing - a.bearing) * f)
        }
    }
}

private val CameraPositionSaver = Saver<CameraPositionState, CameraPosition>(
    save = { it.position },
    restore = { CameraPositionState(it) },
)

/** A CameraPositionState kept across recomposition and saved instance state, set up by init. */
@Composable
fun rememberCameraPositionState(init: CameraPositionState.() -> Unit = {}): CameraPositionState =
    rememberSaveable(saver = CameraPositionSaver) { CameraPositionState().apply(init) }
