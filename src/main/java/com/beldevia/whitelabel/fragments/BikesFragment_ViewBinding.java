/*
 * Fills BikesFragment's fromMembership field from the inflated view and clears it on unbind.
 * findRequiredViewAsType throws if the view is missing or of another type. A second unbind throws,
 * because target is nulled on the first call.
 */
package com.beldevia.whitelabel.fragments;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beldevia.whitelabel.R;
import com.beldevia.whitelabel.views.TextView_;

public class BikesFragment_ViewBinding implements Unbinder {
  private BikesFragment target;

  public BikesFragment_ViewBinding(BikesFragment target, View source) {
    this.target = target;

    target.fromMembership = Utils.findRequiredViewAsType(source, R.id.from_membership, "field 'fromMembership'", TextView_.class);
  }

  @Override
  public void unbind() {
    BikesFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fromMembership = null;
  }
}
