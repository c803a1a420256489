/*
 * Looks up the card row's views in the inflated item layout and assigns them to the
 * CardViewHolder's package-visible fields, then clears them again on unbind. Each of the five
 * lookups is required, so the constructor fails at once if any id is absent or has the wrong view
 * type.
 */
package com.beldevia.whitelabel.adapters;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beldevia.whitelabel.R;
import com.beldevia.whitelabel.views.TextView_;

public class CardsAdapter$CardViewHolder_ViewBinding implements Unbinder {
  private CardsAdapter.CardViewHolder target;

  public CardsAdapter$CardViewHolder_ViewBinding(CardsAdapter.CardViewHolder target, View source) {
    this.target = target;

    target.cardNumber = Utils.findRequiredViewAsType(source, R.id.card_number, "field 'cardNumber'", TextView_.class);
    target.cardType = Utils.findRequiredViewAsType(source, R.id.card_type, "field 'cardType'", TextView_.class);
    target.itemMenu = Utils.findRequiredViewAsType(source, R.id.menu_button, "field 'itemMenu'", ImageButton.class);
    target.nextIcon = Utils.findRequiredViewAsType(source, R.id.next_icon, "field 'nextIcon'", ImageButton.class);
    target.llCreditCardlist = Utils.findRequiredViewAsType(source, R.id.ll_credit_card_list, "field 'llCreditCardlist'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CardsAdapter.CardViewHolder target = this.target;
    // A second unbind call finds target already null and throws, so each binding can be unbound
    // exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cardNumber = null;
    target.cardType = null;
    target.itemMenu = null;
    target.nextIcon = null;
    target.llCreditCardlist = null;
  }
}
