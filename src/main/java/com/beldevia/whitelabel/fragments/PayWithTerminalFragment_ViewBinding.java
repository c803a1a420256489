/*
 * Wires PayWithTerminalFragment's action_update view to actionUpdate through a debouncing click
 * listener and removes that listener on unbind. No view is stored in the fragment itself, so the
 * listener is the only thing to clear.
 */
package com.beldevia.whitelabel.fragments;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beldevia.whitelabel.R;

public class PayWithTerminalFragment_ViewBinding implements Unbinder {
  private PayWithTerminalFragment target;

  /**
   * Kept only so unbind can detach the listener from the same view it was set on.
   */
  private View view7f0a0048;

  public PayWithTerminalFragment_ViewBinding(final PayWithTerminalFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.action_update, "method 'actionUpdate'");
    view7f0a0048 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionUpdate();
      }
    });
  }

  @Override
  public void unbind() {
    PayWithTerminalFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;


    view7f0a0048.setOnClickListener(null);
    view7f0a0048 = null;
  }
}
