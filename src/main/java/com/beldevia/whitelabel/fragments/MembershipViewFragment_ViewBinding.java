/*
 * Copies the views of an inflated membership layout into fields of MembershipViewFragment and
 * sends taps on the continue button to its onSelectMembership method; unbind undoes both. The
 * constructor resolves each id against source in order. ButterKnife's Utils throws as soon as a
 * required view is absent or has the wrong type, and any fields set before that point stay set.
 * The button is also kept here so unbind can remove its listener. unbind may run only once per
 * instance.
 */
package com.beldevia.whitelabel.fragments;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beldevia.whitelabel.R;
import com.beldevia.whitelabel.views.Button_;
import com.beldevia.whitelabel.views.TextView_;

public class MembershipViewFragment_ViewBinding implements Unbinder {
  private MembershipViewFragment target;

  /**
   * Holds the continue button after construction so unbind can still detach its click listener
   * after the target's own continueBut field has been nulled.
   */
  private View view7f0a006a;

  public MembershipViewFragment_ViewBinding(final MembershipViewFragment target, View source) {
    this.target = target;

    View view;
    target.membershipLayout = Utils.findRequiredView(source, R.id.membership_layout, "field 'membershipLayout'");
    target.specialMembershipLayout = Utils.findRequiredView(source, R.id.special_membership_layout, "field 'specialMembershipLayout'");
    target.planName = Utils.findRequiredViewAsType(source, R.id.plan_name, "field 'planName'", TextView_.class);
    target.specialPlanName = Utils.findRequiredViewAsType(source, R.id.special_plan_name, "field 'specialPlanName'", TextView_.class);
    target.planDescription = Utils.findRequiredViewAsType(source, R.id.plan_description, "field 'planDescription'", TextView_.class);
    target.specialPlanDescription = Utils.findRequiredViewAsType(source, R.id.special_plan_description, "field 'specialPlanDescription'", TextView_.class);
    target.planPrice = Utils.findRequiredViewAsType(source, R.id.plan_price, "field 'planPrice'", TextView_.class);
    target.featureLine2 = Utils.findRequiredViewAsType(source, R.id.feature_line_2, "field 'featureLine2'", TextView_.class);
    target.specialPlanPrice = Utils.findRequiredViewAsType(source, R.id.special_plan_price, "field 'specialPlanPrice'", TextView_.class);
    target.specialPlanPriceIcon = Utils.findRequiredViewAsType(source, R.id.special_plan_price_icon, "field 'specialPlanPriceIcon'", ImageView.class);
    target.longDescription = Utils.findRequiredViewAsType(source, R.id.long_description, "field 'longDescription'", TextView_.class);
    target.expiresName = Utils.findRequiredViewAsType(source, R.id.expiration_date_tv, "field 'expiresName'", TextView_.class);
    target.specialFeatureLine = Utils.findRequiredViewAsType(source, R.id.special_feature_line_2, "field 'specialFeatureLine'", TextView_.class);
    target.keyDesc = Utils.findRequiredViewAsType(source, R.id.keyDesc, "field 'keyDesc'", TextView_.class);
    // The description names both the field and the method, so the error for a missing view points
    // at every binding that depends on it.
    view = Utils.findRequiredView(source, R.id.continue_but, "field 'continueBut' and method 'onSelectMembership'");
    // castView checks that the found view is a Button_ and throws with the field description
    // otherwise.
    target.continueBut = Utils.castView(view, R.id.continue_but, "field 'continueBut'", Button_.class);
    view7f0a006a = view;
    // The debouncing listener drops further taps that arrive before the current one has been
    // handled, so a quick double tap does not run onSelectMembership twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectMembership();
      }
    });
    target.autoRenew = Utils.findRequiredViewAsType(source, R.id.auto_renew, "field 'autoRenew'", AppCompatCheckBox.class);
  }

  @Override
  public void unbind() {
    MembershipViewFragment target = this.target;
    // Because target is cleared right after this check, a second unbind finds it null and throws
    // instead of touching the fragment again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.membershipLayout = null;
    target.specialMembershipLayout = null;
    target.planName = null;
    target.specialPlanName = null;
    target.planDescription = null;
    target.specialPlanDescription = null;
    target.planPrice = null;
    target.featureLine2 = null;
    target.specialPlanPrice = null;
    target.specialPlanPriceIcon = null;
    target.longDescription = null;
    target.expiresName = null;
    target.specialFeatureLine = null;
    target.keyDesc = null;
    target.continueBut = null;
    target.autoRenew = null;

    view7f0a006a.setOnClickListener(null);
    view7f0a006a = null;
  }
}
