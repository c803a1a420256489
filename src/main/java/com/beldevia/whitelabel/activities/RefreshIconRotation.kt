/*
 * Builds a suspend block that drives the rotation Animatable from the refresh state, with
 * currentRotation keeping the last angle between runs. While refreshing it spins without end;
 * otherwise it finishes the turn in progress.
 */
package com.beldevia.whitelabel.activities

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.DelicateCoroutinesApi

@DelicateCoroutinesApi
@Composable
internal fun RefreshIconRotation(
    rotation: Animatable<Float, AnimationVector1D>,
    isRefreshing: State<Boolean?>,
    currentRotation: MutableState<Float>
): suspend CoroutineScope.() -> Unit {
    return {
        // Spin endlessly while refreshing; otherwise finish the started turn
        if (isRefreshing.value == true) {
            // With Restart, the spin loops from the start angle to start+360 each second, so this
            // call only returns when cancelled.
            rotation.animateTo(
                targetValue = currentRotation.value + 360f,
                animationSpec = infiniteRepeatable(
                    animation = tween(durationMillis = 1000, easing = LinearEasing),
                    repeatMode = RepeatMode.Restart
                )
            ) {
                // Saving each frame's angle lets the other branch know where the spin stopped.
                currentRotation.value = value
            }
        } else if (currentRotation.value % 360f > 0) {
            // Rounds up to the next multiple of 360 so the icon stops upright; for example, 450
            // has remainder 90, giving 450 + 360 - 90 = 720.
            rotation.animateTo(
                targetValue = currentRotation.value + 360f - (currentRotation.value % 360f),
                animationSpec = tween(durationMillis = 1000, easing = LinearEasing)
            ) {
                currentRotation.value = value
            }
        }
    }
}
