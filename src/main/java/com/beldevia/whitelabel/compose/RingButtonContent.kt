/*
 * Row content for a ring button: an icon tinted with the supplied primary color, then a bold 16sp
 * label from string resources. Both are laid out in whatever row invokes this content.
 */
package com.beldevia.whitelabel.compose

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.beldevia.whitelabel.R

internal class RingButtonContent(
    private val primaryColor: Color
) {
    @Composable
    operator fun invoke(rowScope: RowScope) {
        // A null description marks the icon as decorative, so the label after it carries the
        // meaning for accessibility.
        Icon(
            painter = painterResource(id = R.drawable.icon_ring),
            contentDescription = null,
            tint = primaryColor
        )
        // A 13dp start padding puts space between the label and the icon.
        Text(
            text = stringResource(R.string.ring),
            modifier = Modifier.padding(start = 13.dp),
            color = textColorDark,
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold
        )
    }
}
