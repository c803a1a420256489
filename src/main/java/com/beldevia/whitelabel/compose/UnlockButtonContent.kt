/*
 * Unlock button label whose font size lives in state owned by the caller, so each reduction lasts
 * across recompositions. When the layout overflows, it writes a smaller size. That state change
 * triggers recomposition and a new layout, and the loop repeats until the text fits on one line.
 */
package com.beldevia.whitelabel.compose

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit
import com.beldevia.whitelabel.R

/**
 * Single-line label that shrinks its font by 5% each time the text overflows.
 */
internal class UnlockButtonContent(
    private val fontSize: MutableState<TextUnit>
) {
    @Composable
    operator fun invoke(rowScope: RowScope) {
        Text(
            text = stringResource(R.string.unlock_again),
            color = mainBackground,
            fontSize = readFontSize(fontSize),
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
            maxLines = 1,
            onTextLayout = { result ->
                if (result.hasVisualOverflow) {
                    // The current state value is read here rather than a captured one, so
                    // successive shrinks compound: 20sp becomes 19sp, then 18.05sp.
                    val fontSizeVal = readFontSize(fontSize)
                    writeFontSize(
                        fontSize,
                        fontSizeVal.times(0.95f)
                    )
                }
            }
        )
    }
}

internal fun readFontSize(fontSize: MutableState<TextUnit>): TextUnit = fontSize.value

internal fun writeFontSize(fontSize: MutableState<TextUnit>, value: TextUnit) {
    fontSize.value = value
}
