/*
 * Edit text that loads a typeface from app assets according to an integer attribute at index 2 of
 * the CustomTextView styleable. Without attributes the inherited typeface stays in place.
 */
package com.beldevia.whitelabel.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.beldevia.whitelabel.R;

public class EditText_ extends AppCompatEditText {

	public EditText_(final Context context) {
		super(context);
		init(context, null);
	}

	public EditText_(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public EditText_(final Context context, final AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs);
	}

	private void init(final Context context, AttributeSet attrs) {
		if (attrs != null) {
			final TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.CustomTextView);

			// Values 1, 2, 3 and 4 pick bold, italic, light and heavy. A value of 0, a missing
			// attribute or any other value falls back to regular.
			int typefaceValue = a.getInt(2, 0);
			Typeface typeface = null;
			switch (typefaceValue) {
				case 1:
					typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/SFProText-Bold.ttf");
					break;
				case 2:
					typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/SFProText_RegularItalic.ttf");
					break;
				case 4:
					typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/SFProText-Heavy.ttf");
					break;
				case 3:
					typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/SFProText-Light.ttf");
					break;
				case 0:
				default:
					typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/SFProText-Regular.ttf");
					break;
			}

			// Each instance creates its typeface from assets again, with no caching in this class.
			setTypeface(typeface);

			a.recycle();
		}
	}
}
