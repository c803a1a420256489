/*
 * Wires the payment row's icon and label views into PaymentViewHolder's fields and nulls them on
 * unbind. Both lookups are required, so a layout missing either id fails at construction.
 */
package com.beldevia.whitelabel.adapters;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beldevia.whitelabel.R;
import com.beldevia.whitelabel.views.TextView_;

public class CardsAdapter$PaymentViewHolder_ViewBinding implements Unbinder {
  private CardsAdapter.PaymentViewHolder target;

  public CardsAdapter$PaymentViewHolder_ViewBinding(CardsAdapter.PaymentViewHolder target,
      View source) {
    this.target = target;

    target.paymentIcon = Utils.findRequiredViewAsType(source, R.id.payment_icon, "field 'paymentIcon'", ImageView.class);
    target.paymentText = Utils.findRequiredViewAsType(source, R.id.payment_text, "field 'paymentText'", TextView_.class);
  }

  @Override
  public void unbind() {
    CardsAdapter.PaymentViewHolder target = this.target;
    // Clearing this.target before the fields makes any repeat unbind throw instead of nulling the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.paymentIcon = null;
    target.paymentText = null;
  }
}
