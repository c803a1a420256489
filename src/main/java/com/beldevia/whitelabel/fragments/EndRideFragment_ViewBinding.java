/*
 * Looks up the percent label and circular progress bar of an EndRideFragment in an inflated view,
 * stores them in the fragment's fields, and clears those fields again on unbind.
 */
package com.beldevia.whitelabel.fragments;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beldevia.whitelabel.R;
import com.beldevia.whitelabel.views.TextView_;

public class EndRideFragment_ViewBinding implements Unbinder {
  private EndRideFragment target;

  @UiThread
  public EndRideFragment_ViewBinding(EndRideFragment target, View source) {
    this.target = target;

    // Each lookup requires the id to exist and to have the given type, and the quoted field name
    // identifies the field in the failure message if it does not.
    target.tvPercent = Utils.findRequiredViewAsType(source, R.id.tv_percent, "field 'tvPercent'", TextView_.class);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.circularProgressbar, "field 'mProgress'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EndRideFragment target = this.target;
    // Unbinding twice fails, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPercent = null;
    target.mProgress = null;
  }
}
