/*
 * Connects MembershipFragment's annotated fields and click handlers to the inflated layout. The
 * constructor looks up each required view by id, casts it to the field's type and assigns it to
 * the target, then attaches debounced click listeners to the select button and the membership
 * layout that call onSelectPlan and onMembershipClick. unbind clears every bound field and both
 * listeners, and throws if the bindings were already cleared.
 */
package com.beldevia.whitelabel.fragments;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beldevia.whitelabel.R;
import com.beldevia.whitelabel.views.Button_;
import com.beldevia.whitelabel.views.LoadingView;
import com.beldevia.whitelabel.views.TextView_;

public class MembershipFragment_ViewBinding implements Unbinder {
  private MembershipFragment target;

  /**
   * The two views holding click listeners, kept so unbind can detach them.
   */
  private View view2c7f;

  private View view2b25;

  public MembershipFragment_ViewBinding(final MembershipFragment target, View source) {
    this.target = target;

    View view;
    target.rvMembership = Utils.findRequiredViewAsType(source, R.id.rv_membership, "field 'rvMembership'", RecyclerView.class);
    // Looked up once and used both as the selectBut field and as the click source; the quoted text
    // describes the field in the error raised when the view is missing or of the wrong type.
    view = Utils.findRequiredView(source, R.id.select_but, "field 'selectBut' and method 'onSelectPlan'");
    target.selectBut = Utils.castView(view, R.id.select_but, "field 'selectBut'", Button_.class);
    view2c7f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectPlan();
      }
    });
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'loadingView'", LoadingView.class);
    view = Utils.findRequiredView(source, R.id.membershipLayout, "field 'membershipLayout' and method 'onMembershipClick'");
    target.membershipLayout = view;
    view2b25 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMembershipClick();
      }
    });
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
    target.featureLine2 = Utils.findRequiredViewAsType(source, R.id.feature_line_2, "field 'featureLine2'", TextView_.class);
    target.priceTV = Utils.findRequiredViewAsType(source, R.id.plan_price, "field 'priceTV'", TextView_.class);
    target.planDescription = Utils.findRequiredViewAsType(source, R.id.plan_description, "field 'planDescription'", TextView_.class);
    target.planName = Utils.findRequiredViewAsType(source, R.id.plan_name, "field 'planName'", TextView_.class);
    target.expiresName = Utils.findRequiredViewAsType(source, R.id.expiration_date_tv, "field 'expiresName'", TextView_.class);
  }

  @Override
  public void unbind() {
    MembershipFragment target = this.target;
    // Clearing target first marks the binding as spent, so a second unbind throws instead of
    // nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvMembership = null;
    target.selectBut = null;
    target.loadingView = null;
    target.membershipLayout = null;
    target.divider = null;
    target.featureLine2 = null;
    target.priceTV = null;
    target.planDescription = null;
    target.planName = null;
    target.expiresName = null;

    view2c7f.setOnClickListener(null);
    view2c7f = null;
    view2b25.setOnClickListener(null);
    view2b25 = null;
  }
}
