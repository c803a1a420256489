/*
 * Builds the post-ride review screen in Compose: a stats header with a share icon, the trip cost,
 * a star rating, improvement chips that can be toggled, and submit, report and cancel buttons.
 * LeaveAReviewResultsView hands its view back through viewState, and the share icon reads that
 * view, clears it during the capture and puts it back when the capture ends. The rating is held in
 * local remembered state and the chosen improvements in a remembered list. Each chip's highlight
 * comes from the isChecked flag on the view model's shared list. Submit passes the rating and
 * chosen ids to the view model and then asks it to send the review.
 */
package com.beldevia.whitelabel.activities

import android.view.View
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.lifecycleScope
import com.beldevia.whitelabel.BuildConfig
import com.beldevia.whitelabel.R
import com.beldevia.whitelabel.compose.RatingBar
import com.beldevia.whitelabel.compose.clickWithRipple
import com.beldevia.whitelabel.compose.mainBackground
import com.beldevia.whitelabel.compose.textColor
import com.beldevia.whitelabel.compose.textColorDark
import com.beldevia.whitelabel.models.FeedbackImprovement
import com.beldevia.whitelabel.models.Ride
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch

/**
 * Holds everything the screen needs as constructor values, so one instance renders one review
 * screen. The caller owns viewState, which is shared with the results view and the share action.
 */
internal class HomeActivityLeaveAReviewView1(
    private val modifier: Modifier,
    private val activity: HomeActivity,
    private val duration: Long,
    private val distance: Float,
    private val calories: Float,
    private val viewState: MutableState<View?>,
    private val coast: Float,
    private val currency: String?,
    private val lastRide: Ride?,
    private val onReportClicked: (Int, Int, String?) -> Unit,
) {
    /**
     * Declared as operator invoke, so callers run an instance like a composable function. FlowRow
     * needs the ExperimentalLayoutApi opt-in.
     */
    @OptIn(ExperimentalLayoutApi::class)
    @Composable
    operator fun invoke() {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(color = mainBackground),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The modifier passed to the class is applied only to this header box. The outer
            // column builds its own Modifier.
            Box(
                modifier = modifier
                    .fillMaxWidth()
                    .padding(horizontal = 7.dp, vertical = 10.dp),
                contentAlignment = Alignment.TopStart,
            ) {
                // The title is centred and the icon is aligned to CenterEnd inside the same box,
                // so a long title can run under the icon.
                Text(
                    text = stringResource(id = R.string.share_your_stats).uppercase(),
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Bold,
                    color = textColorDark,
                    modifier = Modifier.align(alignment = Alignment.Center)
                )
                // Until the results view has reported its view, viewState is null, and a tap on
                // this icon does nothing.
                Icon(
                    painter = painterResource(id = R.drawable.icon_share),
                    contentDescription = null,
                    tint = colorResource(id = R.color.drawer_icon_color),
                    modifier = Modifier
                        .align(alignment = Alignment.CenterEnd)
                        .clip(shape = CircleShape)
                        .clickWithRipple {
                            // The measured view is cleared while it is captured and restored afterwards
                            viewState.value?.let { view ->
                                viewState.value = null
                                // Because viewState is null while the capture runs, a second tap
                                // during that time finds no view and starts no second share.
                                activity.lifecycleScope.launch(
                                    context = CoroutineExceptionHandler { _, ex ->
                                        if (BuildConfig.DEBUG) ex.printStackTrace()
                                        // On failure the handler unlocks orientation and puts the
                                        // view back, just as the success path does. Without this,
                                        // one failed capture would leave sharing disabled for the
                                        // rest of the screen's life.
                                        activity.runOnUiThread {
                                            activity.unlockOrientationIfLocked()
                                            viewState.value = view
                                        }
                                    }
                                ) {
                                    // The image is named after the app's name string with ".png"
                                    // appended. For example, an app called Ride would give
                                    // "Ride.png".
                                    activity.captureViewAndShare(
                                        view = view,
                                        isShowShare = true,
                                        filePath = activity.getString(R.string.app_name) + ".png"
                                    )
                                    activity.runOnUiThread {
                                        activity.unlockOrientationIfLocked()
                                        viewState.value = view
                                    }
                                }
                            }
                        }
                        .padding(all = 5.dp)
                )
            }
            // The returnView callback is the only place in this class where viewState gets a
            // non-null view. That is how the share icon learns what to capture.
            activity.LeaveAReviewResultsView(
                duration = duration,
                distance = distance,
                calories = calories,
                returnView = { view ->
                    viewState.value = view
                }
            )
            Divider(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 10.dp)
            )
            Text(
                text = stringResource(id = R.string.trip_coast),
                textAlign = TextAlign.Center,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                color = textColorDark,
                modifier = Modifier.padding(top = 20.dp)
            )
            // A negative cost shows the in_plan string instead of a number. Otherwise the float is
            // printed with the currency after a space: coast 2.5 with "EUR" gives "2.5 EUR". Zero
            // gives "0.0 ", and a null currency leaves a trailing space.
            Text(
                text = if (0.0 > coast) stringResource(id = R.string.in_plan) else "$coast ${currency ?: ""}",
                textAlign = TextAlign.Center,
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold,
                color = activity.primaryColor,
                modifier = Modifier.padding(top = 20.dp)
            )
            Text(
                text = stringResource(id = R.string.rate_your_trip),
                textAlign = TextAlign.Center,
                fontSize = 12.sp,
                fontWeight = FontWeight.Bold,
                color = textColorDark,
                modifier = Modifier.padding(top = 20.dp)
            )
            // The rating starts at 0 and is only remembered, not saved. If the user submits
            // without touching the stars, 0.0 is sent.
            var ratingValue by remember { mutableStateOf(0f) }
            RatingBar(
                modifier = Modifier.padding(top = 25.dp),
                value = ratingValue,
                emptyIcon = ImageVector.vectorResource(id = R.drawable.ic_star),
                filledIcon = ImageVector.vectorResource(id = R.drawable.ic_star_full),
                emptyMutableIconTintColor = colorResource(id = R.color.duskYellow),
                filledMutableIconTintColor = colorResource(id = R.color.duskYellow),
                starSize = 50.dp,
                onValueChange = { value ->
                    ratingValue = value
                },
            )
            Text(
                text = stringResource(id = R.string.what_can_we_improved),
                textAlign = TextAlign.Center,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                color = textColorDark,
                modifier = Modifier.padding(top = 20.dp)
            )
            // Until the LiveData has a value, list is null and the row shows no chips.
            val list by activity.viewModel.improvementsList.observeAsState()
            val selectedList = remember { mutableStateListOf<FeedbackImprovement>() }
            // Bumped on every toggle so the chip borders read the updated isChecked flags.
            var selectionRevision by remember { mutableStateOf(0) }
            // Chips wrap onto new lines with 7 dp between them horizontally.
            FlowRow(
                horizontalArrangement = Arrangement.spacedBy(space = 7.dp),
                itemVerticalAlignment = Alignment.CenterVertically,
                modifier = Modifier.padding(start = 20.dp, top = 10.dp, end = 20.dp)
            ) {
                list?.forEach { item ->
                    Text(
                        text = item.title,
                        textAlign = TextAlign.Center,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Medium,
                        color = textColor,
                        modifier = Modifier
                            .clip(shape = RoundedCornerShape(50))
                            .clickWithRipple {
                                // Toggling sets isChecked on every element of the view model's
                                // list that has the same id. It then re-posts that same list
                                // instance, and postValue delivers it to observers asynchronously.
                                if (item.isChecked) {
                                    activity.viewModel.improvementsList.value?.filter { i -> i.id == item.id }
                                        ?.forEach { i ->
                                            i.isChecked = false
                                        }
                                    // selectedList, not the isChecked flags, is what Submit sends.
                                    // Each toggle must therefore update both, or the highlight and
                                    // the sent ids will disagree.
                                    selectedList.remove(element = item)
                                    selectionRevision++
                                    activity.viewModel.improvementsList.postValue(
                                        activity.viewModel.improvementsList.value
                                    )
                                } else {
                                    activity.viewModel.improvementsList.value?.filter { i -> i.id == item.id }
                                        ?.forEach { i ->
                                            i.isChecked = true
                                        }
                                    selectedList.add(element = item)
                                    selectionRevision++
                                    activity.viewModel.improvementsList.postValue(
                                        activity.viewModel.improvementsList.value
                                    )
                                }
                            }
                            .background(color = mainBackground, shape = RoundedCornerShape(50))
                            .border(
                                border = BorderStroke(
                                    width = 1.dp,
                                    color = if (selectionRevision >= 0 && item.isChecked) {
                                        activity.primaryColor
                                    } else {
                                        // selectionRevision starts at 0 and only goes up, so the
                                        // test reduces to item.isChecked. The revision is read
                                        // only so the border is recomposed after each toggle.
                                        Color(0xffB9BFCA)
                                    }
                                ),
                                shape = RoundedCornerShape(50)
                            )
                            .padding(all = 10.dp)
                    )
                }
            }
            // The feedback is set before leaveReview is called. It sends the rating, no
            // description, and the ids of the selected improvements, which may be an empty list.
            // Then the rate-app rule runs.
            Button(
                onClick = {
                    activity.viewModel.setImprovementsFeedback(
                        lastRide = lastRide,
                        rate = ratingValue.toDouble(),
                        description = null,
                        improvementsIds = selectedList.map { item -> item.id }
                    )
                    activity.viewModel.leaveReview()
                    HomeActivityLeaveAReviewSubmit(mutableStateListOf(), activity, lastRide, mutableStateOf(ratingValue)).rateApp()
                },
                modifier = Modifier
                    .padding(start = 30.dp, top = 25.dp, end = 30.dp)
                    .fillMaxWidth(),
                shape = RoundedCornerShape(size = 8.dp),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = activity.primaryColor
                ),
                contentPadding = PaddingValues(
                    vertical = 16.dp
                )
            ) {
                // The label is upper-cased at runtime from the string resource.
                Text(
                    text = stringResource(id = R.string.submit).uppercase(),
                    textAlign = TextAlign.Center,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Black,
                    color = Color.White
                )
            }
            // The report link reports the ride's vehicle through the same callback.
            TextButton(onClick = HomeActivityLeaveAReviewReport(onReportClicked, activity), modifier = Modifier.padding(top = 10.dp)) {
                // The label class is built with the activity and then invoked with the button's
                // RowScope as its receiver.
                HomeActivityLeaveAReviewReportLabel(activity)(this)
            }
            // Cancel has no handler of its own. It passes 0, 0 and null to onReportClicked, so
            // whatever the caller does with those values is the cancel behaviour.
            TextButton(
                onClick = { onReportClicked.invoke(0, 0, null) },
                modifier = Modifier.padding(top = 20.dp, bottom = 30.dp)
            ) {
                // In night mode the text is white; otherwise it uses a fixed grey that does not
                // come from the theme.
                Text(
                    text = stringResource(id = R.string.cancel).uppercase(),
                    textAlign = TextAlign.Center,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Black,
                    color = if (activity.isNightMode) Color.White else Color(color = 0xFF585F6B)
                )
            }
        }
    }
}
