/*
 * Builds a rounded, bordered button from a CardView that holds a full-size RelativeLayout with one
 * centered, single-line TextView carrying the label and up to four compound icons. The
 * constructors all call initializeView, which reads the styled attributes once and stores the
 * fill, disabled fill, border and radius values in fields. Backgrounds set inside this class go
 * through setBackground(int), which builds a fresh GradientDrawable from those fields. So the
 * border setters only show after a later call of it, through invalidate, setEnabled or
 * setBackground itself. When the primary-color flags are set, invalidate rereads the color from
 * Util on each redraw request.
 */
package com.beldevia.whitelabel.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.BlendMode;
import android.graphics.BlendModeColorFilter;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.beldevia.whitelabel.R;
import com.beldevia.whitelabel.util.Util;

public class VButton extends CardView {

    /**
     * Pixel sizes and ARGB colors read in initializeView; setBackground(int) reads borderWidth,
     * borderColor and borderRadius each time it builds a drawable.
     */
    private int borderRadius, borderWidth, borderColor, backgroundColor, disabledBackgroundColor, disabledBorderColor;
    private TextView textView;
    private Context mContext;
    /**
     * Fallbacks in dp for the corner radius and the icon-to-text gap when those attributes are
     * absent; initializeView sets the gap fallback to 0 when the text is empty.
     */
    private float defaultBorderRadiusDP = 12.0f;
    private float defaultDrawablePaddingDP = 8.0f;

    /**
     * Flags from the styled attributes; when true, initializeView and invalidate replace the text
     * color, the fill, or the icon tint plus border color with the primary color from Util.
     */
    boolean usePrimaryColorText;
    boolean usePrimaryColorBG;
    boolean usePrimaryColor;

    public VButton(Context context) {
        super(context);
        mContext = context;
        initializeView(context, null, 0);
    }

    public VButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initializeView(context, attrs, 0);
    }

    public VButton(Context context,
                   AttributeSet attrs,
                   int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initializeView(context, attrs, defStyleAttr);
    }


    @Override
    public void invalidate() {
        // Icons are retinted and the border color replaced on each call, so a primary color
        // changed at runtime shows on the next invalidate.
        if(usePrimaryColor){
            int primaryColor = Util.Companion.getPrimaryColor();;

            for (Drawable drawable : textView.getCompoundDrawables()) {
                if (drawable != null) {
                    // BlendModeColorFilter needs API 29; older versions use the PorterDuff
                    // overload with the same SRC_IN mode, which keeps each icon's alpha shape and
                    // paints it in the single color.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        drawable.setColorFilter(new BlendModeColorFilter(primaryColor, BlendMode.SRC_IN));
                    } else {
                        drawable.setColorFilter(primaryColor, PorterDuff.Mode.SRC_IN);
                    }
                }
            }

            borderColor = Util.Companion.getPrimaryColor();
        }

        if(usePrimaryColorBG){
            backgroundColor = (Util.Companion.getPrimaryColor());
        }

        if(usePrimaryColorText){
            textView.setTextColor(Util.Companion.getPrimaryColor());
        }

        // The background is rebuilt with the fill of the current enabled state.
        setBackground(isEnabled() ? backgroundColor : disabledBackgroundColor);

        super.invalidate();
    }

    private void initializeView(Context context, AttributeSet attrs, int defStyleAttr) {

        // Every attribute read must happen before the recycle call at the end of this method.
        TypedArray attributesArray =
                context.obtainStyledAttributes(
                        attrs,
                        R.styleable.VButtonAttributes,
                        defStyleAttr, 0);

        usePrimaryColorText = attributesArray.getBoolean(14, false);
        usePrimaryColorBG = attributesArray.getBoolean(13, false);
        usePrimaryColor = attributesArray.getBoolean(0, false);

        // The wrapper fills the card so the text view's CENTER_IN_PARENT rule centers it over the
        // whole button.
        RelativeLayout wrapperRelativeLayout = new RelativeLayout(context);
        wrapperRelativeLayout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        addView(wrapperRelativeLayout);

        Drawable iconStartDrawable = attributesArray.getDrawable(9);
        Drawable iconEndDrawable = attributesArray.getDrawable(11);
        Drawable iconTopDrawable = attributesArray.getDrawable(12);
        Drawable iconBottomDrawable = attributesArray.getDrawable(7);

        CharSequence text = attributesArray.getText(15);

        // An icon-only button gets no default gap: with no text the fallback is 0 px instead of 8
        // dp, unless the padding attribute is given explicitly.
        if (text == null || text.length() == 0) {
            defaultDrawablePaddingDP = 0f;  //default padding 0
        }

        //set default padding
        int drawablePadding = attributesArray.getDimensionPixelSize(10,
                (int) Util.Companion.convertDpToPixel(defaultDrawablePaddingDP, context));

        int textColor = attributesArray.getColor(16, Color.WHITE);

        if (usePrimaryColorText) {
            textColor = Util.Companion.getPrimaryColor();
        }

        // Null when the attribute is absent; when present it is applied after the single color, so
        // it replaces that color, including the primary text color.
        ColorStateList textColors = attributesArray.getColorStateList(16);
        // A size of 0 means unset and keeps the TextView's own default size.
        int textSize = attributesArray.getDimensionPixelSize(17,
                0);
        int style = attributesArray.getInt(18, 1);

        // The button's attrs are passed on, so the TextView also applies any standard text
        // attributes in the same XML tag. Duplicate parent state lets a color state list follow
        // the button's pressed and enabled states, and making it non-clickable leaves touches to
        // the card.
        textView = new TextView(context, attrs);
        textView.setDuplicateParentStateEnabled(true);
        textView.setClickable(false);
        textView.setText(text);
        textView.setAllCaps(false);
        textView.setMaxLines(1);
        textView.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        textView.setTextColor(textColor);
        if (textColors != null) {
            textView.setTextColor(textColors);
        }

        if (textSize > 0) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }

        //Set drawable icons to the textview
        textView.setCompoundDrawablesWithIntrinsicBounds(iconStartDrawable, iconTopDrawable, iconEndDrawable, iconBottomDrawable);
        textView.setCompoundDrawablePadding(drawablePadding);

        //Change drawables color

        int iconColor = attributesArray.getColor(8, Color.WHITE);

        if (usePrimaryColor) {
            iconColor = Util.Companion.getPrimaryColor();
        }

        // Color.WHITE is -1 as an int, so the default white, or an explicit white, leaves icons in
        // their own colors; any other value tints every icon that is present.
        if (iconColor != -1) {
            for (Drawable mDrawable : textView.getCompoundDrawables()) {
                if (mDrawable != null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        mDrawable.setColorFilter(new BlendModeColorFilter(iconColor, BlendMode.SRC_IN));
                    } else {
                        mDrawable.setColorFilter(iconColor, PorterDuff.Mode.SRC_IN);
                    }
                }
            }
        }

        Typeface tf;

        // Values 0 to 4 choose a bundled asset font; unknown values fall back to the same file as
        // 0, and an unset attribute picks 1.
        switch (style) {
            case 0:
                tf = Typeface.createFromAsset(getContext().getAssets(), "fonts/SFProText-Regular.ttf");
                break;
            case 1:
                tf = Typeface.createFromAsset(getContext().getAssets(), "fonts/SFProText-Bold.ttf");
                break;
            case 2:
                tf = Typeface.createFromAsset(getContext().getAssets(), "fonts/SFProText_RegularItalic.ttf");
                break;
            case 3:
                tf = Typeface.createFromAsset(getContext().getAssets(), "fonts/SFProText-Light.ttf");
                break;
            case 4:
                tf = Typeface.createFromAsset(getContext().getAssets(), "fonts/SFProText-Heavy.ttf");
                break;
            default:
                tf = Typeface.createFromAsset(getContext().getAssets(), "fonts/SFProText-Regular.ttf");
        }
        textView.setTypeface(tf);

        // Uniform auto-size needs API 26; below that the text keeps its fixed size.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            textView.setAutoSizeTextTypeWithDefaults(TextView.AUTO_SIZE_TEXT_TYPE_UNIFORM);
        }

        RelativeLayout.LayoutParams textViewLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textViewLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        // These margins are raw pixels, not dp.
        textViewLayoutParams.setMarginStart(10);
        textViewLayoutParams.setMarginEnd(10);
        textView.setLayoutParams(textViewLayoutParams);
        textView.setGravity(Gravity.CENTER);
        wrapperRelativeLayout.addView(textView);


        // The fill defaults to white and the disabled colors to the inactive_color resource; the
        // first background always uses the enabled fill, whatever the enabled state is at
        // construction.
        backgroundColor = attributesArray.getColor(1, Color.WHITE);
        if (usePrimaryColorBG) {
            backgroundColor = Util.Companion.getPrimaryColor();
        }

        disabledBackgroundColor = attributesArray.getColor(
                5,
                getResources().getColor(R.color.inactive_color));
        disabledBorderColor = attributesArray.getColor(
                6,
                getResources().getColor(R.color.inactive_color));

        borderWidth = attributesArray.getDimensionPixelSize(4, 0);
        borderRadius = attributesArray.getDimensionPixelSize(3,
                (int) Util.Companion.convertDpToPixel(defaultBorderRadiusDP, context));
        borderColor = attributesArray.getColor(2, Color.TRANSPARENT);
        if (usePrimaryColor) {
            borderColor = Util.Companion.getPrimaryColor();
        }

        setBackground(backgroundColor);

        attributesArray.recycle();
    }

    /**
     * Replaces all compound icons with a single start icon, dropping the top, end and bottom ones.
     * The new icon is not tinted here, but a later invalidate tints it when usePrimaryColor is
     * set. onlyIcon also clears the text and the gap.
     */
    public void setIcon(Drawable icon, boolean onlyIcon) {
        textView.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
        if (onlyIcon) {
            textView.setCompoundDrawablePadding(0);
            textView.setText("");
        }
    }

    public void setIcon(Drawable icon) {
        setIcon(icon, false);
    }

    public void setText(String text) {
        textView.setText(text);
    }

    public void setText(int id) {
        textView.setText(id);
    }

    public void setTextColor(int color) {
        textView.setTextColor(color);
    }

    /**
     * Takes a fill color; each call builds a new drawable from the current border and radius
     * fields, so it must run after the border setters for their values to show.
     */
    public void setBackground(int color) {

        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setColor(color);
        gradientDrawable.setStroke(borderWidth, borderColor);
        gradientDrawable.setCornerRadius(borderRadius);

        setBackground(gradientDrawable);
    }

    public int getBorderWidth() {
        return borderWidth;
    }

    /**
     * The border setters only store the value; nothing is redrawn until setBackground(int) runs
     * again.
     */
    public void setBorderWidth(int borderWidth) {
        this.borderWidth = borderWidth;
    }

    public int getBorderRadius() {
        return borderRadius;
    }

    public void setBorderRadius(int borderRadius) {
        this.borderRadius = borderRadius;
    }

    public int getBorderColor() {
        return borderColor;
    }

    public void setBorderColor(int borderColor) {
        this.borderColor = borderColor;
    }

    public TextView getTextView() {
        return textView;
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Enabling sets the border to the primary color whether or not usePrimaryColor is set, and
        // disabling uses the disabled border color. The border is set before setBackground so the
        // new drawable picks it up.
        super.setEnabled(enabled);
        if (enabled) {
            setBorderColor(Util.Companion.getPrimaryColor());
            setBackground(backgroundColor);
        } else {
            setBorderColor(disabledBorderColor);
            setBackground(disabledBackgroundColor);
        }
    }

    /**
     * Start Rotate Animation on Button
     */
    public void startRotateAnimation() {
        // Failures while loading or starting the animation are printed and ignored; fill-after
        // keeps the text view at the animation's final frame once it ends.
        try {
            Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.rotate_anim);
            animation.setFillAfter(true);
            textView.startAnimation(animation);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stop Rotate Animation from Button
     */
    public void stopRotateAnimation() {
        try {
            // Clears only when an animation is attached, which removes the fill-after pose left by
            // startRotateAnimation.
            if (textView.getAnimation() != null) {
                textView.clearAnimation();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
