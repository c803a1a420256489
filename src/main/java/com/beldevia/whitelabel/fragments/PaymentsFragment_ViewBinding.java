/*
 * Binds rvPayments and hooks the add_card view to onClickAddCard through a debouncing listener for
 * PaymentsFragment. unbind nulls the field, detaches the listener and throws if called a second
 * time.
 */
package com.beldevia.whitelabel.fragments;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beldevia.whitelabel.R;

public class PaymentsFragment_ViewBinding implements Unbinder {
  private PaymentsFragment target;

  /**
   * The add_card view has no field in the fragment, so this reference is the only way unbind can
   * reach it to remove the listener.
   */
  private View view7f0a0017;

  public PaymentsFragment_ViewBinding(final PaymentsFragment target, View source) {
    this.target = target;

    View view;
    target.rvPayments = Utils.findRequiredViewAsType(source, R.id.rv_payments, "field 'rvPayments'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.add_card, "method 'onClickAddCard'");
    view7f0a0017 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAddCard();
      }
    });
  }

  @Override
  public void unbind() {
    PaymentsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvPayments = null;

    view7f0a0017.setOnClickListener(null);
    view7f0a0017 = null;
  }
}
