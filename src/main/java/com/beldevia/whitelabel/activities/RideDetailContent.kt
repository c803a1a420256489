/*
 * Builds the Compose screen for one active ride. The screen has a header with a back button and
 * the ride's position label. When the ride has a vehicle id, it also shows vehicle and passcode
 * cards, live stats, the price that matches the ride's rate, and ring and end actions. Each button
 * hands `activity` and `ride` to a separate action object. The displayed time comes from the
 * `duration` state owned by the caller, so updates to that state recompose the time text.
 */
package com.beldevia.whitelabel.activities

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Divider
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import com.beldevia.whitelabel.R
import com.beldevia.whitelabel.compose.clickWithRipple
import com.beldevia.whitelabel.compose.grayColorBG
import com.beldevia.whitelabel.compose.grayIconColor
import com.beldevia.whitelabel.compose.mainBackground
import com.beldevia.whitelabel.compose.textColorDark
import com.beldevia.whitelabel.models.Rate
import com.beldevia.whitelabel.models.Ride
import com.beldevia.whitelabel.util.StringUtils
import com.beldevia.whitelabel.util.TimeUtils
import androidx.compose.ui.res.stringResource
import java.util.Locale

/**
 * Every field comes in through the constructor. `ride` may be null, and in that case only the
 * header row is drawn. `duration` is read but never written here.
 */
class RideDetailContent(private val ride: Ride?, private val activity: HomeActivity, private val onBackPressed: () -> Unit, private val duration: MutableState<Long?>) {

    @Composable
    fun Content() {
        Column(modifier = Modifier.padding(horizontal = 6.dp, vertical = 18.dp), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            Row(modifier = Modifier
                .fillMaxWidth()
                .padding(end = 16.dp), horizontalArrangement = Arrangement.Absolute.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
                // The circular clip keeps the button's ripple round. Tapping runs the same
                // `onBackPressed` callback that is later passed to `RideEndAction`.
                IconButton(onClick = onBackPressed, modifier = Modifier
                    .clip(CircleShape), content = ComposableSingletonsHomeActivityKt.lambda_4)
                // The stored index is zero-based and the label is one-based, so index 0 is
                // formatted as ride 1 in `R.string.label_ride`.
                Text(activity.viewModel.selectedRideListIndex.value.let { stringResource(id = R.string.label_ride, it.toInt() + 1) }, color = grayIconColor, fontSize = 14.sp)
            }
            // A non-null vehicle id also proves `ride` is non-null, which lets the rest of the
            // block use `ride.` without safe calls. Without a vehicle id, nothing below the header
            // is composed.
            if (ride?.vehicle?.id != null) {
                Row(modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 24.dp, top = 35.dp, end = 24.dp), horizontalArrangement = Arrangement.Absolute.SpaceBetween, verticalAlignment = Alignment.Top) {
                    Column(horizontalAlignment = Alignment.CenterHorizontally) {
                        Text(stringResource(id = R.string.label_you_are_riding), color = textColorDark, fontWeight = FontWeight.Bold, fontSize = 14.sp)
                        // The image view is built by `RideVehicleImageFactory` from the ride given
                        // to this class.
                        AndroidView(factory = RideVehicleImageFactory(ride), modifier = Modifier.padding(top = 8.dp))
                        // The vehicle name is read from the view model's group list at the
                        // selected index, not from `ride`. If the list is null the lookup yields
                        // null, and the chip then shows an empty string.
                        val name = activity.viewModel.groupRidesList.value?.get(activity.viewModel.selectedRideListIndex.value.toInt())?.vehicle?.name
                        // Modifier order matters here. The top padding sits outside the pill, and
                        // `RoundedCornerShape(50)` rounds the corners by 50 percent so the ends
                        // are fully round. The background and click ripple are clipped to that
                        // shape, and the inner padding pads the text inside the pill. The same
                        // fallback string is handed to `CopyVehicleNameAction`.
                        Text(name ?: "", modifier = Modifier
                            .padding(top = 7.dp)
                            .clip(RoundedCornerShape(50))
                            .background(grayColorBG)
                            .clickWithRipple(CopyVehicleNameAction(activity, name ?: ""))
                            .padding(horizontal = 12.dp, vertical = 2.dp), color = textColorDark, fontWeight = FontWeight.Bold, fontSize = 10.sp)
                    }
                    Column(horizontalAlignment = Alignment.CenterHorizontally) {
                        // The passcode row appears only when the code has exactly four characters.
                        // That is what makes the fixed `[0]` to `[3]` indexing below stay in
                        // range. A code of any other length, or a null one, hides both the title
                        // and the boxes.
                        if (ride.vehicle?.passCode?.length == 4) {
                            Text(stringResource(id = R.string.passcode), color = textColorDark, fontWeight = FontWeight.Bold, fontSize = 14.sp)
                            Row(modifier = Modifier.padding(top = 9.dp), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
                                val passCode = ride.vehicle?.passCode ?: ""
                                // Each character gets its own grey rounded box. The first three
                                // use `widthIn(min = 30.dp)`, so they can grow past 30 dp.
                                Text(passCode[0].toString(), modifier = Modifier
                                    .widthIn(min = 30.dp)
                                    .clip(RoundedCornerShape(8.dp))
                                    .background(grayColorBG)
                                    .padding(vertical = 5.dp), color = textColorDark, fontSize = 20.sp, textAlign = TextAlign.Center)
                                Text(passCode[1].toString(), modifier = Modifier
                                    .padding(start = 5.dp)
                                    .widthIn(min = 30.dp)
                                    .clip(RoundedCornerShape(8.dp))
                                    .background(grayColorBG)
                                    .padding(vertical = 5.dp), color = textColorDark, fontSize = 20.sp, textAlign = TextAlign.Center)
                                Text(passCode[2].toString(), modifier = Modifier
                                    .padding(start = 5.dp)
                                    .widthIn(min = 30.dp)
                                    .clip(RoundedCornerShape(8.dp))
                                    .background(grayColorBG)
                                    .padding(vertical = 5.dp), color = textColorDark, fontSize = 20.sp, textAlign = TextAlign.Center)
                                // The fourth box uses a fixed `width(30.dp)` instead of a minimum
                                // width.
                                Text(passCode[3].toString(), modifier = Modifier
                                    .padding(start = 5.dp)
                                    .width(30.dp)
                                    .clip(RoundedCornerShape(8.dp))
                                    .background(grayColorBG)
                                    .padding(vertical = 5.dp), color = textColorDark, fontSize = 20.sp, textAlign = TextAlign.Center)
                            }
                        }
                        // The font size starts at 16 sp and is remembered across recompositions.
                        // The same state object is passed to `RideUnlockButtonLabel`.
                        val getSize = remember { mutableStateOf(16.sp) }
                        Button(onClick = UnlockRideAction(activity, ride), modifier = Modifier
                            .padding(top = 8.dp)
                            .width(135.dp), shape = RoundedCornerShape(8.dp), colors = ButtonDefaults.buttonColors(backgroundColor = activity.primaryColor), content = {
                            RideUnlockButtonLabel(
                                getSize
                            )(this)
                        })
                    }
                }

                // The stats row spreads time, distance and points across the width with space
                // between them.
                Row(modifier = Modifier
                    .padding(start = 24.dp, top = 30.dp, end = 24.dp)
                    .fillMaxWidth(), horizontalArrangement = Arrangement.Absolute.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
                    Column(horizontalAlignment = Alignment.CenterHorizontally) {
                        // A null duration is shown as 0 via `longToTimeString`.
                        Text(TimeUtils.longToTimeString(duration.value.let { it ?: 0 }), color = textColorDark, fontSize = 20.sp)
                        Text(stringResource(id = R.string.time).uppercase(Locale.ROOT), modifier = Modifier.padding(top = 5.dp), color = grayIconColor, fontSize = 12.sp)
                    }
                    Column(horizontalAlignment = Alignment.CenterHorizontally) {
                        // Distance and calories are printed with plain `toString()`, without unit
                        // formatting. The calories value sits under the points label and uses the
                        // primary color.
                        Text(ride.distance.toString(), color = textColorDark, fontSize = 20.sp)
                        Text(stringResource(id = R.string.distance_nav).uppercase(Locale.ROOT), modifier = Modifier.padding(top = 5.dp), color = grayIconColor, fontSize = 12.sp)
                    }
                    Column(horizontalAlignment = Alignment.CenterHorizontally) {
                        Text(ride.calories.toString(), color = activity.primaryColor, fontSize = 20.sp)
                        Text(stringResource(id = R.string.points).uppercase(Locale.ROOT), modifier = Modifier.padding(top = 5.dp), color = grayIconColor, fontSize = 12.sp)
                    }
                }
                Divider(modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 26.dp))

                // Pick the rate that matches this ride's vehicle type and fleet
                val selectedRate = remember { mutableStateOf(null as Rate?) }
                // Every profile rate is checked, so if several match, the last one wins. A ride
                // with a null fleet never matches. Because the state is remembered, a value set in
                // an earlier composition stays when no rate matches now.
                activity.app.userManager.profile.rates.forEach { rate ->
                    if (rate.vehicleType == ride.vehicle?.type && ride.fleet != null && ride.fleet == rate.fleet) selectedRate.value = rate
                }

                // When no rate has been selected, both the price and the currency reach
                // `convertPriceDoubleToString` as null.
                val scanPrice = StringUtils.convertPriceDoubleToString(selectedRate.value?.scanPrice, selectedRate.value?.currency)
                val ridePrice = StringUtils.convertPriceDoubleToString(selectedRate.value?.ridePrice, selectedRate.value?.currency)
                // The format takes two arguments in order, the scan price and then the ride price.
                Text(stringResource(id = R.string.label_price_with_price_per_minut, scanPrice, ridePrice), modifier = Modifier.padding(start = 16.dp, top = 18.dp))
                Row(modifier = Modifier
                    .padding(start = 16.dp, top = 18.dp, end = 16.dp)
                    .fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(18.dp), verticalAlignment = Alignment.Top) {
                    // `weight(1f)` stretches the ring button across the row. The primary-color
                    // border on a `mainBackground` fill makes it look outlined, which sets it
                    // apart from the filled unlock and end buttons.
                    Button(onClick = RideRingAction(activity, ride), modifier = Modifier.weight(1f), shape = RoundedCornerShape(8.dp), border = BorderStroke(1.dp, activity.primaryColor), colors = ButtonDefaults.buttonColors(backgroundColor = mainBackground), content = {
                        RideRingButtonLabel(activity)(this)
                    })
                }

                // `RideEndAction` receives `onBackPressed` along with the activity and ride.
                Button(onClick = RideEndAction(activity, ride, onBackPressed), modifier = Modifier
                    .padding(start = 16.dp, top = 23.dp, end = 16.dp)
                    .fillMaxWidth(), shape = RoundedCornerShape(8.dp), colors = ButtonDefaults.buttonColors(backgroundColor = activity.primaryColor), content = ComposableSingletonsHomeActivityKt.lambda_5)
            }
        }
    }
}
