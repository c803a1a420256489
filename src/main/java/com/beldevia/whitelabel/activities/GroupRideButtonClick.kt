/*
 * Builds a click callback that starts a group ride through onRideBtnClick, passing the group id of
 * the first listed ride.
 */
package com.beldevia.whitelabel.activities

import android.os.Build

import androidx.annotation.RequiresApi
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.media3.common.util.UnstableApi

import com.beldevia.whitelabel.data.RideType
import com.beldevia.whitelabel.models.Ride

import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.FlowPreview

@FlowPreview
@DelicateCoroutinesApi
@UnstableApi
@RequiresApi(Build.VERSION_CODES.TIRAMISU)
@Composable
private fun HomeActivity.GroupRideButtonClick(groupRidesList: State<List<Ride>?>): () -> Unit {
    return {
        val list = groupRidesList.value
        // A null or empty list sends an empty id instead of reading index 0.
        onRideBtnClick(
            RideType.GROUP_RIDE,
            (if (list?.isNotEmpty() == true) list[0].groupId else "")
        )
    }
}
