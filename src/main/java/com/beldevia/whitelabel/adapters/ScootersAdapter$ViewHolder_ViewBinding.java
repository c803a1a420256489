/*
 * Holds the view lookups for a vehicle-list row. The constructor finds the name, distance and
 * battery views by id and fails if any is missing or has the wrong type. unbind nulls those fields
 * and the holder reference, and throws if called a second time.
 */
package com.beldevia.whitelabel.adapters;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beldevia.whitelabel.R;
import com.beldevia.whitelabel.views.TextView_;

public class ScootersAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ScootersAdapter.ViewHolder target;

  public ScootersAdapter$ViewHolder_ViewBinding(ScootersAdapter.ViewHolder target, View source) {
    this.target = target;

    target.vehicleName = Utils.findRequiredViewAsType(source, R.id.vehicle_name, "field 'vehicleName'", TextView_.class);
    target.distance = Utils.findRequiredViewAsType(source, R.id.distance, "field 'distance'", TextView_.class);
    target.batterySize = Utils.findRequiredViewAsType(source, R.id.battery_size, "field 'batterySize'", ImageView.class);
  }

  @Override
  public void unbind() {
    ScootersAdapter.ViewHolder target = this.target;
    // Calling unbind again after the reference is cleared throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vehicleName = null;
    target.distance = null;
    target.batterySize = null;
  }
}
