/*
 * Holds the view lookups for a ride-history row holder. The constructor finds each row view by its
 * id in the inflated row and stores it in the matching holder field. A view that is missing, or of
 * the wrong type, makes the lookup fail, and the field name string is used in that error. unbind
 * clears every field and drops the holder reference, so it can run only once per binding.
 */
package com.beldevia.whitelabel.adapters;

import android.view.View;

import androidx.appcompat.widget.AppCompatRatingBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beldevia.whitelabel.R;
import com.beldevia.whitelabel.views.ImageView_;
import com.beldevia.whitelabel.views.TextView_;

public class RideHistoryAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder whose fields are filled; it is set to null once unbind has run.
   */
  private RideHistoryAdapter.ViewHolder target;

  public RideHistoryAdapter$ViewHolder_ViewBinding(RideHistoryAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup casts to the declared class, so a layout that changes a view's type breaks here
    // rather than in the bind code later.
    target.mRatingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'mRatingBar'", AppCompatRatingBar.class);
    target.mVehicleIcon = Utils.findRequiredViewAsType(source, R.id.vehicle_icon, "field 'mVehicleIcon'", ImageView_.class);
    target.mVehicleId = Utils.findRequiredViewAsType(source, R.id.vehicle_id_tv, "field 'mVehicleId'", TextView_.class);
    target.mFleetNameTV = Utils.findRequiredViewAsType(source, R.id.fleet_name_tv, "field 'mFleetNameTV'", TextView_.class);
    target.mDateTv = Utils.findRequiredViewAsType(source, R.id.date_tv, "field 'mDateTv'", TextView_.class);
    target.mTimePeriodTv = Utils.findRequiredViewAsType(source, R.id.time_period_tv, "field 'mTimePeriodTv'", TextView_.class);
    target.mCoastTv = Utils.findRequiredViewAsType(source, R.id.coast_tv, "field 'mCoastTv'", TextView_.class);
    target.mDistanceTv = Utils.findRequiredViewAsType(source, R.id.distance_tv, "field 'mDistanceTv'", TextView_.class);
    target.mDistanceUOMTv = Utils.findRequiredViewAsType(source, R.id.distance_uom_tv, "field 'mDistanceUOMTv'", TextView_.class);
    target.mTimeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'mTimeTv'", TextView_.class);
    target.mPointsTv = Utils.findRequiredViewAsType(source, R.id.points_tv, "field 'mPointsTv'", TextView_.class);
  }

  @Override
  public void unbind() {
    RideHistoryAdapter.ViewHolder target = this.target;
    // A second call finds the reference already cleared and throws, so callers must unbind each
    // binding exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the row's views be released while the holder object lives on.
    target.mRatingBar = null;
    target.mVehicleIcon = null;
    target.mVehicleId = null;
    target.mFleetNameTV = null;
    target.mDateTv = null;
    target.mTimePeriodTv = null;
    target.mCoastTv = null;
    target.mDistanceTv = null;
    target.mDistanceUOMTv = null;
    target.mTimeTv = null;
    target.mPointsTv = null;
  }
}
