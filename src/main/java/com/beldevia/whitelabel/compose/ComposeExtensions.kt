/*
 * Adds a click modifier whose ripple is tinted with the app's primary colour from Util.
 */
package com.beldevia.whitelabel.compose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material.ripple.rememberRipple
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Color
import com.beldevia.whitelabel.util.Util

@Suppress("DEPRECATION_ERROR")
fun Modifier.clickWithRipple(onClick: () -> Unit) = composed {
        // Util.primaryColor is converted with the Color constructor each time the modifier
        // composes, so the ripple picks up its current value.
        clickable(indication = rememberRipple(color = Color(Util.primaryColor)),
            interactionSource = MutableInteractionSource(), onClick = onClick)
}
