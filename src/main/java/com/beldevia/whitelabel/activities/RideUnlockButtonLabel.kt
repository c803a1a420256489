/*
 * Draws the unlock-again button label as a single centered bold line. Its font size lives in
 * caller-owned state and shrinks until the text fits.
 */
package com.beldevia.whitelabel.activities

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp

import com.beldevia.whitelabel.R
import com.beldevia.whitelabel.compose.mainBackground

internal class RideUnlockButtonLabel(
    private val fontSize: MutableState<TextUnit>,
) {
    @Composable
    operator fun invoke(rowScope: RowScope) {
        Text(
            fontSize = fontSize.value,
            modifier = Modifier.padding(vertical = 10.dp),
            maxLines = 1,
            onTextLayout = { textLayout ->
                // Shrink the text until it fits on one line
                if (textLayout.hasVisualOverflow) {
                    // Each overflowing layout cuts the size by 5% and writes the state, which
                    // triggers recomposition and a new layout. For example, 20sp becomes 19sp,
                    // then 18.05sp, and shrinking stops at the first size that fits.
                    fontSize.value = fontSize.value * 0.95f
                }
            },
            text = stringResource(id = R.string.unlock_again),
            color = mainBackground,
            textAlign = TextAlign.Center,
            fontWeight = FontWeight.Bold,
        )
    }
}
