package com.google.maps.android.compose.clustering

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.layout.layout
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.Projection
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.clustering.Cluster
import com.google.maps.android.clustering.ClusterItem
import com.google.maps.android.compose.LocalMapScope
import kotlin.math.floor
import kotlin.math.roundToInt

/*
 * Stand-in for maps-compose-utils' Clustering (replaced whole with maps-compose; see compose/GoogleMap): each
 * item inside the stand-in map's view becomes a plain tappable marker at its projected position, drawn by
 * clusterItemContent (or a plain dot); four or more items whose markers would overlap (within 40 dp) become
 * one cluster marker, drawn by clusterContent (or a circle with the count). A tap calls onClusterItemClick or
 * onClusterClick; when that returns false, the camera centres on the item, or centres and zooms in one
 * level on the cluster. Markers stand above the map's polygons and lines, and say what they are
 * (title, or "n items") to accessibility.
 */
@Composable
fun <T : ClusterItem> Clustering(
    items: Collection<T>,
    onClusterClick: (Cluster<T>) -> Boolean = { false },
    onClusterItemClick: (T) -> Boolean = { false },
    clusterContent: @Composable ((Cluster<T>) -> Unit)? = null,
    clusterItemContent: @Composable ((T) -> Unit)? = null,
) {
    val scope = LocalMapScope.current ?: return
    val camera = scope.camera
    val projection = camera.projection ?: return
    val overlap = with(LocalDensity.current) { OVERLAP.toPx() }
    for (group in groups(items, projection, overlap)) {
        if (group.size < MIN_CLUSTER_SIZE) for (item in group.members) {
            key(item) {
                MarkerBox(projection, item.position, 1f + (item.zIndex ?: 0f), (item.title?.takeIf { it.isNotEmpty() } ?: item.snippet?.takeIf { it.isNotEmpty() }), onClick = {
                    if (!onClusterItemClick(item)) camera.move(CameraUpdateFactory.newLatLngZoom(item.position, camera.position.zoom))
                }) {
                    if (clusterItemContent != null) clusterItemContent(item) else DefaultItem()
                }
            }
        } else {
            MarkerBox(projection, group.position, 1f + (group.members.maxOf { it.zIndex ?: 0f }), "${group.size} items", onClick = {
                if (!onClusterClick(group)) camera.move(CameraUpdateFactory.newLatLngZoom(group.position, camera.position.zoom + 1))
            }) {
                if (clusterContent != null) clusterContent(group) else DefaultCluster(group.size)
            }
        }
    }
}

private val OVERLAP = 40.dp
private const val MIN_CLUSTER_SIZE = 4 // as the library's DefaultClusterRenderer: fewer overlapping items stay markers

/** A marker: content anchored bottom-centre on the projected position, tappable, above the shapes. */
@Composable
private fun MarkerBox(projection: Projection, position: LatLng, z: Float, description: String?, onClick: () -> Unit, content: @Composable () -> Unit) {
    val (x, y) = projection.toScreen(position)
    Box(
        Modifier
            .zIndex(z)
            .layout { measurable, _ ->
                val placeable = measurable.measure(Constraints())
                layout(placeable.width, placeable.height) {
                    placeable.place((x - placeable.width / 2f).roundToInt(), (y - placeable.height).roundToInt())
                }
            }
            .semantics { if (description != null) contentDescription = description }
            .clickable(onClick = onClick),
    ) { content() }
}

@Composable
private fun DefaultItem() {
    Canvas(Modifier.size(24.dp)) {
        drawCircle(Color(0xFFEA4335))
        drawCircle(Color.White, style = Stroke(2.dp.toPx()))
    }
}

@Composable
private fun DefaultCluster(size: Int) {
    Box(Modifier.size(40.dp).background(Color(0xFF1A73E8), CircleShape), contentAlignment = Alignment.Center) {
        BasicText(size.toString(), style = TextStyle(color = Color.White, fontSize = 14.sp))
    }
}

/** A group of items whose markers overlap; its position is its first item's. */
private class Group<T : ClusterItem>(first: T) : Cluster<T> {
    val members = mutableListOf(first)
    private val at: LatLng = first.position
    override fun getPosition(): LatLng = at
    override fun getItems(): Collection<T> = members
    override fun getSize(): Int = members.size
}

/**
 * Groups the items on screen (with a margin of one overlap) greedily: each item not yet grouped takes
 * every other ungrouped one within the overlap distance, looked up on a grid of that size.
 */
private fun <T : ClusterItem> groups(items: Collection<T>, projection: Projection, overlap: Float): List<Group<T>> {
    val placed = ArrayList<Pair<T, Pair<Float, Float>>>()
    for (item in items) {
        val p = projection.toScreen(item.position ?: continue)
        if (p.first >= -overlap && p.second >= -overlap && p.first <= projection.width + overlap && p.second <= projection.height + overlap) placed += item to p
    }
    val grid = HashMap<Long, MutableList<Int>>()
    fun column(v: Float) = floor(v / overlap).toLong()
    fun cell(cx: Long, cy: Long) = (cx shl 32) xor (cy and 0xffffffffL)
    placed.forEachIndexed { i, (_, p) -> grid.getOrPut(cell(column(p.first), column(p.second))) { mutableListOf() } += i }
    val taken = BooleanArray(placed.size)
    val result = ArrayList<Group<T>>()
    for (i in placed.indices) {
        if (taken[i]) continue
        taken[i] = true
        val (item, p) = placed[i]
        val group = Group(item)
        val cx = column(p.first)
        val cy = column(p.second)
        for (gx in -1..1) for (gy in -1..1) {
            val near = grid[cell(cx + gx, cy + gy)] ?: continue
            for (j in near) {
                if (taken[j]) continue
                val q = placed[j].second
                val dx = q.first - p.first
                val dy = q.second - p.second
                if (dx * dx + dy * dy < overlap * overlap) {
                    taken[j] = true
                    group.members += placed[j].first
                }
            }
        }
        result += group
    }
    return result
}
