/*
 * Draws vehicle and parking-station markers for a clustering manager and replaces each cluster
 * bubble with one shared group icon. The library calls the before-rendered hooks when it creates a
 * marker and the updated hooks when it reuses one. Each pair therefore applies the same icon
 * logic, once to MarkerOptions and once to a live Marker. Item icons come from Util helpers,
 * chosen by whether the item carries a vehicle or a station.
 */
package com.beldevia.whitelabel.core

import android.content.Context
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.maps.android.clustering.Cluster
import com.google.maps.android.clustering.ClusterManager
import com.google.maps.android.clustering.view.DefaultClusterRenderer
import com.beldevia.whitelabel.data.ClusteringItem
import com.beldevia.whitelabel.util.Util

class RenderClusterInfoWindow(
    private val context: Context,
    map: GoogleMap?,
    clusterManager: ClusterManager<ClusteringItem>
) : DefaultClusterRenderer<ClusteringItem>(context, map, clusterManager) {


    /**
     * Every cluster gets the same group icon whatever its size, with z-index 4, lower than the 5
     * that ClusteringItem reports.
     */
    override fun onBeforeClusterRendered(
        cluster: Cluster<ClusteringItem>,
        markerOptions: MarkerOptions
    ) {
        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(Util.createGroupIcon(context)))
        markerOptions.zIndex(4F)
    }

    /**
     * This must match onBeforeClusterRendered, or reused cluster markers will look different from
     * new ones.
     */
    override fun onClusterUpdated(cluster: Cluster<ClusteringItem>, marker: Marker) {
        marker.setIcon(
            BitmapDescriptorFactory.fromBitmap(
                Util.createGroupIcon(
                    context
                )
            )
        )
        marker.zIndex = 4F
    }

    /**
     * If both a vehicle and a station are set, the station icon wins because it is applied second.
     * If neither is set, the library's default icon stays.
     */
    override fun onBeforeClusterItemRendered(item: ClusteringItem, markerOptions: MarkerOptions) {
        if (item.vehicle != null) {
            val img = Util.createCustomMarker(
                context,
                item.vehicle.isHaveCharger,
                "1", item.vehicle.type, item.vehicle.state, item.vehicle.powerLevel, item.vehicle.gift
            )
            markerOptions.icon(BitmapDescriptorFactory.fromBitmap(img))
        }
        if (item.station != null) {
            val img = Util.createParkingMarker(context)
            markerOptions.icon(BitmapDescriptorFactory.fromBitmap(img))
        }
    }

    /**
     * This mirrors onBeforeClusterItemRendered for reused markers, so keep the two identical.
     */
    override fun onClusterItemUpdated(item: ClusteringItem, marker: Marker) {
        if (item.vehicle != null) {
            val img = Util.createCustomMarker(
                context,
                item.vehicle.isHaveCharger,
                "1", item.vehicle.type, item.vehicle.state, item.vehicle.powerLevel, item.vehicle.gift
            )
            marker.setIcon(BitmapDescriptorFactory.fromBitmap(img))
        }
        if (item.station != null) {
            val img = Util.createParkingMarker(context)
            marker.setIcon(BitmapDescriptorFactory.fromBitmap(img))
        }
    }


    /**
     * Groups only merge above five items: five items draw separately, while six become one
     * cluster.
     */
    override fun shouldRenderAsCluster(cluster: Cluster<ClusteringItem>): Boolean {
        return cluster.size > 5
    }

}
