package com.beldevia.whitelabel.listeners;

import com.beldevia.whitelabel.models.Vehicle;

/**
 * Actions of the reserve dialog (Util.showReserveDialog), implemented by HomeActivity: reserve
 * the vehicle, ask how many reservations it has, or open the memberships instead.
 */
public interface ReserveListener {
    void onReserve(Vehicle vehicle);

    void getReserveCount(Vehicle vehicle);

    void getMembership();
}
