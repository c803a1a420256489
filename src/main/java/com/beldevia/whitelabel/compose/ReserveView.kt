/*
 * Draws the panel for a reserved vehicle: a card with the vehicle's icon, its name as a tappable
 * chip, the reservation timer, a price line and Ring and Cancel buttons, followed by a full-width
 * start-ride button. The card's contents appear only when the vehicle has an id. The start button
 * is shown either way. Each user action goes straight to a caller-supplied callback. The only
 * state held here is the rate chosen for the vehicle, which is picked on each composition by
 * matching the vehicle's type and fleet against the given rates list.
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
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.beldevia.whitelabel.R
import com.beldevia.whitelabel.data.RideType
import com.beldevia.whitelabel.models.Rate
import com.beldevia.whitelabel.models.ReservedVehicle
import com.beldevia.whitelabel.util.ImageUtils
import com.beldevia.whitelabel.util.StringUtils

/**
 * Stateless apart from the remembered rate: reserveTimer is shown exactly as passed in, so the
 * caller must recompose with a new string for the countdown to move, and primaryColor tints the
 * icons, borders and start button.
 */
@Composable
fun ReserveView(
    modifier: Modifier = Modifier,
    vehicle: ReservedVehicle?,
    reserveTimer: String,
    rates: List<Rate>,
    onVehicleNameClicked: (String)-> Unit,
    onRingClicked: ()-> Unit,
    onCancelClicked: ()-> Unit,
    onStartRideClicked: (RideType)-> Unit,
    primaryColor: Color,
) {
    Column(
        modifier = modifier.fillMaxWidth()
            .padding(bottom = 22.dp)
    ) {
        Card(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 22.dp),
            elevation = 4.dp,
            shape = RoundedCornerShape(16.dp),
            backgroundColor = mainBackground
        ) {
            Column(modifier = Modifier.padding(horizontal = 6.dp, vertical = 18.dp).fillMaxWidth()) {
                // A null vehicle and a vehicle without an id are handled the same way: the card
                // keeps its padding but is empty. Once this check passes, vehicle is non-null,
                // which is why the code below reads its fields without safe calls.
                if (vehicle?.id != null) {
                    Row(modifier = Modifier.fillMaxWidth()
                        .padding(start = 24.dp, end = 24.dp),
                        horizontalArrangement = Arrangement.Absolute.SpaceBetween,
                        verticalAlignment = Alignment.Top) {
                        // The two columns both have weight 1f, so the vehicle block and the timer
                        // block each take half of the row.
                        Column(modifier = Modifier.weight(1f),
                            horizontalAlignment = Alignment.CenterHorizontally) {
                            Text(
                                text = stringResource(R.string.reserve_title),
                                color = textColorDark,
                                fontSize = 14.sp,
                                fontWeight = FontWeight.Bold
                            )

                            Row(
                                modifier = Modifier.padding(top = 8.dp),
                                horizontalArrangement = Arrangement.Start,
                                verticalAlignment = Alignment.Top
                            ) {
                                // The numeric type picks the drawable: 5 gives the bike, 10 the
                                // electric bike, 15 the scooter and 25 the tricycle. Any other
                                // value, including null, falls back to the bike. If ImageUtils
                                // returns no bitmap, the plain bike drawable is decoded instead,
                                // without the brand coloring.
                                Image(
                                    bitmap = ImageUtils.getBrandColoredImage(LocalContext.current, when (vehicle.type) {
                                        5 -> R.drawable.icon_bike_big
                                        10 -> R.drawable.icon_electric_bike_big
                                        15 -> R.drawable.icon_scooter_big
                                        25 -> R.drawable.ic_tricycle_big
                                        else -> R.drawable.icon_bike_big
                                    })?.asImageBitmap() ?: BitmapFactory.decodeResource(LocalContext.current.resources, R.drawable.icon_bike_big).asImageBitmap(),
                                    contentDescription = null
                                )

                                // Only types 10 and 15 get the thunder badge next to the vehicle
                                // image, tinted with primaryColor. Other types show the image
                                // alone.
                                when (vehicle.type) {
                                    10-> {
                                        Icon(
                                            painter = painterResource(R.drawable.ic_thunder),
                                            contentDescription = null,
                                            tint = primaryColor
                                        )
                                    }

                                    15-> {
                                        Icon(
                                            painter = painterResource(R.drawable.ic_thunder),
                                            contentDescription = null,
                                            tint = primaryColor
                                        )
                                    }
                                }
                            }

                            // Modifier order shapes the chip. Clipping comes before the
                            // background, so the gray fill takes the pill shape. The last padding
                            // comes after the click modifier, so the tap target spans the whole
                            // chip and not just the text.
                            Text(
                                text = vehicle.name,
                                color = textColorDark,
                                fontSize = 10.sp,
                                fontWeight = FontWeight.Bold,
                                modifier = Modifier
                                    .padding(top = 7.dp)
                                    .clip(RoundedCornerShape(50))
                                    .background(grayColorBG)
                                    .clickWithRipple {
                                        // The callback receives the vehicle's display name, not
                                        // its id.
                                        onVehicleNameClicked(vehicle.name)
                                    }.padding(horizontal = 12.dp, vertical = 2.dp)
                            )
                        }

                        Column(modifier = Modifier.weight(1f),
                            horizontalAlignment = Alignment.CenterHorizontally) {
                            // The 28dp top padding pushes the timer down to sit roughly level with
                            // the vehicle image in the left column.
                            Text(
                                text = reserveTimer,
                                modifier = Modifier.padding(top = 28.dp),
                                color = textColorDark,
                                fontSize = 20.sp,
                                fontWeight = FontWeight.Bold,
                                textAlign = TextAlign.Center
                            )

                            // uppercase() without an argument uses the device's default locale, so
                            // the label's casing follows locale rules.
                            Text(
                                text = stringResource(R.string.time).uppercase(),
                                modifier = Modifier.padding(top = 10.dp),
                                color = grayIconColor,
                                fontSize = 12.sp,
                                fontWeight = FontWeight.Bold,
                                textAlign = TextAlign.Center
                            )
                        }
                    }

                    Divider(modifier = Modifier.fillMaxWidth().padding(top = 8.dp))

                    // The state is keyed on the vehicle and the rates list and the loop below only
                    // ever assigns on a match. A new vehicle or rates list therefore starts with no
                    // rate shown until one matches.
                    val currentRate = remember(vehicle, rates) {
                        mutableStateOf<Rate?>(null)
                    }

                    // pick the rate that matches the vehicle's type and fleet
                    for (rate in rates) {
                        // A rate matches only when the vehicle's type and fleet are both non-null
                        // and both equal the rate's. Every match overwrites the previous one, so
                        // the last match in list order wins. For example, if the rates are A(type
                        // 10, fleet 3) and B(type 10, fleet 3) and the vehicle has type 10 and
                        // fleet 3, B is shown.
                        if (vehicle.type != null && rate.vehicleType == vehicle.type && vehicle.fleet != null && vehicle.fleet == rate.fleet) {
                            currentRate.value = rate
                        }
                    }

                    // The first value formatted is the scan price and the second is the ride
                    // price, both in the matched rate's currency. When nothing matched, null price
                    // and currency are passed on to StringUtils.
                    Text(
                        text = stringResource(R.string.label_price_with_price_per_minut, StringUtils.convertPriceDoubleToString(currentRate.value?.scanPrice, currentRate.value?.currency), StringUtils.convertPriceDoubleToString(currentRate.value?.ridePrice, currentRate.value?.currency)),
                        modifier = Modifier
                            .padding(start = 16.dp, top = 18.dp, end = 0.dp, bottom = 0.dp),
                    )

                    // The Ring and Cancel buttons share the row equally, with an 18dp gap between
                    // them.
                    Row(
                        modifier = Modifier.padding(start = 16.dp, top = 18.dp, end = 16.dp).fillMaxWidth(),
                        horizontalArrangement = Arrangement.spacedBy(18.dp),
                        verticalAlignment = Alignment.Top
                    ) {
                        // Ring is drawn as an outlined button: mainBackground fill with a 2dp
                        // primaryColor border, and an icon followed by a label.
                        Button(
                            modifier = Modifier.weight(1f),
                            shape = RoundedCornerShape(8.dp),
                            border = BorderStroke(2.dp, primaryColor),
                            colors = ButtonDefaults.buttonColors(backgroundColor = mainBackground),
                            contentPadding = PaddingValues(vertical = 13.dp),
                            onClick = {
                                onRingClicked()
                            }
                        ) {
                            Icon(
                                painter = painterResource(R.drawable.icon_ring),
                                contentDescription = null,
                                tint = primaryColor
                            )
                            Text(
                                text = stringResource(R.string.ring),
                                modifier = Modifier.padding(start = 13.dp),
                                color = textColorDark,
                                fontSize = 16.sp,
                                fontWeight = FontWeight.Bold
                            )
                        }

                        // Cancel uses the same outline style as Ring but has a text label only,
                        // colored with primaryColor.
                        Button(
                            modifier = Modifier.weight(1f),
                            shape = RoundedCornerShape(8.dp),
                            border = BorderStroke(2.dp, primaryColor),
                            colors = ButtonDefaults.buttonColors(backgroundColor = mainBackground),
                            contentPadding = PaddingValues(vertical = 13.dp),
                            onClick = {
                                onCancelClicked()
                            }
                        ) {
                            Text(
                                text = stringResource(R.string.cancel),
                                color = primaryColor,
                                fontSize = 16.sp,
                                fontWeight = FontWeight.Bold
                            )
                        }
                    }
                }
            }
        }

        // Placed outside the card, so it is shown even when no vehicle is reserved. It always
        // reports RideType.SINGLE_RIDE. Unlike the card buttons, it is filled with primaryColor.
        Button(
            modifier = Modifier.padding(start = 22.dp, top = 22.dp, end = 22.dp, bottom = 0.dp).fillMaxWidth(),
            shape = RoundedCornerShape(8.dp),
            colors = ButtonDefaults.buttonColors(backgroundColor = primaryColor),
            contentPadding = PaddingValues(vertical = 16.dp),
            onClick = {
                onStartRideClicked(RideType.SINGLE_RIDE)
            },
            content = ComposableSingletons.ReserveView.lambda2
        )
    }
}

/**
 * The sample vehicle has type 10, so the preview shows the electric bike image with the thunder
 * badge. The rates list is empty, so no rate is matched and the price line is built from null
 * values.
 */
@Preview(showBackground = true)
@Composable
fun PreviewReserveView() {
    ReserveView(
        vehicle = ReservedVehicle().apply {
            id = "1234"
            name = "Alex's Scooter"
            type = 10
        },
        modifier = Modifier,
        reserveTimer = "15:00",
        rates = emptyList(),
        onVehicleNameClicked = {},
        onRingClicked = {},
        onCancelClicked = {},
        onStartRideClicked = {},
        primaryColor = primaryColor
    )
}
