/*
 * Shows the card for a ride in progress: the vehicle's icon and name, its passcode, an unlock
 * button, live elapsed time, distance, points, the price from the matching rate, any discount, and
 * a ring button, with an end-ride button below the card. Taps only call the caller's callbacks,
 * each given the Ride, the vehicle id or an end type, so the composable keeps no ride state of its
 * own. The one local state is the elapsed-seconds counter. It starts from the ride's duration, a
 * LaunchedEffect keyed on it rewrites it about once a second from the ride's creation time, and a
 * lifecycle observer rewrites it on resume. The preview builds a sample Ride whose vehicle is both
 * discounted and a gift, so the discount label appears.
 */
package com.beldevia.whitelabel.compose

import android.graphics.BitmapFactory
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.beldevia.whitelabel.R
import com.beldevia.whitelabel.data.EndType
import com.beldevia.whitelabel.models.Rate
import com.beldevia.whitelabel.models.Ride
import com.beldevia.whitelabel.models.Vehicle
import com.beldevia.whitelabel.util.ImageUtils
import com.beldevia.whitelabel.util.StringUtils
import com.beldevia.whitelabel.util.TimeUtils
import kotlinx.coroutines.delay
import java.util.Date

//region previews

@Preview
@Composable
fun SingleRideViewPreview() = SingleRideView(
    Modifier, singleRideView = Ride().apply {
        // A value above zero wins over the vehicle's gift discount, so this preview's label shows
        // 15, not 50.
        applyDiscountNumber = 15
        // The vehicle is built separately and assigned at the end, so the second apply below can
        // still change it.
        val previewVehicle = Vehicle().apply {
            id = "1234"
            name = "Alex's Scooter"
            passCode = "7823"
            created = Date()
        }
        // Calories is shown through Float.toString, so 10000F appears as "10000.0" under the
        // points label.
        calories = 10000F
        duration = 5000
        // Type 10 selects the electric bike icon and also adds the thunder icon.
        previewVehicle.apply {
            type = 10
            gift = true
            giftDiscount = 50
        }
        vehicle = previewVehicle
    },
    primaryColor,
    emptyList(),
    {},
    {},
    {},
    {},
    { _, _ -> }

)

//endregion

@Composable
fun SingleRideView(
    modifier: Modifier,
    singleRideView: Ride,
    primaryColor: Color,
    rates: List<Rate>,
    onVehicleNameClicked: (vehicleId: String) -> Unit,
    onUnlockClicked: (singleRideView: Ride) -> Unit,
    onPauseClicked: () -> Unit,
    onRingClicked: (singleRideView: Ride) -> Unit,
    onEndRideClicked: (singleRideView: Ride, endType: EndType) -> Unit
) {

    //region variables

    val lifecycleOwner = LocalLifecycleOwner.current
    // a mutable state of time that triggers recomposition on every tick
    var timeElapsedString by remember { mutableStateOf(singleRideView.duration) }

    //endregion

    //TICKER
    LaunchedEffect(timeElapsedString) {
        // Each run waits, then writes a new value, which changes the effect's key, so Compose
        // cancels this run and starts a new one; that restart is the ticking loop.
        delay(1000)
        // Whole seconds since creation plus one; a ride created 5.4 s ago gives 5400 / 1000 + 1 =
        // 6. With no creation time, the count runs from epoch 0.
        timeElapsedString = (Date().time - (singleRideView.created?.time ?: 0L))/1000 + 1
    }
    // Keeps the elapsed time in sync when the app is resumed
    DisposableEffect(lifecycleOwner) {
        // Only ON_RESUME is handled, and it recomputes the seconds without the +1, so the counter
        // matches the wall clock again after time spent in the background.
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) {
                timeElapsedString = (Date().time - (singleRideView.created?.time ?: 0L)) / 1000
            }
        }
        // The observer is added when the effect starts and removed in onDispose. Keying on
        // lifecycleOwner moves it to a new owner if the owner changes.
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose {
            lifecycleOwner.lifecycle.removeObserver(observer)
        }
    }

    // The outer column holds the ride card and, below it, the end-ride button.
    Column(
        modifier = modifier.fillMaxWidth().padding(bottom = 22.dp)
    ) {
        // Outer padding comes before fillMaxWidth, so the card sits 22 dp in from each side and 22
        // dp above the end button.
        Card(
            Modifier.padding(bottom = 22.dp).fillMaxWidth().padding(horizontal = 22.dp),
            shape = RoundedCornerShape(16.dp),
            backgroundColor = mainBackground,
            elevation = 4.dp
        ) {

            Column(
                Modifier.padding(horizontal = 6.dp, vertical = 18.dp)
            ) {

                // Everything in the card depends on the vehicle having an id. Without one the card
                // is empty, but the end-ride button below still shows.
                if (singleRideView.vehicle?.id != null) {
                    Row (
                        Modifier.fillMaxWidth().padding(start = 24.dp, end = 24.dp),
                        horizontalArrangement = Arrangement.Absolute.SpaceBetween,
                        verticalAlignment = Alignment.Top
                    ) {

                        // Left column: the riding label, the vehicle icon and the tappable vehicle
                        // name.
                        Column(
                                horizontalAlignment = Alignment.CenterHorizontally
                        ) {

                            Text(stringResource(R.string.label_you_are_riding),
                                color = textColorDark,
                                fontSize = 14.sp,
                                fontWeight = FontWeight.Bold
                            )

                            Row (
                                Modifier.padding(top = 8.dp),
                                horizontalArrangement = Arrangement.Start,
                                verticalAlignment = Alignment.Top
                            ) {

                                //region variables

                                val icon = when (singleRideView.vehicle?.type) {
                                    5 -> R.drawable.icon_bike_big
                                    10 -> R.drawable.icon_electric_bike_big
                                    15 -> R.drawable.icon_scooter_big
                                    25 -> R.drawable.ic_tricycle_big
                                    else -> R.drawable.icon_bike_big
                                }
                                val context = LocalContext.current
                                // ImageUtils supplies a brand-colored bitmap. If it returns null,
                                // the plain bike drawable is decoded instead, whatever icon was
                                // selected above.
                                val bitmap = ImageUtils.getBrandColoredImage(context, icon)?.asImageBitmap()
                                    ?: BitmapFactory.decodeResource(context.resources, R.drawable.icon_bike_big).asImageBitmap()

                                //endregion

                                Image(
                                    bitmap,
                                    null
                                )

                                // The thunder icon, tinted with the primary color, appears only
                                // for types 10 and 15.
                                if (singleRideView.vehicle?.type == 10 || singleRideView.vehicle?.type == 15) {
                                    Icon(
                                        painterResource(R.drawable.ic_thunder),
                                        null,
                                        tint = primaryColor
                                    )
                                }
                            }

                            // The name is drawn as a gray pill. Clip and background come before
                            // the click modifier and the inner padding, so the ripple and the tap
                            // area cover the whole pill. A tap calls back only when the vehicle id
                            // is non-null.
                            Text(
                                singleRideView.vehicle?.name ?: "",
                                Modifier.padding(top = 7.dp)
                                    .clip(RoundedCornerShape(50))
                                    .background(grayColorBG)
                                    .clickWithRipple { singleRideView.vehicle?.id?.let { onVehicleNameClicked(it) } }
                                    .padding(horizontal = 12.dp, vertical = 2.dp),
                                color = textColorDark,
                                fontSize = 10.sp,
                                fontWeight = FontWeight.Bold
                            )
                        }

                        // Right column: the optional passcode digits above the unlock button.
                        Column (
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {

                            // The passcode block shows only when the code is exactly four
                            // characters. This check also keeps the !! below from failing within
                            // the same composition.
                            if (singleRideView.vehicle?.passCode?.length == 4) {

                                Text(stringResource(R.string.passcode),
                                    color = textColorDark,
                                    fontSize = 14.sp,
                                    fontWeight = FontWeight.Bold
                                )

                                Row(
                                    Modifier.padding(top = 9.dp),
                                    horizontalArrangement = Arrangement.Absolute.spacedBy(5.dp),
                                    verticalAlignment = Alignment.CenterVertically
                                ) {

                                    // Each character gets its own rounded box at least 30 dp wide,
                                    // so "7823" draws four boxes 5 dp apart.
                                    singleRideView.vehicle!!.passCode!!.forEach {
                                        Text(
                                            it.toString(),
                                            Modifier.widthIn(min = 30.dp).clip(
                                                RoundedCornerShape(8.dp)
                                            ).background(grayColorBG).padding(vertical = 5.dp),
                                            color = textColorDark,
                                            fontSize = 20.sp,
                                            textAlign = TextAlign.Center
                                        )
                                    }
                                }
                            }

                            // remember keeps one state object across recompositions, starting at
                            // 16 sp. UnlockButtonContent gets that object, not a snapshot of its
                            // value.
                            val textSize = remember { mutableStateOf(16.sp) }

                            Button(
                                onClick = { onUnlockClicked(singleRideView) },
                                modifier = Modifier.padding(top = 8.dp).width(155.dp),
                                shape = RoundedCornerShape(8.dp),
                                colors = ButtonDefaults.buttonColors(
                                    backgroundColor = primaryColor
                                ),
                                contentPadding = PaddingValues(5.dp)
                            ) {
                                // UnlockButtonContent returns a content function, which is called
                                // here with the button's RowScope.
                                UnlockButtonContent(textSize)(this)

                            }
                        }
                    }

                    // Stats row: time, distance and points, spread across the card's width.
                    Row (
                        Modifier.padding(start = 16.dp, top = 30.dp, end = 16.dp).fillMaxWidth(),
                        horizontalArrangement = Arrangement.Absolute.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically
                    ) {

                        Column (
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {

                            // The counter holds seconds, formatted by TimeUtils. The fixed "05:12"
                            // is shown only while the counter is null.
                            Text(timeElapsedString?.let { TimeUtils.longToTimeString(it) }
                                ?: "05:12",
                                color = textColorDark,
                                fontSize = 20.sp
                            )

                            Text(stringResource(R.string.time).uppercase(),
                                Modifier.padding(top = 5.dp),
                                color = grayIconColor,
                                fontSize = 12.sp
                            )
                        }

                        Column (
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {

                            // Distance is printed through toString, with no unit or rounding
                            // applied here.
                            Text(singleRideView.distance.toString(),
                                color = textColorDark,
                                fontSize = 20.sp
                            )

                            Text(stringResource(R.string.distance_nav).uppercase(),
                                Modifier.padding(top = 5.dp),
                                color = grayIconColor,
                                fontSize = 12.sp
                            )
                        }

                        Column (
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {

                            Text(
                                singleRideView.calories.toString(),
                                color = primaryColor,
                                fontSize = 20.sp
                            )

                            Text(stringResource(R.string.points).uppercase(),
                                Modifier.padding(top = 5.dp),
                                color = grayIconColor,
                                fontSize = 12.sp
                            )
                        }
                    }

                    // The divider separates the stats from the price and action rows.
                    Divider(
                        modifier = Modifier.fillMaxWidth().padding(top = 26.dp)
                    )

                    // This is recomputed on every composition, so it is null when the current
                    // rates list has no matching entry.
                    var ridePrice: Rate? = null

                    // A rate matches only when both the vehicle type and a non-null fleet equal
                    // the rate's values. The loop runs through every rate, so when there are
                    // duplicates the last match wins.
                    rates.forEach {
                        if (singleRideView.vehicle != null && singleRideView.vehicle!!.type == it.vehicleType) {
                            if (singleRideView.fleet != null && singleRideView.fleet == it.fleet) {
                                ridePrice = it
                            }
                        }
                    }

                    Row (
                        Modifier.fillMaxWidth().padding(start = 16.dp, top = 22.dp, end = 16.dp),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically
                    ) {

                        // Both prices are formatted even when no rate matched. In that case
                        // StringUtils receives nulls for the price and currency.
                        val scanPriceString = StringUtils.convertPriceDoubleToString(ridePrice?.scanPrice, ridePrice?.currency)
                        val ridePriceString = StringUtils.convertPriceDoubleToString(ridePrice?.ridePrice, ridePrice?.currency)

                        // The scan price and the per-minute price fill the two slots of one
                        // localized label.
                        Text(
                            stringResource(R.string.label_price_with_price_per_minut, scanPriceString, ridePriceString)
                        )

                        // The discount label shows when a positive applied discount exists or the
                        // vehicle is a gift. The applied discount takes precedence; otherwise the
                        // gift discount is used, or 0 if it is null, so a gift vehicle with no
                        // gift discount shows 0.
                        if (((singleRideView.applyDiscountNumber ?: 0) > 0) || singleRideView.vehicle?.gift == true) {
                            Text(
                                stringResource(
                                    R.string.label_ride_view_discount,
                                    if ((singleRideView.applyDiscountNumber ?: 0) > 0) singleRideView.applyDiscountNumber ?: 0 else singleRideView.vehicle?.giftDiscount ?: 0,
                                    "%"
                                ),
                                fontWeight = FontWeight.Bold
                            )
                        }
                    }

                    // This row holds only the ring button, which weight(1f) stretches to the row's
                    // full width.
                    Row(
                        Modifier.padding(start = 16.dp, top = 22.dp, end = 16.dp).fillMaxWidth(),
                        horizontalArrangement = Arrangement.spacedBy(22.dp),
                        verticalAlignment = Alignment.Top
                    ) {

                        // The ring button is outlined in the primary color on the card background,
                        // set apart from the filled unlock and end buttons.
                        Button(
                            onClick = { onRingClicked(singleRideView) },
                            modifier = Modifier.weight(1f),
                            shape = RoundedCornerShape(8.dp),
                            border = BorderStroke(1.dp, primaryColor),
                            colors = ButtonDefaults.buttonColors(
                                backgroundColor = mainBackground
                            ),
                            contentPadding = PaddingValues(vertical = 13.dp)
                        ) {
                            // RingButtonContent is built with the primary color and then called
                            // with the button's RowScope.
                            RingButtonContent(primaryColor)(this)
                        }
                    }
                }
            }
        }

        // The end-ride button sits outside the card, so it shows even when there is no vehicle id.
        // It always passes EndType.SINGLE_RIDE_END along with the ride.
        Button(
            onClick = { onEndRideClicked(singleRideView, EndType.SINGLE_RIDE_END) },
            modifier = Modifier.padding(horizontal = 22.dp).fillMaxWidth(),
            shape = RoundedCornerShape(8.dp),
            colors = ButtonDefaults.buttonColors(
                backgroundColor = primaryColor
            ),
            contentPadding = PaddingValues(vertical = 16.dp)
        ) {
            // The button's label content is a shared composable lambda, called with this button's
            // RowScope.
            ComposableSingletons.SingleRideView.lambda1(this)
        }
    }
}
