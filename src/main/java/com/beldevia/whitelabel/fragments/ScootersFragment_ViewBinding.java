/*
 * Binds the scooters fragment's price panel and its two price text views using required lookups.
 * unbind() clears those fields and throws if the binding was already cleared.
 */
package com.beldevia.whitelabel.fragments;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beldevia.whitelabel.R;

public class ScootersFragment_ViewBinding implements Unbinder {
  private ScootersFragment target;

  public ScootersFragment_ViewBinding(ScootersFragment target, View source) {
    this.target = target;

    target.mPricePanel = Utils.findRequiredViewAsType(source, R.id.pricePanel, "field 'mPricePanel'", RelativeLayout.class);
    target.scanPrice = Utils.findRequiredViewAsType(source, R.id.scanPrice, "field 'scanPrice'", TextView.class);
    target.minutePrice = Utils.findRequiredViewAsType(source, R.id.minutePrice, "field 'minutePrice'", TextView.class);
  }

  @Override
  public void unbind() {
    ScootersFragment target = this.target;
    // A null target means unbind() has already run, so a repeated call fails instead of quietly
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPricePanel = null;
    target.scanPrice = null;
    target.minutePrice = null;
  }
}
