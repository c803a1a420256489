/*
 * Lets a user enter a payment card's number, holder name, expiry and CVV, then confirm it with the
 * host activity's action button. onCreateView binds the fields and attaches text watchers and one
 * shared focus listener. Each text change re-runs the full check in isMandatoryFieldFilled through
 * setSaveButtonEnable, which enables the button and clears all errors once everything is valid.
 * Leaving a field shows that field's own error. The flag isValidCardType is set by
 * getCardNumberType on each card-number change and read by both checks, and confirming shows a
 * success dialog whose tick animation navigates back when it ends.
 */
package com.beldevia.whitelabel.fragments;

import android.animation.Animator;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.omise.android.models.CardBrand;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.textfield.TextInputLayout;
import com.beldevia.whitelabel.R;
import com.beldevia.whitelabel.activities.GenericActivity;
import com.beldevia.whitelabel.helpers.DialogHelper;
import com.beldevia.whitelabel.util.Util;
import com.beldevia.whitelabel.views.Button_;
import com.beldevia.whitelabel.views.CardDateEditText;
import com.beldevia.whitelabel.views.CreditCardInput;
import com.beldevia.whitelabel.views.EditText_;

import java.util.Calendar;

public class AddCardFragment extends AppFragment {

    private static final int REQUEST_CODE_SCAN_CARD = 100;

    @BindView(R.id.input_layout_card_number)
    TextInputLayout ilCardNumber;

    @BindView(R.id.et_card_number)
    CreditCardInput etCardNumber;

    @BindView(R.id.et_card_name)
    EditText_ cardName;

    @BindView(R.id.input_layout_card_expiration_date)
    TextInputLayout ilCardExpirationDate;

    @BindView(R.id.et_card_expiration_date)
    CardDateEditText cardExpirationDate;

    @BindView(R.id.input_layout_card_cvv)
    TextInputLayout ilCardCvv;

    @BindView(R.id.input_layout_name)
    TextInputLayout ilName;

    @BindView(R.id.et_card_cvv)
    EditText_ cardCvv;

    /**
     * True only when the current card number maps to a non-zero brand code in getCardNumberType;
     * it starts false, so the form stays invalid until a recognised number is typed.
     */
    private boolean isValidCardType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getApp().logContentView("add_card");
        setName(R.string.page_title_add_card_fragment);
        setAction(R.string.action_next);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_card, container, false);
        ButterKnife.bind(this, view);
        // Name and CVV share one watcher because they only need the overall check re-run; the
        // card-number watcher also refreshes the brand icon and isValidCardType first.
        etCardNumber.addTextChangedListener(cardNumberTextWatcher);
        cardExpirationDate.addTextChangedListener(expiryTextWatcher);
        cardName.addTextChangedListener(mandatoryTextWatcher);
        cardCvv.addTextChangedListener(mandatoryTextWatcher);
        // One listener serves all four fields and tells them apart by view id when focus leaves.
        cardName.setOnFocusChangeListener(cardNumberFocusListener);
        etCardNumber.setOnFocusChangeListener(cardNumberFocusListener);
        cardExpirationDate.setOnFocusChangeListener(cardNumberFocusListener);
        cardCvv.setOnFocusChangeListener(cardNumberFocusListener);
        // Passing an empty string takes the disable branch, so the action button starts off before
        // any input.
        setSaveButtonEnable("");
        return view;
    }

    private final TextWatcher cardNumberTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Brand detection must run before the enable check, because isMandatoryFieldFilled
            // reads the isValidCardType that it updates.
            getCardNumberType(s);
            setSaveButtonEnable(s);
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    private final TextWatcher expiryTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            setSaveButtonEnable(s);
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    private final TextWatcher mandatoryTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            setSaveButtonEnable(s);
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    private final View.OnFocusChangeListener cardNumberFocusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // Errors are raised only when a field loses focus, so the user is not flagged while
            // still typing; they are cleared only in setSaveButtonEnable once the whole form is
            // valid.
            if (!hasFocus) {
                // The cast requires each view registered with this listener to be an EditText.
                String text = ((EditText) v).getText().toString();
                switch (v.getId()) {
                    case R.id.et_card_number:
                        if (text.isEmpty()) {
                            ilCardNumber.setError(getString(R.string.text_mandatory_field));
                        } else if (!isValidateCardNumber(text) || !isValidCardType) {
                            ilCardNumber.setError(getString(R.string.text_invalid_card_format));
                        }
                        break;
                    case R.id.et_card_expiration_date:
                        if (text.isEmpty()) {
                            ilCardExpirationDate.setError(getString(R.string.text_mandatory_field));
                        } else if (!isValidateExpiryDate(text)) {
                            ilCardExpirationDate.setError(getString(R.string.text_invalid_date_format));
                        }
                        break;
                    case R.id.et_card_name:
                        if (text.isEmpty())
                            ilName.setError(getString(R.string.text_mandatory_field));
                        break;
                    case R.id.et_card_cvv:
                        if (text.isEmpty()) {
                            ilCardCvv.setError(getString(R.string.text_mandatory_field));
                        } else if (!isValidateSecurityCode(text)) {
                            ilCardCvv.setError(getString(R.string.text_invalid_cvv_format));
                        }
                        break;
                }
            }
        }
    };

    public void getCardNumberType(CharSequence s) {
        // The brand is looked up from the trimmed text; a null brand or a brand code of 0 marks
        // the type invalid and shows the icon for code 0.
        CardBrand cardBrand = Util.Companion.getCardBrand(s.toString().trim());
        if (cardBrand != null) {
            int cardBrandRes = Util.Companion.getCardBrandInteger(cardBrand.getName());
            isValidCardType = cardBrandRes != 0;
            updateCardTypeResourceId(Util.Companion.getCardBrandDrawable(cardBrandRes, true));
        } else {
            updateCardTypeResourceId(Util.Companion.getCardBrandDrawable(0, true));
            isValidCardType = false;
        }
    }

    public void updateCardTypeResourceId(int resId) {
        // Replaces only the left-hand brand icon and keeps the scan-card icon on the right.
        etCardNumber.setCompoundDrawablesWithIntrinsicBounds(resId, 0, R.drawable.ic_scan_card, 0);
    }

    public boolean isValidateCardNumber(String cardNumber) {
        // Requires at least 15 characters after normaliseCardNumber and only digits or spaces in
        // the raw text, so "4242 4242 4242 4242" matches the pattern while a hyphenated number
        // does not.
        return Util.Companion.normaliseCardNumber(cardNumber).length() >= 15 && cardNumber.matches("[0-9 ]+");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onAction() {
        // Hides the keyboard before the success dialog appears over the form.
        getApp().hideSoftKeyboard();
        showValidCardAndFinish();
    }

    public void showValidCardAndFinish() {
        View view = View.inflate(getContext(), R.layout.dialog_successfull_tick, null);
        LottieAnimationView mIvTick = view.findViewById(R.id.iv_complete_icon);
        TextView tvMessage = view.findViewById(R.id.tv_complete_text);
        tvMessage.setText(getString(R.string.text_successfully_add_card));
        // Navigating back is tied to the end of the tick animation, so the screen closes only
        // after it has finished playing.
        mIvTick.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                onFinishWithData();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        DialogHelper.getInstance().showCustomDialog(getContext(), 200, view, false, null, null, null,
                Util.Companion.getStyleId(getContext(), "transparentBackgroundDialog"), false);
        // Playback starts after the dialog is shown, so the animation runs while it is visible.
        mIvTick.playAnimation();
    }

    private void onFinishWithData() {
        navigateBack();
    }

    private void setSaveButtonEnable(CharSequence s) {
        // s is only the text of the field that changed; when it is empty the button is disabled
        // outright without running the full check.
        if (s.length() > 0) {
            boolean isValidated = isMandatoryFieldFilled();
            // Requires the host activity to be a GenericActivity, whose actionButton serves as the
            // confirm button.
            Button_ button = ((GenericActivity) getActivity()).actionButton;
            button.setEnabled(isValidated);
            button.setTextColor(getResources().getColor((isValidated) ? R.color.green_text_color : R.color.dis_text_color));
            // All four errors are cleared together only when every field is valid; a partly
            // corrected form keeps its earlier messages.
            if (isValidated) {
                ilCardNumber.setError(null);
                ilCardExpirationDate.setError(null);
                ilCardCvv.setError(null);
                ilName.setError(null);
            }
        } else {
            ((GenericActivity) getActivity()).actionButton.setEnabled(false);
        }
    }

    private boolean isMandatoryFieldFilled() {
        // Requires a non-empty number, CVV, trimmed name, getCreditCardNumber result and expiry,
        // then the brand flag and the three format validators; the && chain stops at the first
        // false.
        return !etCardNumber.getText().toString().isEmpty() && !cardCvv.getText().toString().isEmpty() &&
                !cardName.getText().toString().trim().isEmpty() &&
                !etCardNumber.getCreditCardNumber().isEmpty() && !cardExpirationDate.getText().toString().isEmpty() &&
                isValidCardType && isValidateCardNumber(etCardNumber.getText().toString()) && isValidateExpiryDate(cardExpirationDate.getText().toString())
                && isValidateSecurityCode(cardCvv.getText().toString());
    }

    public boolean isValidateExpiryDate(CharSequence dateString) {
        // Only the exact MM/YY form of five characters goes on to parsing.
        if (dateString.length() != 5)
            return false;
        String[] expiry = dateString.toString().split("/");
        int month = Integer.parseInt(expiry[0]);
        // The two-digit year is read as 20YY, so "07/27" gives month 7 and year 2027.
        int year = Integer.parseInt("20" + expiry[1]);
        Calendar now = Calendar.getInstance();
        int currentYear = now.get(Calendar.YEAR);
        int currentMonth = now.get(Calendar.MONTH);
        // A later year passes for any month from 1 to 12; in the current year the month must
        // exceed Calendar.MONTH, which counts from 0, so in June (MONTH 5) "06/YY" passes and
        // "05/YY" does not.
        return (month >= 1 && month <= 12) && (year > currentYear || (year >= currentYear && month > currentMonth));
    }

    public boolean isValidateSecurityCode(CharSequence cvv) {
        // Only the length is checked, so any value of three or more characters is accepted.
        if (cvv.length() < 3)
            return false;
        return true;
    }
}
