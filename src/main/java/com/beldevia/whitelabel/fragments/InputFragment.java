/*
 * Base for form fragments with an optional first-name field, last-name field and email field.
 * Subclasses call initializeInputs with their root view first, because it creates the validator
 * that every validation path and setHideErrorMessages use. Fields missing from the layout stay
 * null and are skipped throughout. A field that loses focus is checked quietly, and validateAll
 * checks every present field with messages forced on.
 */
package com.beldevia.whitelabel.fragments;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;
import com.beldevia.whitelabel.R;
import com.beldevia.whitelabel.util.InputValidator;

public abstract class InputFragment extends AppFragment implements View.OnKeyListener, View.OnFocusChangeListener {

  protected EditText emailInput;
  protected EditText nameInput;
  protected EditText nameLastInput;

  protected TextInputLayout nameLayout;
  protected TextInputLayout emailLayout;
  protected TextInputLayout lastNameLayout;

  protected InputValidator validator;

  /**
   * Each TextInputLayout is looked up only when its matching input exists, and the fragment
   * becomes the focus and key listener for each found input.
   */
  protected void initializeInputs(View rootView) {
    validator = new InputValidator(getContext());
    nameInput = rootView.findViewById(R.id.input_name);
    emailInput = rootView.findViewById(R.id.input_email);
    nameLastInput = rootView.findViewById(R.id.input_last_name);

    if (nameInput != null) {
      nameLayout = rootView.findViewById(R.id.input_layout_name);
      nameInput.setOnFocusChangeListener(this);
      nameInput.setOnKeyListener(this);
    }
    if (emailInput != null) {
      emailLayout = rootView.findViewById(R.id.input_layout_email);
      emailInput.setOnFocusChangeListener(this);
      emailInput.setOnKeyListener(this);
    }
    if (nameLastInput != null) {
      lastNameLayout = rootView.findViewById(R.id.input_layout_last_name);
      nameLastInput.setOnFocusChangeListener(this);
      nameLastInput.setOnKeyListener(this);
    }
  }

  @Override
  public boolean onKey(View view, int i, KeyEvent keyEvent) {
    return false;
  }

  @Override
  public void onFocusChange(View view, boolean b) {
    // Only losing focus, where b is false, triggers validation, and it does not force the message
    // to show.
    if (!b && view instanceof EditText) {
      validate((EditText) view, false);
    }
  }

  @SuppressWarnings("ConstantConditions")
  protected String validate(EditText input, boolean forceMessageDisplay) {
    String message = null;
    TextInputLayout inputLayout = null;
    String inputText = input.getText().toString();

    if (input == nameInput) {
      inputLayout = nameLayout;
      message = validator.validateName(inputText, forceMessageDisplay, getContext().getString(R.string.error_first_name_required));
    } else if (input == emailInput) {
      inputLayout = emailLayout;
      message = validator.validateEmail(inputText, forceMessageDisplay);
    } else if (input == nameLastInput) {
      inputLayout = lastNameLayout;
      message = validator.validateName(inputText, forceMessageDisplay, getContext().getString(R.string.error_last_name_required));
    }

    if (inputLayout != null) {
      inputLayout.setError(message);
    }

    return message;
  }

  /**
   * The &= form evaluates every validate call, so all invalid fields show their errors at once.
   * With a bad email and valid names, the result is false and only the email shows an error.
   */
  protected boolean validateAll() {
    boolean isValid = true;
    if (emailInput != null) {
      isValid = !(validate(emailInput, true) != null);
    }
    if (nameInput != null) {
      isValid &= !(validate(nameInput, true) != null);
    }
    if (nameLastInput != null) {
      isValid &= !(validate(nameLastInput, true) != null);
    }

    return isValid;
  }

  public void setHideErrorMessages(boolean hideMessages) {
    validator.setHideErrorMessages(hideMessages);
  }
}
