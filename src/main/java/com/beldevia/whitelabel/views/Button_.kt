/*
 * Button that, when inflated with XML attributes, applies a font named in the CustomTextView
 * styleable through FontCacheHelper, falling back to SFProText-Regular.ttf when no path resolves.
 */
package com.beldevia.whitelabel.views

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatButton

import com.beldevia.whitelabel.R
import com.beldevia.whitelabel.util.FontCacheHelper

class Button_ : AppCompatButton {

    /**
     * Code-created buttons pass null, so they keep the default typeface.
     */
    constructor(context: Context) : super(context) {
        init(null)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(attrs)
    }

    private fun init(attrs: AttributeSet?) {
        if (attrs != null) {
            val array = context.obtainStyledAttributes(attrs, R.styleable.CustomTextView)
            // Index 1 of the styleable is read directly, and its string is mapped to a font path.
            var fontName = FontCacheHelper.getFontPath(array.getString(1))
            if (fontName == null || fontName.isEmpty()) {
                fontName = "SFProText-Regular.ttf"
            }
            val customFont = FontCacheHelper.getInstance().getAppFont(context, fontName)
            typeface = customFont
            // Recycling returns the TypedArray to its pool, so it must follow the last read.
            array.recycle()
        }
    }
}
