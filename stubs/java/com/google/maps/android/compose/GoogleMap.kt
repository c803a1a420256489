package com.google.maps.android.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.gestures.detectTransformGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.CameraPosition
import kotlin.math.log2

/*
 * Stand-in for maps-compose's GoogleMap composable (maps-compose is replaced whole: its map needs Google Play
 * services to draw, which this host lacks). It composes plain Compose content: a map-coloured background
 * (no tiles), and content's Polygon, Polyline and Clustering drawn where cameraPositionState's projection
 * puts them. Dragging pans and pinching zooms the camera; a tap that no marker takes goes to the topmost
 * clickable polygon under it. onMapLoaded is called once, when the map has first been laid out.
 */
@Composable
fun GoogleMap(
    modifier: Modifier = Modifier,
    cameraPositionState: CameraPositionState = rememberCameraPositionState(),
    properties: MapProperties = MapProperties(),
    uiSettings: MapUiSettings = MapUiSettings(),
    onMapLoaded: () -> Unit = {},
    content: @Composable () -> Unit = {},
) {
    val density = LocalDensity.current.density
    val scope = remember(cameraPositionState) { MapScope(cameraPositionState) }
    val loaded = rememberUpdatedState(onMapLoaded)
    Box(
        modifier
            .clipToBounds()
            .background(MapBackground)
            .onSizeChanged {
                cameraPositionState.viewport = CameraPositionState.Viewport(it.width, it.height, density, properties.maxZoomPreference)
            }
            .pointerInput(scope) { detectTapGestures { scope.tap(it) } }
            .pointerInput(scope) { detectTransformGestures { _, pan, zoom, _ -> scope.pan(pan, zoom) } },
    ) {
        if (cameraPositionState.viewport != null) {
            CompositionLocalProvider(LocalMapScope provides scope) { content() }
        }
    }
    val laidOut = cameraPositionState.viewport != null
    LaunchedEffect(laidOut) {
        if (laidOut && !scope.loaded) {
            scope.loaded = true
            loaded.value()
        }
    }
}

private val MapBackground = Color(0xFFE8EAED)

/** What a stand-in map's content reaches through LocalMapScope: its camera and its clickable polygons. */
internal class MapScope(val camera: CameraPositionState) {
    var loaded = false
    val polygons = mutableListOf<PolygonEntry>()

    /** Hands a tap to the topmost clickable polygon that contains it. */
    fun tap(at: Offset) {
        val projection = camera.projection ?: return
        polygons.lastOrNull { it.clickable && it.contains(projection, at) }?.let { it.onClick(it.polygon) }
    }

    /** Moves the camera so that the map follows a drag by pan pixels and a pinch by zoom times. */
    fun pan(pan: Offset, zoom: Float) {
        val projection = camera.projection ?: return
        val centre = projection.fromScreen(projection.width / 2f - pan.x, projection.height / 2f - pan.y)
        val p = camera.position
        camera.move(CameraUpdateFactory.newCameraPosition(CameraPosition(centre, p.zoom + log2(zoom), p.tilt, p.bearing)))
    }
}

internal val LocalMapScope = staticCompositionLocalOf<MapScope?> { null }
