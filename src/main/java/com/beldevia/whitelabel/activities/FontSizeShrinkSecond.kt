package com.beldevia.whitelabel.activities

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.unit.TextUnit

// Shrinks the text a little each time it overflows its bounds
private fun FontSizeShrinkSecond(fontSize: MutableState<TextUnit>): (TextLayoutResult) -> Unit = { textLayoutResult ->
    if (textLayoutResult.hasVisualOverflow) {
        // The size has no lower bound, so text that never fits keeps shrinking.
        fontSize.value *= 0.95f
    }
}
