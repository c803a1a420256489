/*
 * Submit handler for the leave-a-review screen. It always marks the last ride's feedback as saved
 * and sends the rating and chosen improvement ids when there are any. It then runs the rate-app
 * check.
 */
package com.beldevia.whitelabel.activities

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.beldevia.whitelabel.models.Ride
import com.beldevia.whitelabel.util.AppRater
import kotlin.math.roundToInt

internal class `HomeActivityLeaveAReviewSubmit`(
    private val selectedIndexes: SnapshotStateList<String>,
    private val activity: HomeActivity,
    private val lastRide: Ride?,
    private val rating: MutableState<Float>,
) : Function0<Unit> {
  public override fun invoke() {
    val noFeedback: Boolean = rating.value == 0.0f
    // With a rating of 0 and no ids selected, nothing is sent. User data reloads and the view
    // model returns to its initial state.
    if (noFeedback && selectedIndexes.size <= 0) {
      activity.app.userManager.saveFeedback(lastRide?.id, 1)
      activity.getUserData()
      activity.viewModel.setInitialState()
    } else {
      activity.showLoadingDialog()
      activity.app.userManager.saveFeedback(lastRide?.id, 1)
      // The rating is rounded to an Int, so 3.5 becomes 4.
      activity.viewModel.rideViewModel.setFeedback(lastRide?.id,
          selectedIndexes,
          rating.value.roundToInt())
    }
    rateApp()
  }

  /** After the feedback is sent: the rate-app dialog, or one more pass counted. */
  fun rateApp() {
    if (!activity.app.storage.getBoolean("NOT_SHOW_AGAIN", false)) {
      // The dialog appears only when the stored pass count is above 5 and the rounded rating is at
      // least 4, for example a count of 6 with 3.6 stars. Otherwise the count goes up by one.
      // NOT_SHOW_AGAIN set to true skips both.
      if (activity.app.storage.getInt("KEY_RIDES_PASS_COUNT", 0) > 5 &&
              rating.value.roundToInt() >=
              4) {
        AppRater.showRateDialog(activity)
      } else {
        activity.app.storage.setInt("KEY_RIDES_PASS_COUNT",
            activity.app.storage.getInt("KEY_RIDES_PASS_COUNT", 0) + 1)
      }
    }
  }
}
