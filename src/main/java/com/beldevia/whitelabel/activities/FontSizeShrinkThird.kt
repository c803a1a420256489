package com.beldevia.whitelabel.activities

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.unit.TextUnit

// Shrinks the text a little each time it overflows its bounds
private fun FontSizeShrinkThird(fontSize: MutableState<TextUnit>): (TextLayoutResult) -> Unit = { textLayoutResult ->
    if (textLayoutResult.hasVisualOverflow) {
        // Each shrink multiplies the current size again, so repeated overflows compound: 20sp,
        // 19sp, 18.05sp.
        fontSize.value *= 0.95f
    }
}
