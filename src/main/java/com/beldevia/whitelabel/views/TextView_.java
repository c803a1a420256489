/*
 * Text view that loads one of several bundled SF Pro font files from a numeric font attribute and
 * can take the app primary color from a boolean attribute. Static helpers build spans: a clickable
 * range over a substring, and a bold range over the first case-insensitive match. addLink adds a
 * blue clickable "LINK" word after the given text.
 */
package com.beldevia.whitelabel.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.beldevia.whitelabel.R;
import com.beldevia.whitelabel.util.Util;

import java.util.HashMap;
import java.util.Locale;

public class TextView_ extends AppCompatTextView {


    private static final HashMap<String, Typeface> typefaces = new HashMap<String, Typeface>();


    public TextView_(Context context) {
        super(context);
        init(context, null);
    }

    public TextView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public TextView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    /**
     * The span runs from the first match to the end of the last match, so in "terms or terms" with
     * "terms" it covers all 14 characters. If the string is missing, the start is -1 and setSpan
     * throws. The movement method is what sends taps to the ClickableSpan.
     */
    public static TextView_ createLink(TextView_ textview, String fullText, String string, ClickableSpan clickableSpan) {
        Spannable spannable = new SpannableString(fullText);
        spannable.setSpan(clickableSpan, fullText.indexOf(string), fullText.lastIndexOf(string) + string.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        textview.setText(spannable);
        textview.setMovementMethod(LinkMovementMethod.getInstance());
        return textview;
    }

    /**
     * Bolds only the first match, found by comparing both strings lowercased with Locale.US;
     * "Hello World" with "world" bolds 6 to 11. An empty or blank target, or no match, returns the
     * text without a span.
     */
    public static SpannableStringBuilder makeSectionOfTextBold(String text, String textToBold) {

        SpannableStringBuilder builder = new SpannableStringBuilder();

        if (textToBold.length() > 0 && !textToBold.trim().equals("")) {

            //for counting start/end indexes
            String testText = text.toLowerCase(Locale.US);
            String testTextToBold = textToBold.toLowerCase(Locale.US);
            int startingIndex = testText.indexOf(testTextToBold);
            int endingIndex = startingIndex + testTextToBold.length();

            if (startingIndex >= 0 && endingIndex >= 0) {
                if (startingIndex >= 0 && endingIndex >= 0) {
                    builder.append(text);
                    builder.setSpan(new StyleSpan(Typeface.BOLD), startingIndex, endingIndex, 0);
                }
            } else {
                return builder.append(text);
            }
        } else {
            return builder.append(text);
        }

        return builder;
    }

    /**
     * "Hi" becomes "Hi  LINK" (two spaces), and both spans cover indices 4 to 8, so only the word
     * LINK is blue and clickable.
     */
    public void addLink(String text, ClickableSpan clickableSpan) {
        SpannableStringBuilder spanTxt = new SpannableStringBuilder(text + " ");
        spanTxt.append(" ");
        spanTxt.append("LINK");
        spanTxt.setSpan(clickableSpan, spanTxt.length() - "LINK".length(), spanTxt.length(), 0);
        spanTxt.setSpan(new ForegroundColorSpan(Color.BLUE), spanTxt.length() - "LINK".length(), spanTxt.length(), 0);
        setMovementMethod(LinkMovementMethod.getInstance());
        setText(spanTxt, TextView.BufferType.SPANNABLE);
    }

    private void init(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.CustomTextView);
            // Index 2 holds the font code; 0 (regular) is the default.
            int fontCode = typedArray.getInt(2, 0);
            setFontStyle(fontCode);
            // Index 0 is a flag; when true the text takes the app primary color.
            Boolean isColorSet = typedArray.getBoolean(0, false);
            if (isColorSet == true) {
                setTextColor(Util.Companion.getPrimaryColor());
            }
            typedArray.recycle();
        }
    }

    /**
     * Codes 0 to 5 pick regular, bold, italic, light, heavy and medium; any other code falls back
     * to regular. Each call loads a new Typeface from the assets.
     */
    public void setFontStyle(int fontCode) {
        Typeface fontName=null;
        switch (fontCode) {
            case 0:
                fontName = Typeface.createFromAsset(getContext().getAssets(),"fonts/SFProText-Regular.ttf");
                break;
            case 1:
                 fontName = Typeface.createFromAsset(getContext().getAssets(), "fonts/SFProText-Bold.ttf");
                break;
            case 2:
                fontName = Typeface.createFromAsset(getContext().getAssets(), "fonts/SFProText_RegularItalic.ttf");
                break;
            case 3:
                fontName = Typeface.createFromAsset(getContext().getAssets(), "fonts/SFProText-Light.ttf");
                break;
            case 4:
                fontName = Typeface.createFromAsset(getContext().getAssets(), "fonts/SFProText-Heavy.ttf");
                break;
            case 5:
                fontName = Typeface.createFromAsset(getContext().getAssets(), "fonts/SFProText-Medium.ttf");
                break;
            default:
                fontName = Typeface.createFromAsset(getContext().getAssets(), "fonts/SFProText-Regular.ttf");
                break;
        }
        setTypeface(fontName);
    }
}
