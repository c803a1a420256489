package com.beldevia.whitelabel.helpers;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Locale;

/**
 * Country flags made without images: the flag emoji of the ISO 3166 code (its two regional
 * indicator letters). Where the font has no such flag, a rounded tile in a colour taken from the
 * code, with the two letters on it, is drawn instead.
 */
public class CountryHelper {

    private static final int FLAG_WIDTH_DP = 28;
    private static final int FLAG_HEIGHT_DP = 20;

    private CountryHelper() {
    }

    /**
     * A flag for the two-letter code, e.g. "AM" or "us". Any other value gives a grey tile with
     * the code's first letters, or "?" when it is empty.
     */
    public static Drawable getCountryFlag(Context context, String iso) {
        float density = context != null ? context.getResources().getDisplayMetrics().density : 1f;
        String code = iso == null ? "" : iso.trim().toUpperCase(Locale.US);
        return new FlagDrawable(code, Math.round(FLAG_WIDTH_DP * density), Math.round(FLAG_HEIGHT_DP * density));
    }

    /**
     * The flag emoji of a two-letter code, or null when the code is not two letters A to Z.
     */
    static String flagEmoji(String code) {
        if (code.length() != 2) return null;
        char first = code.charAt(0);
        char second = code.charAt(1);
        if (first < 'A' || first > 'Z' || second < 'A' || second > 'Z') return null;
        int base = 0x1F1E6 - 'A';
        return new String(Character.toChars(base + first)) + new String(Character.toChars(base + second));
    }

    private static class FlagDrawable extends Drawable {
        private final String code;
        private final String emoji;
        private final int width;
        private final int height;
        private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint tilePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final RectF tile = new RectF();
        private int alpha = 255;

        FlagDrawable(String code, int width, int height) {
            this.code = code;
            this.width = width;
            this.height = height;
            String candidate = flagEmoji(code);
            this.emoji = candidate != null && hasGlyph(textPaint, candidate) ? candidate : null;
            textPaint.setTextAlign(Paint.Align.CENTER);
            tilePaint.setColor(emoji == null ? tileColor(code) : Color.TRANSPARENT);
        }

        private static boolean hasGlyph(Paint paint, String text) {
            try {
                return paint.hasGlyph(text);
            } catch (RuntimeException | LinkageError e) {
                return false;
            }
        }

        private static int tileColor(String code) {
            if (flagEmoji(code) == null) return Color.GRAY;
            float[] hsv = {Math.abs(code.hashCode() * 37) % 360, 0.55f, 0.75f};
            return Color.HSVToColor(hsv);
        }

        @Override
        public void draw(@NonNull Canvas canvas) {
            Rect b = getBounds();
            if (b.width() <= 0 || b.height() <= 0) return;
            float cx = b.exactCenterX();
            float cy = b.exactCenterY();
            if (emoji != null) {
                textPaint.setColor(Color.BLACK);
                textPaint.setAlpha(alpha);
                textPaint.setTextSize(Math.min(b.height(), b.width()) * 0.9f);
                canvas.drawText(emoji, cx, cy - (textPaint.descent() + textPaint.ascent()) / 2f, textPaint);
                return;
            }
            tile.set(b);
            float radius = Math.min(b.width(), b.height()) * 0.15f;
            canvas.drawRoundRect(tile, radius, radius, tilePaint);
            String label = code.isEmpty() ? "?" : code.substring(0, Math.min(2, code.length()));
            textPaint.setColor(Color.WHITE);
            textPaint.setAlpha(alpha);
            textPaint.setFakeBoldText(true);
            textPaint.setTextSize(b.height() * 0.5f);
            canvas.drawText(label, cx, cy - (textPaint.descent() + textPaint.ascent()) / 2f, textPaint);
        }

        @Override
        public int getIntrinsicWidth() {
            return width;
        }

        @Override
        public int getIntrinsicHeight() {
            return height;
        }

        @Override
        public void setAlpha(int alpha) {
            this.alpha = alpha;
            tilePaint.setAlpha(alpha);
            invalidateSelf();
        }

        @Override
        public void setColorFilter(@Nullable ColorFilter colorFilter) {
            tilePaint.setColorFilter(colorFilter);
            textPaint.setColorFilter(colorFilter);
            invalidateSelf();
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
