package com.beldevia.whitelabel.activities

import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.google.android.gms.common.api.GoogleApiClient
import com.beldevia.whitelabel.R
import com.beldevia.whitelabel.compose.primaryTextColor
import com.beldevia.whitelabel.compose.textColorDark
import com.beldevia.whitelabel.core.UserManager
import com.beldevia.whitelabel.data.EndType
import com.beldevia.whitelabel.interfaces.IVehicleDialogActionsListener
import com.beldevia.whitelabel.interfaces.RouteListener
import com.beldevia.whitelabel.listeners.ReserveListener
import com.beldevia.whitelabel.models.Ride
import com.beldevia.whitelabel.util.ImageUtils
import com.beldevia.whitelabel.util.TimeUtils
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.delay

@AndroidEntryPoint
class HomeActivity : AppCompatActivity(),
        UserManager.Listener,
        ReserveListener,
        IVehicleDialogActionsListener,
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener,
        RouteListener,
        View.OnClickListener {

    val primaryColor = com.beldevia.whitelabel.compose.primaryColor

    companion object {
        /**
         * groupId defaults to an empty string, so GROUP_ID is always in the bundle. Only the QR
         * number may be null.
         */
        fun createArgs(number: String?, unlockByCode: Boolean, rideType: String, groupId: String = ""): Bundle {
            val args = Bundle()
            args.putString("extra_qr_code", number)
            args.putBoolean("extra_qr_by_code", unlockByCode)
            args.putString("RIDE_TYPE", rideType)
            args.putString("GROUP_ID", groupId)
            return args
        }
    }

    /**
     * One row of a group ride list: an end-ride button, the vehicle icon, the ride label with a
     * live duration, and an info button that calls onItemClicked.
     */
    @Composable
    fun GroupRideItemView(
        ride: Ride,
        rideIndex: Int,
        onItemClicked: () -> Unit,
        isLast: Boolean,
    ) {
        // The duration is held in state so that rewriting it recomposes the label.
        val updateTime = remember { mutableStateOf(ride.duration) }

        // Refreshes the shown duration once a second; each new value restarts this effect
        LaunchedEffect(updateTime.value) {
            // Ticking continues only while ride.duration returns a new value; if it returns the
            // same value, the key is unchanged and the effect is not relaunched.
            delay(1000)
            updateTime.value = ride.duration
        }

        val lifecycleOwner = LocalLifecycleOwner.current
        // Keyed on the lifecycle owner: if the owner changes, the old observer is removed and a
        // new one is added, so no observer outlives this item.
        DisposableEffect(lifecycleOwner) {
            val observer = LifecycleEventObserver { _, event ->
                when (event) {
                    // On resume, the value is written again so the label picks up time that passed
                    // while paused, which can also restart the ticking effect.
                    Lifecycle.Event.ON_RESUME -> {
                        if (ride.startTime == null) {
                            updateTime.value = null
                        }
                        updateTime.value = ride.duration
                    }

                    else -> {

                    }
                }
            }

            lifecycleOwner.lifecycle.addObserver(observer)

            onDispose {
                lifecycleOwner.lifecycle.removeObserver(observer)
            }
        }
        Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 20.dp, top = 20.dp, end = 10.dp, bottom = 20.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The ride ID and the current ride are both set before onClickEndRide is called,
                // so they are already in place when the group end flow runs.
                Button(
                    onClick = {
                        viewModel.rideToRemoveId.value = ride.id
                        app.userManager.setRide(ride)
                        onClickEndRide(ride, endType = EndType.GROUP_RIDE_END)
                    }, modifier = Modifier.width(100.dp),
                    shape = RoundedCornerShape(8.dp),
                    colors = ButtonDefaults.buttonColors(
                        backgroundColor = primaryColor
                    ),
                ) {
                    CircularProgressIndicator(
                        color = Color.Unspecified, strokeWidth = 2.dp,
                        modifier = Modifier.size(20.dp)
                    )
                }
                val context = LocalContext.current
                // Vehicle types 5, 10, 15 and 25 pick their own icons; a null vehicle or any other
                // type uses the bike icon.
                val bitmap = when (ride.vehicle?.type) {
                    5 -> ImageUtils.getBrandColoredImage(context, R.drawable.icon_bike)?.asImageBitmap()
                    10 -> ImageUtils.getBrandColoredImage(context, R.drawable.icon_electric_bike)?.asImageBitmap()
                    15 -> ImageUtils.getBrandColoredImage(context, R.drawable.icon_electric_scooter)?.asImageBitmap()
                    25 -> ImageUtils.getBrandColoredImage(context, R.drawable.ic_tricycle)?.asImageBitmap()
                    else -> ImageUtils.getBrandColoredImage(context, R.drawable.icon_bike)?.asImageBitmap()
                }

                // If the brand-coloured image is null, the plain bike drawable is decoded instead,
                // so the row still shows an icon.
                Image(
                    bitmap = bitmap
                        ?: BitmapFactory.decodeResource(
                            context.resources,
                            R.drawable.icon_bike
                        ).asImageBitmap(), contentDescription = null,
                    modifier = Modifier.padding(start = 30.dp)
                )
                // A null duration is shown as 0; rideIndex is passed to the label exactly as the
                // caller gives it.
                Text(
                    text = stringResource(
                        R.string.label_ride_with_time,
                        rideIndex,
                        TimeUtils.longToTimeString(updateTime.value ?: 0)
                    ),
                    modifier = Modifier
                        .padding(start = 15.dp)
                        .weight(1f),
                    color = textColorDark,
                    fontSize = 14.sp,
                    textAlign = TextAlign.Start
                )
                IconButton(
                    onClick = { onItemClicked.invoke() },
                    Modifier
                        .padding(start = 5.dp)
                        .clip(shape = CircleShape)
                ) {
                    Icon(
                        tint = primaryTextColor,
                        painter = painterResource(id = R.drawable.ic_actionbar_info),
                        contentDescription = "Arrow Back Icon"
                    )
                }
            }
            // A divider is drawn only between rows, never under the last one.
            if (!isLast) {
                Divider(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 20.dp),
                )
            }
        }
    }
}
