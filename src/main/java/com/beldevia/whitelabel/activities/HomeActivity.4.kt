package com.beldevia.whitelabel.activities

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.PowerManager
import android.view.PixelCopy
import android.view.View
import android.view.Window
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.google.android.gms.common.api.GoogleApiClient
import com.beldevia.whitelabel.R
import com.beldevia.whitelabel.compose.mainBackground
import com.beldevia.whitelabel.core.UserManager
import com.beldevia.whitelabel.interfaces.IVehicleDialogActionsListener
import com.beldevia.whitelabel.interfaces.RouteListener
import com.beldevia.whitelabel.listeners.ReserveListener
import com.beldevia.whitelabel.models.Ride
import com.beldevia.whitelabel.util.Util
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.delay

@Suppress("DEPRECATION")
@AndroidEntryPoint
class HomeActivity : AppCompatActivity(), UserManager.Listener,
    ReserveListener, IVehicleDialogActionsListener, GoogleApiClient.ConnectionCallbacks,
    GoogleApiClient.OnConnectionFailedListener, RouteListener, View.OnClickListener {

    companion object {
        private const val EXTRA_QR_CODE = "extra_qr_code"
        private const val EXTRA_QR_BY_CODE = "extra_qr_by_code"
        private const val RIDE_TYPE = "RIDE_TYPE"
        private const val GROUP_ID = "GROUP_ID"
        /**
         * The number may be null, and groupId defaults to an empty string.
         */
        fun createArgs(number: String?, unlockByCode: Boolean, rideType: String, groupId: String = ""): Bundle {
            return Bundle().apply {
                putString(EXTRA_QR_CODE, number)
                putBoolean(EXTRA_QR_BY_CODE, unlockByCode)
                putString(RIDE_TYPE, rideType)
                putString(GROUP_ID, groupId)
            }
        }
    }

    lateinit var list: Array<String>

    fun shareResults(view: View) {
        captureView(view, window) { bitmap ->
            Util.shareBitmap(bitmap, this@HomeActivity)
        }
    }

    private fun captureView(view: View, window: Window, bitmapCallback: (Bitmap) -> Unit) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The bitmap matches the view size, so the view must already be laid out with a
            // non-zero width and height.
            val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            val locationOfViewInWindow = IntArray(2)
            view.getLocationInWindow(locationOfViewInWindow)
            val onPixelCopyFinishedListener: PixelCopy.OnPixelCopyFinishedListener =
                PixelCopy.OnPixelCopyFinishedListener { copyResult ->
                    if (copyResult == PixelCopy.SUCCESS) {
                        // The callback runs only on SUCCESS. Any other result drops the bitmap,
                        // and the caller never hears back.
                        bitmapCallback(bitmap)
                    }
                    // possible to handle other result codes ...
                }
            // The source rect is in window coordinates. A view at (0, 200) sized 1080x600 copies
            // (0, 200, 1080, 800). The main-looper handler delivers the result on the main thread.
            PixelCopy.request(
                window, Rect(
                    locationOfViewInWindow[0], locationOfViewInWindow[1],
                    locationOfViewInWindow[0] + view.width, locationOfViewInWindow[1] + view.height
                ), bitmap, onPixelCopyFinishedListener,
                Handler(Looper.getMainLooper())
            )
        } else {
            // Before API 26 the view is drawn directly into a bitmap
            val bitmap =
                Bitmap.createBitmap(view.width, view.height, Bitmap.Config.RGB_565)
            val canvas = Canvas(bitmap)
            view.draw(canvas)
            // Detaches the bitmap from the canvas once drawing is done.
            canvas.setBitmap(null)
            bitmapCallback(bitmap)
        }
    }

    @Composable
    fun RideDetailView(
        onBackPressed: () -> Unit
    ) {
        val ride = viewModel.groupRidesList.value?.get(viewModel.selectedRideListIndex.value.toInt())
        var internalRideSeconds by remember {
            // Seeded once from the ride's duration. Remember keeps the counter across
            // recompositions, so later duration changes are not picked up.
            mutableStateOf(ride!!.duration)
        }
        // Keyed on the counter, so each change restarts this effect. Each run waits one second,
        // adds one, and so schedules the next run, giving a one-second tick (duration 60 shows 61
        // after a second). A completed ride returns before the delay, which ends the chain.
        LaunchedEffect(internalRideSeconds) {
            if (ride?.status == "completed")
                return@LaunchedEffect
            delay(1000L)
            internalRideSeconds = internalRideSeconds + 1
        }

        val lifecycleOwner = LocalLifecycleOwner.current
        DisposableEffect(lifecycleOwner) {
            val observer = LifecycleEventObserver { owner, event ->
                if (event == Lifecycle.Event.ON_STOP) {
                    val ride = ride ?: return@LifecycleEventObserver
                    // Only an owner that is a Context gets past this line. Any other owner returns
                    // without starting anything.
                    val context = owner as? Context ?: return@LifecycleEventObserver
                    val pm = context
                        .getSystemService(Context.POWER_SERVICE) as PowerManager

                    // The service starts only when the ride is not completed and the screen is off
                    // at ON_STOP. Leaving the screen while it is still on starts nothing. The
                    // current elapsed seconds are passed so the count can continue from there.
                    if (ride.status != "completed" && !pm.isInteractive) {
                        Toast.makeText(
                            context,
                            context.getString(R.string.background_running_disabled),
                            Toast.LENGTH_LONG
                        ).show()
                        Util.startBackgroundServiceBasedOnApi(
                            context,
                            ride.motorBike.bikeId,
                            ride.id, ride.motorBike.current_battery,
                            internalRideSeconds
                        )
                    }
                }
            }
            lifecycleOwner.lifecycle.addObserver(observer)
            // Removing the observer on dispose, or when the owner changes, keeps a single observer
            // per owner.
            onDispose {
                lifecycleOwner.lifecycle.removeObserver(observer)
            }
        }

        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.TopStart
        ) {
            Card(
                modifier = Modifier
                    .padding(bottom = 22.dp)
                    .fillMaxWidth()
                    .align(Alignment.BottomCenter)
                    .padding(horizontal = 22.dp),
                shape = RoundedCornerShape(16.dp),
                backgroundColor = mainBackground,
                elevation = 4.dp
            ) {
                RideDetailComposable(
                    ride,
                    timerSeconds = internalRideSeconds,
                    this@HomeActivity
                ) {
                    onBackPressed()
                }
            }
        }
    }

    @Composable
    fun GroupRideListView(
        list: List<Ride>?,
        onItemClicked: (Int) -> Unit
    ) {
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 22.dp),
            shape = RoundedCornerShape(16.dp),
            backgroundColor = mainBackground,
            elevation = 4.dp,

            ) {
            GroupRideListComposable(list, this@HomeActivity) { index ->
                onItemClicked(index)
            }
        }
    }
}
