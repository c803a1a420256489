/*
 * Draws three centered columns across the width: ride time, distance and points, each a large
 * value over a small uppercase label. The duration goes through TimeUtils, and the distance
 * through Util's measured-distance conversion and its formatter. The points are printed from the
 * raw float, and only the points value takes the activity's primary color.
 */
package com.beldevia.whitelabel.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.beldevia.whitelabel.R
import com.beldevia.whitelabel.activities.HomeActivity
import com.beldevia.whitelabel.util.TimeUtils
import com.beldevia.whitelabel.util.Util

/**
 * The finished ride's time, distance and points, the part of the review card that is shared. The
 * background is drawn here, so a capture of this view is not transparent.
 */
@Composable
fun LeaveAReviewResultsContent(duration: Long, distance: Float, calories: Float, activity: HomeActivity) {
    // SpaceBetween puts the first column at the start, the last at the end and the middle one
    // between them. The padding comes after the background, so the background also fills the
    // padded area, and there is no bottom padding.
    Row(
        Modifier.fillMaxWidth().background(mainBackground).padding(start = 16.dp, top = 20.dp, end = 16.dp),
        horizontalArrangement = Arrangement.Absolute.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            Text(TimeUtils.longToTimeString(duration), color = textColorDark, fontSize = 20.sp)
            // Kotlin's uppercase() ignores the device locale, so every label follows the same case
            // rules.
            Text(stringResource(R.string.time).uppercase(), Modifier.padding(top = 5.dp), color = grayIconColor, fontSize = 12.sp)
        }
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            Text(Util.formater.format(Util.getMeasuredDistance(distance)), color = textColorDark, fontSize = 20.sp)
            Text(stringResource(R.string.distance_nav).uppercase(), Modifier.padding(top = 5.dp), color = grayIconColor, fontSize = 12.sp)
        }
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            // Float's toString always shows a decimal part, so 12 points appear as 12.0.
            Text(calories.toString(), color = activity.primaryColor, fontSize = 20.sp)
            Text(stringResource(R.string.points).uppercase(), Modifier.padding(top = 5.dp), color = grayIconColor, fontSize = 12.sp)
        }
    }
}
