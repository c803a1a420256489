/*
 * Wires the views of an AddMembershipAdapter.ViewHolder to its inflated row, then clears them
 * again. The constructor looks up each view by id and assigns it to the matching holder field.
 * unbind nulls those same fields, and it may run only once for each binding.
 */
package com.beldevia.whitelabel.adapters;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beldevia.whitelabel.R;
import com.beldevia.whitelabel.views.TextView_;

public class AddMembershipAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AddMembershipAdapter.ViewHolder target;

  @UiThread
  public AddMembershipAdapter$ViewHolder_ViewBinding(AddMembershipAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Required lookups throw if the id is missing or the view has a different type, and the quoted
    // field name appears in that error.
    target.priceTV = Utils.findRequiredViewAsType(source, R.id.price, "field 'priceTV'", TextView_.class);
    target.planDescription = Utils.findRequiredViewAsType(source, R.id.plan_description, "field 'planDescription'", TextView_.class);
    target.planName = Utils.findRequiredViewAsType(source, R.id.plan_name, "field 'planName'", TextView_.class);
    target.selectBox = Utils.findRequiredViewAsType(source, R.id.select_box, "field 'selectBox'", AppCompatCheckBox.class);
    // Optional lookup: a missing id leaves the field null instead of throwing, and the holder
    // checks for null before tinting the icon.
    target.specialPlanPriceIcon = Utils.findOptionalViewAsType(source, R.id.special_plan_price_icon, "field 'specialPlanPriceIcon'", ImageView.class);
    target.featureLine2 = Utils.findRequiredViewAsType(source, R.id.feature_line_2, "field 'featureLine2'", TextView_.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddMembershipAdapter.ViewHolder target = this.target;
    // A second unbind call fails here, because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.priceTV = null;
    target.planDescription = null;
    target.planName = null;
    target.selectBox = null;
    target.specialPlanPriceIcon = null;
    target.featureLine2 = null;
  }
}
