/*
 * Resolves a theme color attribute into a packed color int, falling back to black when the current
 * theme does not define the attribute.
 */
package com.beldevia.whitelabel.helpers

import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt

object ColorHelper {

    @ColorInt
    fun getAttributeColor(context: Context, @AttrRes colorAttr: Int): Int {
        val typedValue = TypedValue()
        val theme = context.theme
        // Passing true follows resource references, so the final resolved value lands in
        // typedValue.
        if (theme.resolveAttribute(colorAttr, typedValue, true)) {
            return typedValue.data
        } else {
            // Fallback color if the attribute is not found
            return Color.BLACK
        }
    }
}
