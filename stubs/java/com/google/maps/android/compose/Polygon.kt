package com.google.maps.android.compose

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.toArgb
import com.google.android.gms.maps.Projection
import com.google.android.gms.maps.model.LatLng

/*
 * Stand-in for maps-compose's Polygon (maps-compose is replaced whole; see GoogleMap): drawn on a Canvas over
 * the stand-in map, filled and outlined (strokeWidth in pixels). When clickable, a tap inside it calls
 * onClick with a stand-in gms Polygon that carries its points and colours.
 */
@Composable
fun Polygon(
    points: List<LatLng>,
    clickable: Boolean = false,
    fillColor: Color = Color.Black,
    strokeColor: Color = Color.Black,
    strokeWidth: Float = 10f,
    onClick: (com.google.android.gms.maps.model.Polygon) -> Unit = {},
) {
    val scope = LocalMapScope.current ?: return
    val entry = remember { PolygonEntry() }
    entry.update(points, clickable, fillColor, strokeColor, strokeWidth, onClick)
    DisposableEffect(scope, entry) {
        scope.polygons += entry
        onDispose { scope.polygons -= entry }
    }
    Canvas(Modifier.fillMaxSize()) {
        val projection = scope.camera.projection ?: return@Canvas
        val path = shapePath(projection, points, close = true)
        drawPath(path, fillColor)
        drawPath(path, strokeColor, style = Stroke(strokeWidth))
    }
}

/** A composed Polygon as the map's tap handling sees it. */
internal class PolygonEntry {
    lateinit var polygon: com.google.android.gms.maps.model.Polygon
    var clickable = false
    var onClick: (com.google.android.gms.maps.model.Polygon) -> Unit = {}

    fun update(points: List<LatLng>, clickable: Boolean, fill: Color, stroke: Color, width: Float, onClick: (com.google.android.gms.maps.model.Polygon) -> Unit) {
        if (!::polygon.isInitialized) polygon = com.google.android.gms.maps.model.Polygon(points, stroke.toArgb(), fill.toArgb(), width)
        polygon.points = points
        polygon.strokeColor = stroke.toArgb()
        polygon.fillColor = fill.toArgb()
        polygon.strokeWidth = width
        this.clickable = clickable
        this.onClick = onClick
    }

    /** Even-odd test of the tap against the polygon's outline on screen. */
    fun contains(projection: Projection, at: Offset): Boolean {
        val screen = polygon.points.map { projection.toScreen(it) }
        var inside = false
        var j = screen.size - 1
        for (i in screen.indices) {
            val (xi, yi) = screen[i]
            val (xj, yj) = screen[j]
            if ((yi > at.y) != (yj > at.y) && at.x < (xj - xi) * (at.y - yi) / (yj - yi) + xi) inside = !inside
            j = i
        }
        return inside
    }
}

/** The path through points as the projection puts them on screen. */
internal fun shapePath(projection: Projection, points: List<LatLng>, close: Boolean): Path = Path().apply {
    points.forEachIndexed { i, point ->
        val (x, y) = projection.toScreen(point)
        if (i == 0) moveTo(x, y) else lineTo(x, y)
    }
    if (close) close()
}
