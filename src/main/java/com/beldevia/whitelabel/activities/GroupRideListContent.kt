/*
 * Renders the group rides in a lazy column, hands each row to the activity's item view, and
 * reports clicks by list index.
 */
package com.beldevia.whitelabel.activities

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.beldevia.whitelabel.models.Ride

@Composable
fun GroupRideListContent(
    groupRidesList: List<Ride>?,
    activity: HomeActivity,
    onItemClicked: (Int) -> Unit
) {
    LazyColumn() {
        // A null list renders as empty. The row whose index plus one equals the list size is
        // marked last.
        itemsIndexed(
            items = groupRidesList ?: listOf(),
        ) { rideIndex, groupRide ->
            activity.GroupRideItemView(
                ride = groupRide,
                rideIndex = rideIndex + 1,
                onItemClicked = remember(onItemClicked, rideIndex) {
                    {
                        // Remembered per callback and index. It reports the zero-based index,
                        // while the row label passed above is one-based.
                        onItemClicked.invoke(
                            rideIndex
                        )
                    }
                },
                isLast =
                    groupRidesList?.size == rideIndex + 1
            )
        }
    }
}
