/*
 * Binds the single vehicle-name view of a BikesAdapter.ViewHolder by id, failing if it is absent,
 * and clears it on unbind, which may run only once.
 */
package com.beldevia.whitelabel.adapters;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beldevia.whitelabel.R;
import com.beldevia.whitelabel.views.TextView_;

public class BikesAdapter$ViewHolder_ViewBinding implements Unbinder {
  private BikesAdapter.ViewHolder target;

  @UiThread
  public BikesAdapter$ViewHolder_ViewBinding(BikesAdapter.ViewHolder target, View source) {
    this.target = target;

    target.vehicleName = Utils.findRequiredViewAsType(source, R.id.vehicle_name, "field 'vehicleName'", TextView_.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BikesAdapter.ViewHolder target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vehicleName = null;
  }
}
