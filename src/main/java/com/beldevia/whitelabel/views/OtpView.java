package com.beldevia.whitelabel.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextPaint;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatEditText;

import com.beldevia.whitelabel.R;
import com.beldevia.whitelabel.listeners.OnOtpCompletionListener;

/**
 * One-time-code input: an EditText drawn as itemCount boxes (or underlines), one character in
 * each. Input stops at itemCount characters, the caret always stays at the end, and the
 * completion listener is called each time the text reaches itemCount characters.
 * Attributes come from the OtpView styleable; the default style is the theme's otpViewStyle.
 */
public class OtpView extends AppCompatEditText {

    public static final int VIEW_TYPE_RECTANGLE = 0;
    public static final int VIEW_TYPE_LINE = 1;
    public static final int VIEW_TYPE_NONE = 2;

    private static final int DEFAULT_COUNT = 4;
    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    private int itemCount = DEFAULT_COUNT;
    private int itemWidth;
    private int itemHeight;
    private int itemRadius;
    private int itemSpacing;
    private int lineWidth;
    private int cursorWidth;
    private int viewType = VIEW_TYPE_RECTANGLE;
    private boolean hideLineWhenFilled;
    private boolean cursorEnabled = true;
    private ColorStateList lineColors;
    private int cursorColor;
    private Drawable itemBackground;

    private Paint linePaint;
    private final Paint cursorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final RectF itemRect = new RectF();
    private final RectF lineRect = new RectF();
    private OnOtpCompletionListener otpCompletionListener;

    public OtpView(Context context) {
        this(context, null);
    }

    public OtpView(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.otpViewStyle);
    }

    public OtpView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        itemWidth = dp(48);
        itemHeight = dp(48);
        itemSpacing = dp(4);
        lineWidth = dp(2);
        cursorWidth = dp(2);
        cursorColor = getCurrentTextColor();

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.OtpView, defStyleAttr, 0);
        try {
            itemCount = a.getInt(R.styleable.OtpView_itemCount, DEFAULT_COUNT);
            itemWidth = a.getDimensionPixelSize(R.styleable.OtpView_itemWidth, itemWidth);
            itemHeight = a.getDimensionPixelSize(R.styleable.OtpView_itemHeight, itemHeight);
            itemRadius = a.getDimensionPixelSize(R.styleable.OtpView_itemRadius, 0);
            itemSpacing = a.getDimensionPixelSize(R.styleable.OtpView_itemSpacing, itemSpacing);
            lineWidth = a.getDimensionPixelSize(R.styleable.OtpView_lineWidth, lineWidth);
            lineColors = a.getColorStateList(R.styleable.OtpView_lineColor);
            cursorColor = a.getColor(R.styleable.OtpView_cursorColor, cursorColor);
            cursorWidth = a.getDimensionPixelSize(R.styleable.OtpView_cursorWidth, cursorWidth);
            cursorEnabled = a.getBoolean(R.styleable.OtpView_android_cursorVisible, true);
            hideLineWhenFilled = a.getBoolean(R.styleable.OtpView_hideLineWhenFilled, false);
            viewType = a.getInt(R.styleable.OtpView_viewType, VIEW_TYPE_RECTANGLE);
            itemBackground = a.getDrawable(R.styleable.OtpView_android_itemBackground);
        } finally {
            a.recycle();
        }
        if (itemCount <= 0) itemCount = DEFAULT_COUNT;
        if (lineColors == null) lineColors = getTextColors();

        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(lineWidth);

        setFilters(new InputFilter[] {new InputFilter.LengthFilter(itemCount)});
        // Codes are digits unless the layout or style chose another input type.
        if ((getInputType() & InputType.TYPE_MASK_CLASS) == InputType.TYPE_CLASS_TEXT
                && (attrs == null || attrs.getAttributeValue(ANDROID_NS, "inputType") == null)) {
            setInputType(InputType.TYPE_CLASS_NUMBER);
        }
        // The boxes replace the EditText's own background, caret and selection handles.
        setBackground(null);
        super.setCursorVisible(false);
        setLongClickable(false);
        setSelection(length());
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setOtpCompletionListener(OnOtpCompletionListener otpCompletionListener) {
        this.otpCompletionListener = otpCompletionListener;
    }

    public int getItemCount() {
        return itemCount;
    }

    @Override
    public void setCursorVisible(boolean visible) {
        cursorEnabled = visible;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int width = widthMode == MeasureSpec.EXACTLY ? MeasureSpec.getSize(widthMeasureSpec)
                : getPaddingLeft() + getPaddingRight() + itemCount * itemWidth + (itemCount - 1) * itemSpacing;
        int height = heightMode == MeasureSpec.EXACTLY ? MeasureSpec.getSize(heightMeasureSpec)
                : getPaddingTop() + getPaddingBottom() + itemHeight;
        if (widthMode == MeasureSpec.AT_MOST) width = Math.min(width, MeasureSpec.getSize(widthMeasureSpec));
        if (heightMode == MeasureSpec.AT_MOST) height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        CharSequence text = getText() == null ? "" : getText();
        int length = text.length();
        boolean password = getTransformationMethod() instanceof PasswordTransformationMethod;

        // The row of items is centred in the view.
        float rowWidth = itemCount * itemWidth + (itemCount - 1) * itemSpacing;
        float startX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - rowWidth) / 2f;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - itemHeight) / 2f;

        textPaint.set(getPaint());
        textPaint.setColor(getCurrentTextColor());
        textPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(lineColors.getColorForState(getDrawableState(), lineColors.getDefaultColor()));

        for (int i = 0; i < itemCount; i++) {
            float left = startX + i * (itemWidth + itemSpacing);
            itemRect.set(left, top, left + itemWidth, top + itemHeight);
            boolean filled = i < length;

            if (itemBackground != null) {
                itemBackground.setBounds((int) itemRect.left, (int) itemRect.top, (int) itemRect.right, (int) itemRect.bottom);
                itemBackground.setState(getDrawableState());
                itemBackground.draw(canvas);
            }

            if (!(filled && hideLineWhenFilled)) {
                float half = lineWidth / 2f;
                if (viewType == VIEW_TYPE_RECTANGLE) {
                    lineRect.set(itemRect.left + half, itemRect.top + half, itemRect.right - half, itemRect.bottom - half);
                    canvas.drawRoundRect(lineRect, itemRadius, itemRadius, linePaint);
                } else if (viewType == VIEW_TYPE_LINE) {
                    canvas.drawLine(itemRect.left, itemRect.bottom - half, itemRect.right, itemRect.bottom - half, linePaint);
                }
            }

            float cx = itemRect.centerX();
            if (filled) {
                String c = password ? "\u2022" : String.valueOf(text.charAt(i));
                float baseline = itemRect.centerY() - (textPaint.descent() + textPaint.ascent()) / 2f;
                canvas.drawText(c, cx, baseline, textPaint);
            } else if (i == length && cursorEnabled && isFocused()) {
                float cursorHeight = Math.min(itemHeight * 0.5f, textPaint.getTextSize());
                cursorPaint.setColor(cursorColor);
                cursorPaint.setStrokeWidth(cursorWidth);
                canvas.drawLine(cx, itemRect.centerY() - cursorHeight / 2f, cx, itemRect.centerY() + cursorHeight / 2f, cursorPaint);
            }
        }
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        // The caret always stays at the end, so characters are only added or removed there.
        CharSequence text = getText();
        if (text != null && (selStart != text.length() || selEnd != text.length())) {
            setSelection(text.length());
        }
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // Also called from the EditText constructor, before this class's fields are set.
        if (text == null || linePaint == null) return;
        invalidate();
        if (otpCompletionListener != null && text.length() == itemCount) {
            otpCompletionListener.onOtpCompleted(text.toString());
        }
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        invalidate();
    }
}
