/*
 * Callback pair that draws a route to a given Vehicle and clears that route again.
 */
package com.beldevia.whitelabel.interfaces;

import com.beldevia.whitelabel.models.Vehicle;

public interface RouteListener {
    void showRoute(Vehicle vehicle);
    void removeRoute();
}
