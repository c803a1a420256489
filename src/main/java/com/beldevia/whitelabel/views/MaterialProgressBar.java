/*
 * Shows a looping progress spinner by keeping a MaterialProgressDrawable as this image view's only
 * image. init sets default sizes and two theme colors, then installs the drawable. Each onLayout
 * pass works out the circle size from the measured size, pushes colors and sizes to the drawable,
 * reinstalls it and starts it. setVisibility and window attach/detach stop the drawable and set
 * whether it is visible. Progress and max are only stored here; no method in this class passes
 * them to the drawable.
 */
package com.beldevia.whitelabel.views;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;

import androidx.appcompat.widget.AppCompatImageView;

import com.beldevia.whitelabel.R;
import com.beldevia.whitelabel.helpers.ColorHelper;

public class MaterialProgressBar extends AppCompatImageView {

    private Animation.AnimationListener mListener;

    private int mProgress;

    private int mMax;

    /**
     * -1 means onLayout works the inner radius out from the circle diameter and the stroke width.
     */
    private int mInnerRadius;

    private int mProgressStokeWidth;

    /**
     * -1 means onLayout uses four times the stroke width.
     */
    private int mArrowWidth;

    /**
     * -1 means onLayout uses twice the stroke width.
     */
    private int mArrowHeight;

    private int[] mColors = new int[] {
            0xFF000000
    };

    private boolean mShowArrow;

    private static final int STROKE_WIDTH_LARGE = 5;

    private static final int DEFAULT_CIRCLE_DIAMETER = 56;

    private MaterialProgressDrawable mProgressDrawable;

    public MaterialProgressBar(Context context) {
        super(context);
        init(context, null, 0);
    }

    public MaterialProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public MaterialProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {
        final DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
        mInnerRadius = -1;
        // Converts the 5dp stroke to pixels; at density 2.0 this gives 10 px.
        mProgressStokeWidth = (int) (STROKE_WIDTH_LARGE * metrics.density);
        mArrowWidth = -1;
        mArrowHeight = -1;
        mShowArrow = false;
        mProgress = 0;
        mMax = 100;
        mColors = new int[]{
                ColorHelper.INSTANCE.getAttributeColor(getContext(), R.attr.applyPrimaryColor),
                ColorHelper.INSTANCE.getAttributeColor(getContext(), R.attr.colorAccentSemiDark)
        };

        mProgressDrawable = new MaterialProgressDrawable(getContext(), this);
        // Goes through super because this class's own setImageDrawable does nothing.
        super.setImageDrawable(mProgressDrawable);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        final DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();

        // Uses the smaller side so the circle fits in both directions.
        int circleDiameter = (int) (Math.min(getMeasuredWidth(), getMeasuredHeight()));
        if (circleDiameter <= 0) {
            // The density is cast to int before multiplying, so density 3.0 gives 168 px but
            // density 1.5 gives 56 px.
            circleDiameter = DEFAULT_CIRCLE_DIAMETER * (int) metrics.density;
        }

        mProgressDrawable.setColorSchemeColors(mColors);
        // With a 100 px diameter and a 10 px stroke and no overrides, the inner radius is (100 -
        // 20) / 2 = 40 and the arrow is 40 by 20.
        mProgressDrawable.setSizeParameters(circleDiameter, circleDiameter, mInnerRadius > 0 ? mInnerRadius : ((circleDiameter - mProgressStokeWidth * 2) / 2), mProgressStokeWidth, mArrowWidth < 0 ? mProgressStokeWidth * 4 : mArrowWidth, mArrowHeight < 0 ? mProgressStokeWidth * 2 : mArrowHeight);
        if (isShowArrow()) {
            mProgressDrawable.setArrowScale(1f);
            mProgressDrawable.showArrow(true);
        }
        // ImageView ignores a call that passes the drawable it already holds, so clearing it first
        // makes the reinstall and its bounds update take effect.
        super.setImageDrawable(null);
        super.setImageDrawable(mProgressDrawable);
        mProgressDrawable.setAlpha(255);
        // Starts the animation on every layout pass, which undoes the stop() in
        // onAttachedToWindow.
        mProgressDrawable.start();
    }

    public boolean isShowArrow() {
        return mShowArrow;
    }

    public void setShowArrow(boolean showArrow) {
        this.mShowArrow = showArrow;
    }

    // The image is always the progress drawable; external image setters are ignored
    @Override
    public final void setImageDrawable(Drawable drawable) { }
    @Override
    public final void setImageResource(int resId) { }
    @Override
    public final void setImageURI(Uri uri) {
        super.setImageURI(uri);
    }

    public void setAnimationListener(Animation.AnimationListener listener) {
        mListener = listener;
    }

    @Override
    public void onAnimationStart() {
        super.onAnimationStart();
        // getAnimation() may return null if no view animation is set; the listener gets that value
        // as it is.
        if (mListener != null) {
            mListener.onAnimationStart(getAnimation());
        }
    }

    @Override
    public void onAnimationEnd() {
        super.onAnimationEnd();
        if (mListener != null) {
            mListener.onAnimationEnd(getAnimation());
        }
    }

    /**
     * Resolves each resource id to a color int, then goes through setColorSchemeColors so the
     * stored array and the drawable stay in step.
     */
    public void setColorSchemeResources(int... colorResIds) {
        final Resources res = getResources();
        int[] colorRes = new int[colorResIds.length];
        for (int i = 0; i < colorResIds.length; i++) {
            colorRes[i] = res.getColor(colorResIds[i]);
        }
        setColorSchemeColors(colorRes);
    }

    public void setColorSchemeColors(int... colors) {
        // Keeps this array so the next onLayout applies it again.
        mColors = colors;
        if (mProgressDrawable != null) {
            mProgressDrawable.setColorSchemeColors(colors);
        }
    }

    public int getMax() {
        return mMax;
    }

    public void setMax(int max) {
        mMax = max;
    }

    public int getProgress() {
        return mProgress;
    }

    public void setProgress(int mProgress) {
        // The value is ignored while max is 0 or negative; it is not clamped to max.
        if (getMax() > 0) {
            this.mProgress = mProgress;
        }
    }

    @Override
    public int getVisibility() {
        return super.getVisibility();
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (mProgressDrawable != null) {
            // Stops the animation when the view is hidden, and also for INVISIBLE, not only GONE.
            if (visibility != View.VISIBLE) {
                mProgressDrawable.stop();
            }
            mProgressDrawable.setVisible(visibility == View.VISIBLE, false);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mProgressDrawable != null) {
            // Stops on attach; the animation starts again only on the next onLayout.
            mProgressDrawable.stop();
            mProgressDrawable.setVisible(getVisibility() == View.VISIBLE, false);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mProgressDrawable != null) {
            // Stops and hides the drawable so it does not keep animating while off the window.
            mProgressDrawable.stop();
            mProgressDrawable.setVisible(false, false);
        }
    }

}
