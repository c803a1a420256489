/*
 * Radio button that sets its typeface from the CustomTextView font attribute, using
 * FontCacheHelper to map the name to a path and load the font. If the path is null or empty, the
 * regular font file is used. setboldFont replaces the typeface with the one mapped from the "bold"
 * key.
 */
package com.beldevia.whitelabel.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;

import com.beldevia.whitelabel.R;
import com.beldevia.whitelabel.util.FontCacheHelper;

public class RadioButton_ extends AppCompatRadioButton {
    public RadioButton_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    public RadioButton_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public RadioButton_(Context context) {
        super(context);
        // Made without attributes, so the inherited default typeface is kept.
        init(null);
    }

    private void init(AttributeSet attrs) {
        if (attrs != null) {
            // Reads index 1 of the CustomTextView styleable, the same styleable TextView_ reads.
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.CustomTextView);
            String fontFamilyName = typedArray.getString(1);
            fontFamilyName = FontCacheHelper.getFontPath(fontFamilyName);
            // The mapped path can be null or empty when the attribute is missing or unknown; the
            // regular font file covers both cases.
            if (fontFamilyName == null || fontFamilyName.isEmpty()) {
                fontFamilyName = "SFProText-Regular.ttf";
            }
            Typeface typeface = FontCacheHelper.getInstance().getAppFont(getContext(), fontFamilyName);
            setTypeface(typeface);
            // Recycled after reading so the TypedArray goes back to the pool.
            typedArray.recycle();
        }
    }
    public void setboldFont(){
        String fontFamilyName = FontCacheHelper.getFontPath("bold");
        Typeface typeface =  FontCacheHelper.getInstance().getAppFont(getContext(),fontFamilyName);
        setTypeface(typeface);
    }
}
