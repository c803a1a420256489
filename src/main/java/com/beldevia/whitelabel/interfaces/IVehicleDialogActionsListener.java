/*
 * Callback contract for three vehicle actions (ring, report missing and reserve), each receiving
 * the affected Vehicle.
 */
package com.beldevia.whitelabel.interfaces;

import com.beldevia.whitelabel.models.Vehicle;

public interface IVehicleDialogActionsListener {
    void onRing(Vehicle vehicle);
    void onReportMissing(Vehicle vehicle);
    void onVehicleReserve(Vehicle vehicle);
}
