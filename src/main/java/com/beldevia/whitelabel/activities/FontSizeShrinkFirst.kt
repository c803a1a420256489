package com.beldevia.whitelabel.activities

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.unit.TextUnit

// Shrinks the text a little each time it overflows its bounds
private fun FontSizeShrinkFirst(fontSize: MutableState<TextUnit>): (TextLayoutResult) -> Unit = { textLayoutResult ->
    if (textLayoutResult.hasVisualOverflow) {
        // Each overflowing layout cuts the size by 5%, e.g. 20sp to 19sp.
        fontSize.value *= 0.95f
    }
}
