/*
 * Composable label shown in a caller's row: the report-problem drawer string, underlined and
 * tinted with the activity's primary color.
 */
package com.beldevia.whitelabel.activities

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextDecoration
import com.beldevia.whitelabel.R

internal class `HomeActivityLeaveAReviewReportLabel`(
    private val activity: HomeActivity,
) {
  @Composable
  public operator fun invoke(rowScope: RowScope) {
    // The text is looked up through resources at composition, so it follows the current locale.
    // The color is read from the activity on each composition.
    Text(text = stringResource(R.string.drawer_menu_report_problem),
        color = activity.primaryColor, textDecoration =
        TextDecoration.Underline)
  }
}
