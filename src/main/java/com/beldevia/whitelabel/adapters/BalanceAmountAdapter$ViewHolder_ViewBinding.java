/*
 * Connects the views of a BalanceAmountAdapter.ViewHolder to its row and later releases them. The
 * constructor finds each of the eight views by id and fails if any is absent or has the wrong
 * type. unbind nulls the same fields once and rejects a second call.
 */
package com.beldevia.whitelabel.adapters;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beldevia.whitelabel.R;
import com.beldevia.whitelabel.views.TextView_;

public class BalanceAmountAdapter$ViewHolder_ViewBinding implements Unbinder {
  private BalanceAmountAdapter.ViewHolder target;

  @UiThread
  public BalanceAmountAdapter$ViewHolder_ViewBinding(BalanceAmountAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The card that the holder recolours to show selection and that receives row clicks.
    target.mRootView = Utils.findRequiredViewAsType(source, R.id.balance_amount_layout, "field 'mRootView'", CardView.class);
    target.balanceName = Utils.findRequiredViewAsType(source, R.id.balance_name_tv, "field 'balanceName'", TextView_.class);
    target.bonus = Utils.findRequiredViewAsType(source, R.id.bonus_amount_tv, "field 'bonus'", TextView_.class);
    target.bonusLayout = Utils.findRequiredViewAsType(source, R.id.bonus_layout, "field 'bonusLayout'", LinearLayout.class);
    target.amount = Utils.findRequiredViewAsType(source, R.id.amount_tv, "field 'amount'", TextView_.class);
    target.fleetName = Utils.findRequiredViewAsType(source, R.id.fleet_name_tv, "field 'fleetName'", TextView_.class);
    target.bonusLabelTV = Utils.findRequiredViewAsType(source, R.id.bonus_tv, "field 'bonusLabelTV'", TextView_.class);
    target.plusTV = Utils.findRequiredViewAsType(source, R.id.plus, "field 'plusTV'", TextView_.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BalanceAmountAdapter.ViewHolder target = this.target;
    // target also serves as the bound flag: null means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootView = null;
    target.balanceName = null;
    target.bonus = null;
    target.bonusLayout = null;
    target.amount = null;
    target.fleetName = null;
    target.bonusLabelTV = null;
    target.plusTV = null;
  }
}
