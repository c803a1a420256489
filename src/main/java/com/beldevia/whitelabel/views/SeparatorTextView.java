/*
 * Text view that draws a 2 px horizontal rule beside its text, using the text paint so the rule
 * takes the text color. Horizontal gravity picks where it goes: to the right of left-aligned text,
 * to the left of right-aligned text, or on both sides of centered text, always 16 px away from the
 * text.
 */
package com.beldevia.whitelabel.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

public class SeparatorTextView extends AppCompatTextView {

    public SeparatorTextView(Context context) {
        super(context);
    }

    public SeparatorTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SeparatorTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        Paint paint = getPaint();
        // Vertical middle of the area inside the padding; y is two pixels below it, so each rule
        // is 2 px tall.
        int my = (getHeight() + getPaddingTop() - getPaddingBottom())/2;
        int l = getPaddingLeft();
        int r = getWidth() - getPaddingRight();
        int y = my + 2;
        int center = (getWidth() + getPaddingLeft() - getPaddingRight())/2;
        // Measures the whole text on one line with the same paint that draws it.
        int textW = (int)paint.measureText(getText().toString());
        int halfTextW = textW/2;
        int g = getGravity();

        // The test needs both LEFT bits, which START also sets. With left padding 0 and 100 px of
        // text, the rule starts at 116.
        if ((g & Gravity.LEFT) == Gravity.LEFT) {
            canvas.drawRect(l + textW + 16, my, r, y, paint);
        } else if ((g & Gravity.RIGHT) == Gravity.RIGHT) {
            canvas.drawRect(l, my, r - textW - 16, y, paint);
        } else {
            // Centered case: at width 400, no padding and 100 px of text, the rules run from 0 to
            // 134 and from 266 to 400.
            canvas.drawRect(l, my, center - halfTextW - 16, y, paint);
            canvas.drawRect(center + halfTextW + 16, my, r, y, paint);
        }
    }

}
