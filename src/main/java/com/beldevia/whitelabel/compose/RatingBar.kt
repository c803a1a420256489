/*
 * Draws five tappable stars in one row. Each star compares its number with value to pick its icon
 * and tint, so a fraction is cut off: 3.5 fills stars 1 to 3.
 */
package com.beldevia.whitelabel.compose

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.Dp

/**
 * Five stars, the first value of them filled. Tapping star n reports n through onValueChange.
 */
@Composable
fun RatingBar(
    modifier: Modifier = Modifier,
    value: Float,
    emptyIcon: ImageVector,
    filledIcon: ImageVector,
    emptyMutableIconTintColor: Color,
    filledMutableIconTintColor: Color,
    starSize: Dp,
    onValueChange: (Float) -> Unit,
) {
    // The bar keeps no state of its own. The caller must pass the new value back for the stars to
    // change, and tapping the current star reports the same value again, so a rating can't be
    // cleared this way.
    Row(modifier = modifier) {
        for (star in 1..5) {
            Icon(
                imageVector = if (star <= value) filledIcon else emptyIcon,
                contentDescription = null,
                modifier = Modifier
                    .size(starSize)
                    .clickWithRipple { onValueChange(star.toFloat()) },
                tint = if (star <= value) filledMutableIconTintColor else emptyMutableIconTintColor
            )
        }
    }
}
