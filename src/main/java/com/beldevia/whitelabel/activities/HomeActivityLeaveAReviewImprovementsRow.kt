/*
 * Draws one pill-shaped, selectable chip for each feedback improvement that has a non-blank name,
 * in list order. Tapping a chip runs HomeActivityLeaveAReviewToggleImprovement, which adds or
 * removes the item's id in the shared selectedIndexes list. Because that list is a
 * SnapshotStateList, each toggle recomposes the chips. A selected chip then gains a green check
 * icon and a narrower text start padding.
 */
package com.beldevia.whitelabel.activities

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.beldevia.whitelabel.R
import com.beldevia.whitelabel.compose.mainBackground as MainBackground
import com.beldevia.whitelabel.compose.selectedGreen as SelectedGreen
import com.beldevia.whitelabel.models.FeedbackImprovement

/**
 * selectedIndexes holds item ids, not positions, and is the same list the submit handler sends.
 */
internal class `HomeActivityLeaveAReviewImprovementsRow`(
    private val improvementsList: State<List<FeedbackImprovement?>?>,
    private val activity: HomeActivity,
    private val selectedIndexes: SnapshotStateList<String>,
) {
  @Composable
  public operator fun invoke(rowScope: RowScope) {
    val improvements = improvementsList.value
    // A null list draws nothing, and so do null entries and entries with a null or blank name, so
    // no empty chip appears.
    if (improvements != null) {
      for (item: FeedbackImprovement? in improvements) {
        if (item?.name != null && item.name.isNotBlank()) {
          // The selected flag comes from whether the item's id is in selectedIndexes. A new toggle
          // callback for the item is built on every composition.
          val rowModifier: Modifier =
              Modifier.padding(top = 10.dp).clip(RoundedCornerShape(50)).background(activity.primaryColor)
                  .selectable(selected = selectedIndexes.contains(item.id), onClick =
                      HomeActivityLeaveAReviewToggleImprovement(selectedIndexes, item))
          Row(modifier = rowModifier, verticalAlignment = Alignment.CenterVertically) {
            // Only selected ids get the icon. For example, a selected chip is 3dp start padding,
            // the icon, then 5dp before the text, against 10dp for an unselected one.
            if (selectedIndexes.contains(item.id)) {
              Icon(painter = painterResource(R.drawable.ic_selected), contentDescription = null,
                  modifier = Modifier.padding(start = 3.dp, top = 3.dp, bottom = 3.dp).clip(CircleShape)
                      .background(SelectedGreen).padding(2.dp),
                  tint = MainBackground)
            }
            // the check icon takes the place of the wider start padding
            Text(text = item.name ?: "Name",
                modifier = Modifier.padding(start = if (selectedIndexes.contains(item.id)) 5.dp else 10.dp,
                    top = 5.dp, end = 10.dp, bottom = 5.dp),
                color = MainBackground, fontSize = 14.sp, fontWeight = FontWeight.Bold, maxLines = 1)
          }
        }
      }
    }
  }
}
