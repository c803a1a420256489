package com.beldevia.whitelabel.compose

import androidx.compose.runtime.Composable
import com.google.maps.android.clustering.Cluster
import com.google.maps.android.clustering.ClusterItem
import com.google.maps.android.compose.MapsComposeExperimentalApi

/**
 * Clusters items on the enclosing map: clusterContent draws a cluster, clusterItemContent a single
 * item, and a tap on an item goes to onClusterItemClick.
 */
@OptIn(MapsComposeExperimentalApi::class)
@Composable
fun <T : ClusterItem> Clustering(
    items: Collection<T>,
    onClusterItemClick: (T) -> Boolean,
    clusterContent: @Composable (Cluster<T>) -> Unit,
    clusterItemContent: @Composable (T) -> Unit,
) {
    com.google.maps.android.compose.clustering.Clustering(
        items = items,
        onClusterItemClick = onClusterItemClick,
        clusterContent = clusterContent,
        clusterItemContent = clusterItemContent,
    )
}
