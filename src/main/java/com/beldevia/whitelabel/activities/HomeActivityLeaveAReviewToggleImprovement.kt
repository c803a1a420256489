/*
 * Click handler that toggles one improvement's id in the shared selection list: it removes the id
 * if present and adds it otherwise. Repeated taps alternate, and this handler never adds a
 * duplicate.
 */
package com.beldevia.whitelabel.activities

import androidx.compose.runtime.snapshots.SnapshotStateList
import com.beldevia.whitelabel.models.FeedbackImprovement

internal class `HomeActivityLeaveAReviewToggleImprovement`(
    private val selectedIndexes: SnapshotStateList<String>,
    private val item: FeedbackImprovement,
) : Function0<Unit> {
  public override fun invoke() {
    if (selectedIndexes.contains(item.id)) {
      selectedIndexes.remove(item.id)
    } else {
      selectedIndexes.add(item.id)
    }
  }
}
