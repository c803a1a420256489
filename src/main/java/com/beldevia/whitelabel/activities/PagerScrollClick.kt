package com.beldevia.whitelabel.activities

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.gestures.animateScrollBy

import com.google.accompanist.pager.PagerState

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// HomeActivity.pagerScrollClick — scrolls the horizontal pager backward by one full screen width using a linear animation.
fun HomeActivity.pagerScrollClick(
    coroutineScope: CoroutineScope,
    pagerState: PagerState,
    screenWidth: Float
): () -> Unit = {
    coroutineScope.launch {
        // animateScrollBy takes pixels, so screenWidth must be in pixels. The negative value moves
        // toward earlier pages over 300 ms at constant speed.
        pagerState.animateScrollBy(
            value = -screenWidth,
            animationSpec = tween(
                durationMillis = 300,
                easing = LinearEasing
            )
        )
    }
}
