/*
 * Connects a ParkingDialog to its inflated layout: the constructor looks up each of the five
 * annotated views by id in the source view and stores it in the matching dialog field, and unbind
 * sets those fields back to null. It can be unbound only once.
 */
package com.beldevia.whitelabel.dialogs;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beldevia.whitelabel.R;
import com.beldevia.whitelabel.views.TextView_;

public class ParkingDialog_ViewBinding implements Unbinder {
  private ParkingDialog target;

  public ParkingDialog_ViewBinding(ParkingDialog target, View source) {
    this.target = target;

    // Throws if the id is missing from the layout or the view has another type; the quoted field
    // name is used in that error message.
    target.addressTv = Utils.findRequiredViewAsType(source, R.id.address_tv, "field 'addressTv'", TextView.class);
    target.stationNameTv = Utils.findRequiredViewAsType(source, R.id.station_name_tv, "field 'stationNameTv'", TextView.class);
    target.dockCount = Utils.findRequiredViewAsType(source, R.id.dock_count, "field 'dockCount'", TextView_.class);
    target.vehiclesCount = Utils.findRequiredViewAsType(source, R.id.vehicles_count, "field 'vehiclesCount'", TextView_.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.vehicles_list_rv, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ParkingDialog target = this.target;
    // The target is cleared before the fields, so a second unbind call reaches this check and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addressTv = null;
    target.stationNameTv = null;
    target.dockCount = null;
    target.vehiclesCount = null;
    target.recyclerView = null;
  }
}
