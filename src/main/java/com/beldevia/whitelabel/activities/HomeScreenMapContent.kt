/*
 * Draws the home map layers once the map is loaded: clustered item markers, outlines for zones
 * with status 5, and a polyline decoded from the route string. It reads externally owned State
 * values inside invoke, so Compose redraws when they change. Missing marker bitmaps fall back to a
 * small primary-colored dot, and tapping a red-stroked zone or drawing a route calls back into the
 * activity.
 */
package com.beldevia.whitelabel.activities

import android.graphics.Bitmap
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.compose.Polygon
import com.google.maps.android.compose.Polyline
import com.beldevia.whitelabel.R
import com.beldevia.whitelabel.compose.Clustering
import com.beldevia.whitelabel.data.ClusteringItem
import com.beldevia.whitelabel.models.MapZoneModel
import com.beldevia.whitelabel.util.DecoderUtil
import com.beldevia.whitelabel.util.Util
import kotlin.jvm.internal.Ref

/**
 * Replacing the list inside filteredItems is not observed; it is read only when invoke recomposes.
 */
internal class HomeScreenMapContent(private val filteredItems: Ref.ObjectRef<ArrayList<ClusteringItem>>, private val activity: HomeActivity, private val isMapLoaded: MutableState<Boolean>, private val zoneList: State<List<MapZoneModel>?>, private val rout: State<String?>) {
    @Composable
    operator fun invoke() {
        if (isMapLoaded.value) {
            Clustering(
                items = filteredItems.element,
                onClusterItemClick = ClusteringItemClickHandler(activity),
                clusterContent = { _ ->
                    val groupMarkerState = remember {
                        // remember keeps the group icon for this cluster slot, so Util builds it
                        // once rather than on each recomposition.
                        mutableStateOf(Util.createGroupIcon(activity))
                    }
                    if (groupMarkerState.value != null) {
                        // A non-null bitmap draws as a 50 dp image; a null one falls back to a 10
                        // dp dot of radius 5 dp in the primary color.
                        Canvas(
                            modifier = Modifier.size(50.dp),
                            onDraw = { drawImage(groupMarkerState.value!!.asImageBitmap()) }
                        )

                    } else Canvas(
                        Modifier.size(10.dp),
                        { drawCircle(Color(Util.getPrimaryColor()), radius = 5.dp.toPx()) }
                    )
                },
                clusterItemContent = { clusteringItem ->
                    val cachedMarkerByteArray: Bitmap? =
                        if (clusteringItem.vehicle != null) {
                            // Items with a vehicle get a marker from its charger flag, type,
                            // state, power level and gift, others get the parking marker; this
                            // result is not remembered, so Util is called on each composition.
                            val charger =
                                clusteringItem.vehicle.isHaveCharger
                            val type = clusteringItem.vehicle.type
                            val state = clusteringItem.vehicle.state
                            val power =
                                clusteringItem.vehicle.powerLevel
                            val gift =
                                clusteringItem.vehicle.gift
                            Util.createCustomMarker(
                                activity,
                                charger,
                                "1",
                                type,
                                state,
                                power,
                                gift
                            )
                        } else Util.createParkingMarker(activity)

                    if (cachedMarkerByteArray != null) Canvas(
                        Modifier.size(50.dp),
                        onDraw = { drawImage(cachedMarkerByteArray.asImageBitmap()) }
                    )

                    else Canvas(
                        Modifier.size(10.dp),
                        { drawCircle(Color(Util.getPrimaryColor()), radius = 5.dp.toPx()) }
                    )
                }
            )

            zoneList.value?.forEach {
                val polygonPoint: MutableList<LatLng> = mutableListOf()
                // Only zones with status 5 collect points; any other status leaves the list empty
                // and the zone is skipped below.
                if (it.status == 5) {
                    polygonPoint.clear()
                    // Only the first ring of the first feature is used, so extra features or holes
                    // are not drawn.
                    val coordinates: Array<Array<Double>> =
                        it.features[0].geometry.coordinates[0]
                    // Each coordinate is stored as [longitude, latitude]
                    coordinates.forEach { coordinate ->
                        polygonPoint.add(
                            LatLng(
                                coordinate[1],
                                coordinate[0]
                            )
                        )
                    }
                }
                if (polygonPoint.isNotEmpty()) {
                    // The zone's color string sets both colors: the stroke as parsed and the fill
                    // with its alpha replaced by 0.2.
                    val fillColor =
                        Color(android.graphics.Color.parseColor(it.color)).copy(alpha = 0.2f)
                    val strokeColor =
                        Color(android.graphics.Color.parseColor(it.color))
                    Polygon(
                        points = polygonPoint,
                        clickable = true,
                        fillColor = fillColor,
                        strokeColor = strokeColor,
                        strokeWidth = 2f,
                        onClick = { polygon ->
                            val redColor =
                                ContextCompat.getColor(activity, R.color.red_zone_color) and 0xffffff
                            val colorHex = String.format("#%06x", redColor)
                            val redColorValue = android.graphics.Color.parseColor(colorHex)
                            if (polygon.strokeColor == redColorValue) {
                                // The resource color is masked to RGB, formatted as #rrggbb and
                                // parsed back, forcing full alpha: 0x80FF0000 becomes 0xFFFF0000,
                                // so only an opaque matching stroke opens the dialog.
                                activity.showRedZoneDialog()
                            }
                        }
                    )
                }
            }

            // Null or blank route strings draw nothing; otherwise the string is decoded into the
            // polyline's points.
            if (!rout.value.isNullOrBlank()) DecoderUtil().decodePoly(
                rout.value
            ).let {
                Polyline(
                    points = it,
                    color = activity.primaryColor,
                    width = 10.0F
                )
                // These dismissals run during composition, so they repeat on every recomposition
                // while a route is present.
                activity.dialogFragment?.dismiss()
                activity.dismissLoadingDialog()
            }

        }
    }

}
