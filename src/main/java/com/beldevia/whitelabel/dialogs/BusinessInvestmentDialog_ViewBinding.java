/*
 * Fills BusinessInvestmentDialog's businessInvestDesc from the inflated view and clears it again
 * on unbind. findRequiredViewAsType fails if the id is absent or the view is of another type.
 */
package com.beldevia.whitelabel.dialogs;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beldevia.whitelabel.R;

public class BusinessInvestmentDialog_ViewBinding implements Unbinder {
  private BusinessInvestmentDialog target;

  @UiThread
  public BusinessInvestmentDialog_ViewBinding(BusinessInvestmentDialog target, View source) {
    this.target = target;

    target.businessInvestDesc = Utils.findRequiredViewAsType(source, R.id.businessInvestDesc, "field 'businessInvestDesc'", AppCompatTextView.class);
  }

  @Override
  public void unbind() {
    BusinessInvestmentDialog target = this.target;
    // target is nulled below, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.businessInvestDesc = null;
  }
}
