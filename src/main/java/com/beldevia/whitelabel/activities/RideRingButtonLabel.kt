/*
 * Draws the ring button's label: a ring icon tinted with the activity's primary color, followed by
 * a bold ring caption in the dark text color.
 */
package com.beldevia.whitelabel.activities

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.beldevia.whitelabel.R
import com.beldevia.whitelabel.compose.textColorDark

internal class RideRingButtonLabel(private val activity: HomeActivity) {
    @Composable
    operator fun invoke(rowScope: RowScope) {
        Icon(
            painter = painterResource(id = R.drawable.icon_ring),
            contentDescription = null,
            modifier = Modifier.padding(start = 13.dp),
            tint = activity.primaryColor,
        )
        Text(
            color = textColorDark,
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
            modifier = Modifier.padding(10.dp),
            text = stringResource(id = R.string.ring),
        )
    }
}
