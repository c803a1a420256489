/*
 * Wires a payment-method row's view fields to the views inside that row and clears them again. The
 * constructor looks up each required view by id in the source view, casts it to the expected type
 * and stores it on the target holder. unbind may run once; it drops its own reference and nulls
 * all five bound fields.
 */
package com.beldevia.whitelabel.adapters;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beldevia.whitelabel.R;
import com.beldevia.whitelabel.views.TextView_;

public class PaymentMethodsListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PaymentMethodsListAdapter.ViewHolder target;

  public PaymentMethodsListAdapter$ViewHolder_ViewBinding(PaymentMethodsListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is absent or the view is of
    // another type, so the row layout must contain all five views.
    target.mRootViewCW = Utils.findRequiredViewAsType(source, R.id.payment_method_layout, "field 'mRootViewCW'", CardView.class);
    target.mCardInfoTV = Utils.findRequiredViewAsType(source, R.id.card_info_tv, "field 'mCardInfoTV'", TextView_.class);
    target.mIconIV = Utils.findRequiredViewAsType(source, R.id.card_type_icon, "field 'mIconIV'", ImageView.class);
    target.mDefaultIcon = Utils.findRequiredViewAsType(source, R.id.default_icon, "field 'mDefaultIcon'", ImageView.class);
    target.itemMenu = Utils.findRequiredViewAsType(source, R.id.menu_button, "field 'itemMenu'", ImageButton.class);
  }

  @Override
  public void unbind() {
    PaymentMethodsListAdapter.ViewHolder target = this.target;
    // A second unbind call throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootViewCW = null;
    target.mCardInfoTV = null;
    target.mIconIV = null;
    target.mDefaultIcon = null;
    target.itemMenu = null;
  }
}
