/*
 * Draws a 28×20 dp flag tile at the screen's density, filled with a hue derived from the country
 * code and labelled with that code.
 */
package com.beldevia.whitelabel.helpers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.util.Locale;

/**
 * Country flags made without images: a tile in a colour taken from the ISO code, with the code on it.
 */
public class CountryHelper {

    private CountryHelper() {
    }

    public static Drawable getCountryFlag(Context context, String iso) {
        float density = context.getResources().getDisplayMetrics().density;
        // Null becomes an empty code, which draws a tile with no text. Case and surrounding spaces
        // are normalised, so " de" and "DE" give the same tile.
        String code = iso == null ? "" : iso.trim().toUpperCase(Locale.US);
        Bitmap bitmap = Bitmap.createBitmap(Math.round(28 * density), Math.round(20 * density), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The hue depends only on the code, so a code keeps the same colour on every call.
        canvas.drawColor(Color.HSVToColor(new float[]{Math.abs(code.hashCode() * 37) % 360, 0.55f, 0.75f}));
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setFakeBoldText(true);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(bitmap.getHeight() * 0.5f);
        // Subtracting the mean of ascent and descent shifts the baseline so the middle of the text
        // sits at the tile's vertical centre.
        canvas.drawText(code, bitmap.getWidth() / 2f, bitmap.getHeight() / 2f - (paint.descent() + paint.ascent()) / 2f, paint);
        return new BitmapDrawable(context.getResources(), bitmap);
    }
}
