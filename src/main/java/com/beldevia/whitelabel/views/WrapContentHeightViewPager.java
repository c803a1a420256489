/*
 * Lets a ViewPager take its height from its first child instead of filling the parent. onMeasure
 * measures normally, measures child 0 with the same specs, then replaces the height using
 * measureHeight.
 */
package com.beldevia.whitelabel.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class WrapContentHeightViewPager extends ViewPager {

    public WrapContentHeightViewPager(Context context) {
        super(context);
    }

    public WrapContentHeightViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    protected void onMeasure(int MeasureWidth, int MeasureHeight) {
        super.onMeasure(MeasureWidth, MeasureHeight);

        View mChildAt = getChildAt(0);

        if (mChildAt != null)
            mChildAt.measure(MeasureWidth, MeasureHeight);

        int height = measureHeight(MeasureHeight, mChildAt);
        setMeasuredDimension(getMeasuredWidth(), height);
    }

    /**
     * An exact spec wins; otherwise the child's height is used, capped for AT_MOST. For example,
     * AT_MOST 500 with a 620 px child gives 500, and with no child the result is 0.
     */
    private int measureHeight(int measureSpecHeight, View view) {

        int result = 0;

        int specMode = MeasureSpec.getMode(measureSpecHeight);

        int specSize = MeasureSpec.getSize(measureSpecHeight);

        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;

        } else {

            if (view != null)
                result = view.getMeasuredHeight();

            if (specMode == MeasureSpec.AT_MOST) {
                result = Math.min(result, specSize);
            }
        }
        return result;
    }
}
