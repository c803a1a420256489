/*
 * Binds the nine views of MembershipDetailsFragment, the card, the text fields and the payment
 * layout, from an inflated view, and releases them on unbind.
 */
package com.beldevia.whitelabel.fragments;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beldevia.whitelabel.R;
import com.beldevia.whitelabel.views.TextView_;

public class MembershipDetailsFragment_ViewBinding implements Unbinder {
  private MembershipDetailsFragment target;

  @UiThread
  public MembershipDetailsFragment_ViewBinding(MembershipDetailsFragment target, View source) {
    // The target is kept so unbind can later clear the same fragment's fields.
    this.target = target;

    // Every lookup is required. A missing id, or a view of another type, fails binding, and the
    // quoted field name identifies which field it was.
    target.membershipName = Utils.findRequiredViewAsType(source, R.id.membership_name_tv, "field 'membershipName'", TextView_.class);
    target.description1 = Utils.findRequiredViewAsType(source, R.id.description_1, "field 'description1'", TextView_.class);
    target.description2 = Utils.findRequiredViewAsType(source, R.id.description_2, "field 'description2'", TextView_.class);
    target.amount = Utils.findRequiredViewAsType(source, R.id.amount_tv, "field 'amount'", TextView_.class);
    target.fleetName = Utils.findRequiredViewAsType(source, R.id.fleet_name_tv, "field 'fleetName'", TextView_.class);
    target.mDescription = Utils.findRequiredViewAsType(source, R.id.description, "field 'mDescription'", TextView_.class);
    target.mPaymentLayout = Utils.findRequiredViewAsType(source, R.id.payment_layout, "field 'mPaymentLayout'", LinearLayout.class);
    target.mExpirationDateTV = Utils.findRequiredViewAsType(source, R.id.expiration_date_tv, "field 'mExpirationDateTV'", TextView_.class);
    // mRootView must be a CardView, because the fragment sets its card background colour.
    target.mRootView = Utils.findRequiredViewAsType(source, R.id.membership_layout, "field 'mRootView'", CardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MembershipDetailsFragment target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each bound field is reset to null so the fragment stops holding views from the destroyed
    // layout. The fragment must not touch these fields again until it is bound to a new view.
    target.membershipName = null;
    target.description1 = null;
    target.description2 = null;
    target.amount = null;
    target.fleetName = null;
    target.mDescription = null;
    target.mPaymentLayout = null;
    target.mExpirationDateTV = null;
    target.mRootView = null;
  }
}
