/*
 * Builds the row content for a refresh button: a 21 dp refresh icon tinted with primaryColor,
 * whose angle follows the given Animatable.
 */
package com.beldevia.whitelabel.activities

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.beldevia.whitelabel.R

@Composable
internal fun HomeActivity.RefreshIconContent(
    rotation: Animatable<Float, AnimationVector1D>
): @Composable RowScope.() -> Unit {
    return {
        // Reading rotation.value here recomposes the icon on every animation frame, so a spin
        // driven elsewhere shows up in this icon.
        Icon(
            painter = painterResource(id = R.drawable.refresh),
            contentDescription = null,
            modifier = Modifier
                .size(21.dp)
                .rotate(rotation.value),
            tint = primaryColor,
        )
    }
}
