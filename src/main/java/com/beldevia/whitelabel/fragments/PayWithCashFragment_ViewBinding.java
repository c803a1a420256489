/*
 * Fills PayWithCashFragment's choosePlanTv from the inflated view and clears it on unbind.
 * Construction throws if the id is missing or the view is not a TextView_, and a second unbind
 * throws because target is already null.
 */
package com.beldevia.whitelabel.fragments;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beldevia.whitelabel.R;
import com.beldevia.whitelabel.views.TextView_;

public class PayWithCashFragment_ViewBinding implements Unbinder {
  private PayWithCashFragment target;

  public PayWithCashFragment_ViewBinding(PayWithCashFragment target, View source) {
    this.target = target;

    target.choosePlanTv = Utils.findRequiredViewAsType(source, R.id.choosePlanTv, "field 'choosePlanTv'", TextView_.class);
  }

  @Override
  public void unbind() {
    PayWithCashFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.choosePlanTv = null;
  }
}
