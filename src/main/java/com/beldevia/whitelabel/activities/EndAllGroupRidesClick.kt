/*
 * Builds a click callback that ends all rides of a group, passing the first ride of the current
 * list and its group id to onClickEndRide with the end-all type.
 */
package com.beldevia.whitelabel.activities

import android.os.Build

import androidx.annotation.RequiresApi
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.media3.common.util.UnstableApi

import com.beldevia.whitelabel.data.EndType
import com.beldevia.whitelabel.models.Ride

import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.FlowPreview

@FlowPreview
@DelicateCoroutinesApi
@UnstableApi
@RequiresApi(Build.VERSION_CODES.TIRAMISU)
@Composable
internal fun HomeActivity.EndAllGroupRidesClick(groupRidesList: State<List<Ride>?>): () -> Unit {
    return {
        // The list must be non-null and non-empty when clicked: the value is asserted non-null
        // here and index 0 is read next.
        val groupRide = groupRidesList.value!!
        onClickEndRide(
            groupRide[0],
            (if (groupRide.isNotEmpty()) groupRide[0].groupId ?: "" else ""),
            endType = EndType.GROUP_RIDE_END_ALL
        )
    }
}
