/*
 * Card-number field that splits digits into blocks of four by inserting a space after each block
 * as the text changes. It also applies a font resolved from the CustomTextView styleable
 * attributes. getCreditCardNumber strips all whitespace, so callers get the bare digits.
 */
package com.beldevia.whitelabel.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.beldevia.whitelabel.R;
import com.beldevia.whitelabel.util.FontCacheHelper;

public class CreditCardInput extends AppCompatEditText {

	public CreditCardInput(Context context) {
		super(context);
		init(null);
		setupCreditCardInput();
	}

	public CreditCardInput(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(attrs);
		setupCreditCardInput();
	}

	public CreditCardInput(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(attrs);
		setupCreditCardInput();
	}

	private void setupCreditCardInput() {
		setMaxLines(1);
		setInputType(InputType.TYPE_CLASS_DATETIME);
		addTextChangedListener(new CreditCardNumberFormattingTextWatcher());
	}

	public String getCreditCardNumber() {
		return getText().toString().replaceAll("\\s+","");
	}

	private void init(AttributeSet attrs) {
		if(!isInEditMode() && attrs != null) {
			final TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.CustomTextView);
			// Reads index 1 of the CustomTextView styleable; a missing or unresolved value falls
			// back to the regular text font.
			String appFont = a.getString(1);

			appFont = FontCacheHelper.getFontPath(appFont);
			if (appFont == null || appFont.isEmpty()) {
				appFont = "SFProText-Regular.ttf";
			}

			Typeface fontName = FontCacheHelper.getInstance().getAppFont(getContext(), appFont);
			setTypeface(fontName);

			a.recycle();
		}
	}

	public static class CreditCardNumberFormattingTextWatcher implements TextWatcher {

		private boolean isOverLength = false;

		@Override
		public void afterTextChanged(Editable editable) {
			// The flag stops the inserts below from re-entering this method through the watcher.
			// Text longer than 16 characters is left unformatted.
			if(isOverLength || editable.length() > 16) return; // prevent infinite loop


			isOverLength = true;

			// Spaces belong at indexes 4, 9, 14 and so on. For example, "12345" gets a space at 4
			// and becomes "1234 5", and each insert lengthens the text so later blocks are checked
			// at their shifted positions.
			for(int i = 4; i < editable.length(); i += 5) {
				if(editable.toString().charAt(i) != ' ') {
					editable.insert(i, " ");
				}
			}


			isOverLength = false;
		}

		// below methods required for implementation of TextWatcher... yet unused
		@Override
		public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

		@Override
		public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {}
	}

}
