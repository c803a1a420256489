/*
 * Draws a filled circle in the background color with a short white label centered on it. Text size
 * and width are cached against the canvas size and worked out again only when that size changes or
 * setName resets the cache. setAlpha and setColorFilter do nothing.
 */
package com.beldevia.whitelabel.views;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

public class NameDrawable extends Drawable {
    private final Paint p = new Paint();
    private int backgroundColor;
    private String shortName;
    private float size;
    /**
     * lastWidth and lastHeight are the cache keys for size and textWidth.
     */
    private float lastWidth;
    private float lastHeight;
    private float textWidth;


    public NameDrawable() {
        backgroundColor = 0xFF333333;
        shortName = " ";
    }
    public NameDrawable(String label, int bgColor) {
        this.shortName = label;
        this.backgroundColor = bgColor;
    }

    @Override
    public void setAlpha(int alpha) {
    }
    @Override
    public void setColorFilter(ColorFilter cf) {
    }
    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
    @Override
    public void draw(final Canvas c) {
        // setName sets lastWidth to 0, so the next draw measures the new label again.
        if (c.getWidth() != lastWidth || c.getHeight() != lastHeight) {
            lastWidth = c.getWidth();
            lastHeight = c.getHeight();
            size = Math.min(lastWidth, lastHeight);
            // The text is half the circle diameter; a 100 by 100 canvas gives a 50 px text size.
            p.setTextSize(size * .5f);
            p.setStyle(Paint.Style.FILL);
            textWidth = p.measureText(shortName);
        }
        p.setColor(backgroundColor);
        // Centers on the canvas size, not on getBounds().
        c.drawCircle(c.getWidth() / 2, c.getHeight() / 2, size / 2, p);
        p.setColor(0xFFFFFFFF);
        // The baseline is (height - size*0.5)/2 + size*0.42; on a 100 px square that is 25 + 42 =
        // 67.
        c.drawText(shortName, (c.getWidth() - textWidth) / 2, (c.getHeight() - size * 0.5f) / 2 + size * 0.42f, p);


    }

    public void setBackgroundColor(int bpcolor){
        // Does not call invalidateSelf, so the new color shows only at the next redraw.
        this.backgroundColor = bpcolor;
    }
    public void setName(String shortName) {
        this.shortName = shortName;
        lastWidth = 0;
        invalidateSelf();
    }
}
