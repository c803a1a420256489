package com.beldevia.whitelabel.activities

import android.Manifest
import android.content.ClipData
import android.content.ClipboardManager
import android.content.pm.PackageManager
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.app.ActivityCompat
import com.google.android.gms.common.api.GoogleApiClient
import com.beldevia.whitelabel.core.UserManager
import com.beldevia.whitelabel.interfaces.IVehicleDialogActionsListener
import com.beldevia.whitelabel.interfaces.RouteListener
import com.beldevia.whitelabel.listeners.ReserveListener
import dagger.hilt.android.AndroidEntryPoint
import java.util.Date

@AndroidEntryPoint
class HomeActivity : AppCompatActivity(), UserManager.Listener,
    ReserveListener, IVehicleDialogActionsListener,
    GoogleApiClient.ConnectionCallbacks,
    GoogleApiClient.OnConnectionFailedListener, RouteListener, View.OnClickListener {

    private lateinit var myClip: ClipData
    private var myClipboard: ClipboardManager?=null

    private val isLocationPermissionGranted: Boolean
        get() {
            val permission1 = ActivityCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION
            )
            val permission2 = ActivityCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_COARSE_LOCATION
            )
            // Both fine and coarse location must be granted; holding only coarse counts as not
            // granted.
            return permission1 == PackageManager.PERMISSION_GRANTED && permission2 == PackageManager.PERMISSION_GRANTED
        }

    private fun copyTextToClipboard(textToCopy: String) {
        myClip = ClipData.newPlainText("text", textToCopy)
        myClipboard!!.setPrimaryClip(myClip)
        Toast.makeText(app, "Text Copied", Toast.LENGTH_SHORT).show()
    }

    @Composable
    fun LeaveAReviewView(modifier: Modifier = Modifier, onReportClicked: (userId: Int, rideId: Int, message: String) -> Unit) {
        // Holds the view passed back from the content, kept across recompositions.
        var view by remember { mutableStateOf< View?>(null) }
        val lastRide = app.userManager.getProfile()?.lastRide
        // A group ride sums the values of all its rides
        val cost = if (app.userManager.getProfile().lastGroupRide == null) lastRide?.cost ?: 0f else app.userManager.getProfile().lastGroupRide.sumOf { it.cost?.toDouble() ?: 0.0 }
            .toFloat()
        val distance = if (app.userManager.getProfile().lastGroupRide == null) lastRide?.distance ?: 0f else app.userManager.getProfile().lastGroupRide.sumOf { it.distance?.toDouble() ?: 0.0 }
            .toFloat()
        // A null value in any ride adds 0; sums run in Double and are narrowed back to Float.
        val calories = if (app.userManager.getProfile().lastGroupRide == null) lastRide?.calories ?: 0f else app.userManager.getProfile().lastGroupRide.sumOf { it.calories?.toDouble() ?: 0.0 }
            .toFloat()
        // For a group ride the duration spans the earliest start to the latest end, in seconds,
        // e.g. starts at 10:00:00 and 10:05:00 with ends at 10:20:00 and 10:25:30 give 1530.
        val duration =  if (app.userManager.getProfile().lastGroupRide == null) lastRide?.duration ?: 0L else {
            // A ride with no end or start date is timed against the current moment.
            val endTimeInMillis = app.userManager.getProfile().lastGroupRide.maxOf { (it.endDate ?: Date()).time }
            val startTimeInMillis = app.userManager.getProfile().lastGroupRide.minOf { (it.startDate ?: Date()).time }
            val durationInSeconds = (endTimeInMillis - startTimeInMillis) / 1000
             durationInSeconds
        }
        // The currency always comes from the last ride's fleet, even for a group ride; it is null
        // when no fleet id matches.
        val currency = app.userManager.getProfile()?.fleets?.find { it.id == lastRide?.fleet }?.currency?.text
        androidx.compose.material.Card(
            modifier = modifier
                .padding(16.dp, 0.dp, 16.dp, 22.dp)
                .fillMaxWidth(),
            shape =RoundedCornerShape(12.dp),
            elevation = 4.dp
        ) {
            LeaveAReviewViewContent(modifier, app, duration, distance, calories, { v ->
                view = v
            }, cost, currency, lastRide, onReportClicked)
        }
    }

    @Composable
    fun LeaveAReviewResultsView(duration: Long, distance: Float, calories: Float, returnView: (View) -> Unit) {
        val context = LocalView.current
        AndroidView(
            factory = { ComposeView(this@HomeActivity).apply {
                setContent {
                    LeaveAReviewResultsContent(duration, distance, calories, this@HomeActivity)
                }
                // The factory runs once per AndroidView, so the caller receives this ComposeView
                // only when it is first created.
                returnView(this)
            } }
        )
    }
}
