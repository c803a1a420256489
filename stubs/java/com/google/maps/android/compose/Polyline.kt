package com.google.maps.android.compose

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import com.google.android.gms.maps.model.LatLng

/*
 * Stand-in for maps-compose's Polyline (maps-compose is replaced whole; see GoogleMap): the line through
 * points, drawn on a Canvas over the stand-in map, width in pixels.
 */
@Composable
fun Polyline(points: List<LatLng>, color: Color = Color.Black, width: Float = 10f) {
    val scope = LocalMapScope.current ?: return
    Canvas(Modifier.fillMaxSize()) {
        val projection = scope.camera.projection ?: return@Canvas
        drawPath(shapePath(projection, points, close = false), color, style = Stroke(width))
    }
}
