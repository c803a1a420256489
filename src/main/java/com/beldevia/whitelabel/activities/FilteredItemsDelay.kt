package com.beldevia.whitelabel.activities

import com.beldevia.whitelabel.data.ClusteringItem

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.delay

// HomeActivity.filteredItemsDelay — waits 5 seconds then assigns the provided cluster items to filteredItems.
suspend fun HomeActivity.filteredItemsDelay(
    filteredItems: Ref.ObjectRef<ArrayList<ClusteringItem>>,
    items: ArrayList<ClusteringItem>
) {
    // If the coroutine is cancelled during this wait, nothing is assigned.
    delay(5000)
    // This stores the same list reference, not a copy.
    filteredItems.element = items
}
