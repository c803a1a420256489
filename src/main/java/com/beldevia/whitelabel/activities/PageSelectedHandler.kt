/*
 * Builds a page-selection callback that, for each selected page, launches a coroutine in the given
 * scope. The coroutine records the page index in the view model and then scrolls the pager.
 */
package com.beldevia.whitelabel.activities

import android.os.Build

import androidx.annotation.RequiresApi
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.runtime.Composable
import androidx.media3.common.util.UnstableApi

import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.PagerState

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.launch

@FlowPreview
@DelicateCoroutinesApi
@ExperimentalPagerApi
@UnstableApi
@RequiresApi(Build.VERSION_CODES.TIRAMISU)
@Composable
internal fun HomeActivity.PageSelectedHandler(
    coroutineScope: CoroutineScope,
    pagerState: PagerState,
    screenWidth: Float
): (Int) -> Unit {
    return { page ->
        coroutineScope.launch {
            // The index is stored before the scroll starts, so observers see the new selection
            // without waiting for the animation.
            viewModel.selectedRideListIndex.value = page
            // Scrolls by screenWidth pixels from the current offset, not to the selected page; for
            // example, 1080 moves one screen forward over 300 ms at constant speed.
            pagerState.animateScrollBy(
                screenWidth,
                tween(300, easing = LinearEasing)
            )
        }
    }
}
