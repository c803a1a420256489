/*
 * Looks up each of the eight views that AddCardFragment declares with @BindView in the inflated
 * layout and assigns them to its fields. It nulls those fields again on unbind, so the fragment
 * stops holding the views.
 */
package com.beldevia.whitelabel.fragments;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;
import com.beldevia.whitelabel.R;
import com.beldevia.whitelabel.views.CardDateEditText;
import com.beldevia.whitelabel.views.CreditCardInput;
import com.beldevia.whitelabel.views.EditText_;

public class AddCardFragment_ViewBinding implements Unbinder {
  private AddCardFragment target;

  /**
   * findRequiredViewAsType throws an exception naming the field when an id is missing or has the
   * wrong type, so the layout must contain all eight views.
   */
  public AddCardFragment_ViewBinding(AddCardFragment target, View source) {
    this.target = target;

    target.ilCardNumber = Utils.findRequiredViewAsType(source, R.id.input_layout_card_number, "field 'ilCardNumber'", TextInputLayout.class);
    target.etCardNumber = Utils.findRequiredViewAsType(source, R.id.et_card_number, "field 'etCardNumber'", CreditCardInput.class);
    target.cardName = Utils.findRequiredViewAsType(source, R.id.et_card_name, "field 'cardName'", EditText_.class);
    target.ilCardExpirationDate = Utils.findRequiredViewAsType(source, R.id.input_layout_card_expiration_date, "field 'ilCardExpirationDate'", TextInputLayout.class);
    target.cardExpirationDate = Utils.findRequiredViewAsType(source, R.id.et_card_expiration_date, "field 'cardExpirationDate'", CardDateEditText.class);
    target.ilCardCvv = Utils.findRequiredViewAsType(source, R.id.input_layout_card_cvv, "field 'ilCardCvv'", TextInputLayout.class);
    target.ilName = Utils.findRequiredViewAsType(source, R.id.input_layout_name, "field 'ilName'", TextInputLayout.class);
    target.cardCvv = Utils.findRequiredViewAsType(source, R.id.et_card_cvv, "field 'cardCvv'", EditText_.class);
  }

  @Override
  public void unbind() {
    AddCardFragment target = this.target;
    // The first call clears target, so unbinding a second time throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field releases the views; the fragment must not use them after unbinding.
    target.ilCardNumber = null;
    target.etCardNumber = null;
    target.cardName = null;
    target.ilCardExpirationDate = null;
    target.cardExpirationDate = null;
    target.ilCardCvv = null;
    target.ilName = null;
    target.cardCvv = null;
  }
}
