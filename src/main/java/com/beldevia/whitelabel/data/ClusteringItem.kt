/*
 * Wraps either a vehicle or a station with its position, title and snippet for the clustering
 * library. The renderer picks an icon from whichever one is non-null.
 */
package com.beldevia.whitelabel.data

import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.clustering.ClusterItem
import com.beldevia.whitelabel.models.Station
import com.beldevia.whitelabel.models.Vehicle

data class ClusteringItem(
    val vehicle: Vehicle? = null,
    val station: Station? = null,
    val itemPosition: LatLng,
    val itemTitle: String?,
    val itemSnippet: String?
) : ClusterItem {
    override fun getPosition(): LatLng = itemPosition
    override fun getTitle(): String? = itemTitle
    override fun getSnippet(): String? = itemSnippet
    /**
     * Every item reports the fixed z-index 5.
     */
    override fun getZIndex(): Float = 5.0f
}
