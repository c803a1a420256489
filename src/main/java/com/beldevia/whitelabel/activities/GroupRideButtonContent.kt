/*
 * Builds the row content for the group ride button: a tinted icon and a bold one-line label whose
 * text depends on whether the observed ride list has entries. The lambda reads
 * groupRidesList.value during composition, so a change to that state recomposes the label. The
 * font size lives in remembered state and shrinks after layout until the label fits its width.
 */
package com.beldevia.whitelabel.activities

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.beldevia.whitelabel.R
import com.beldevia.whitelabel.compose.textColorDark
import com.beldevia.whitelabel.models.Ride

// HomeActivity.groupRideButtonContent — group ride button content: icon tinted with primaryColor and a label chosen by whether group rides exist.
fun HomeActivity.groupRideButtonContent(groupRidesList: State<List<Ride>?>): @Composable RowScope.() -> Unit = {
    Icon(
        painter = painterResource(id = R.drawable.ic_group_ride),
        contentDescription = null,
        tint = primaryColor
    )

    var fontSize by remember { mutableStateOf(20.sp) }

    val groupRides = groupRidesList.value

    Text(
        text = if (groupRides.isNullOrEmpty()) {
            // Null and empty lists both land here.
            stringResource(R.string.label_group_ride)
        } else {
            // Shown once the list holds at least one ride.
            stringResource(R.string.label_add_ride)
        },
        modifier = Modifier.padding(start = 13.dp),
        color = textColorDark,
        fontSize = fontSize,
        fontWeight = FontWeight.Bold,
        textAlign = TextAlign.Center,
        maxLines = 1,
        onTextLayout = { textLayoutResult ->
            // Shrink the label until it fits on one line
            if (textLayoutResult.didOverflowWidth) {
                // Each overflow cuts the size by 10% and recomposes, giving 20sp, 18sp, 16.2sp and
                // so on until the text fits. The size never grows back while remembered, even if a
                // shorter label replaces it.
                fontSize *= 0.9f
            }
        }
    )
}
