/*
 * Passes a report click to onReportClicked with 5, the ride's vehicle type (5 if missing) and its
 * vehicle code.
 */
package com.beldevia.whitelabel.activities

internal class `HomeActivityLeaveAReviewReport`(
    private val onReportClicked: Function3<Int, Int, String?, Unit>,
    private val activity: HomeActivity,
) : Function0<Unit> {
  public override fun invoke() {
    onReportClicked.invoke(5, (activity.ride.vehicle?.type ?: 5),
        activity.ride.vehicle?.vehicleCode)
  }
}
