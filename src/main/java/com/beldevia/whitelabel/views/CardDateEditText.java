/*
 * Edit text for a card expiry date in the form MM/YY: digits and slash only, at most five
 * characters, with a slash in the third position. The input filter and the text watcher work
 * together. The filter rewrites whatever lands at index 2 into '/', and the watcher appends or
 * inserts the slash when the text has just grown to two or three characters.
 */
package com.beldevia.whitelabel.views;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;

import com.google.android.material.textfield.TextInputEditText;

public class CardDateEditText extends TextInputEditText {

	public CardDateEditText(Context context) {
		super(context);
		initialize(context);
	}

	public CardDateEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		initialize(context);
	}

	public CardDateEditText(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initialize(context);
	}

	private void initialize(Context context) {
		this.setInputType(8336);
		this.setKeyListener(DigitsKeyListener.getInstance("0123456789/"));
		// Filters run in array order, so the five-character cap applies to text the custom filter
		// has already rewritten.
		this.setFilters(new InputFilter[]{new CardDateInputFilter(), new InputFilter.LengthFilter(5)});
		this.addTextChangedListener(new CardDateTextWatcher());
		this.setSingleLine();
	}

	private static class CardDateInputFilter implements InputFilter {

		@Override public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
			StringBuilder sb = new StringBuilder();

			for (int i = start; i < end; i++) {
				char c = source.charAt(i);
				// Only the existing text's length is checked, so a paste into an almost full field
				// is trimmed afterwards by the length filter.
				if(dest.length() < 5 ) {
					boolean validChar = false;
					boolean keepSlash = false;

					// This is the index the next kept character would occupy. For example, typing
					// "1" after "12" gives dstart 2, so the digit is replaced by '/'.
					if ((dstart + sb.length()) == 2) {
						keepSlash = true;
					}

					if (keepSlash && c != '/') {
						c = '/';
					}

					if (Character.isDigit(c) || (c == '/' && keepSlash)) {
						validChar = true;
					}

					if (validChar) {
						sb.append(c);
					}
				}
			}

			return (sb.toString());
		}
	}

	private static class CardDateTextWatcher implements TextWatcher {

		boolean isAdded;

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			isAdded = before < count;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			if (isAdded) {
				if (s.length() == 2) {
					s.append('/');
				} else if (s.length() == 3 && s.charAt(s.length() - 1) != '/') {
					s.insert(2, "/");
				}
			}
		}
	}

}
