/*
 * Renders a drawable resource as a bitmap tinted with Util's brand colour, which is read at the
 * moment of the call.
 */
package com.beldevia.whitelabel.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat

object ImageUtils {

    /** The drawable tinted with the brand colour, as a bitmap; null when it can't be loaded. */
    @JvmStatic
    fun getBrandColoredImage(context: Context, @DrawableRes id: Int): Bitmap? {
        // mutate() gives this drawable its own state, so the tint does not spread to other users
        // of the same resource.
        val drawable = ContextCompat.getDrawable(context, id)?.mutate() ?: return null
        DrawableCompat.setTint(drawable, Util.getPrimaryColor())
        // Colour and some vector drawables report -1 here; that side then becomes 48 px.
        val width = drawable.intrinsicWidth.takeIf { it > 0 } ?: 48
        val height = drawable.intrinsicHeight.takeIf { it > 0 } ?: 48
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        drawable.setBounds(0, 0, width, height)
        drawable.draw(Canvas(bitmap))
        return bitmap
    }
}
