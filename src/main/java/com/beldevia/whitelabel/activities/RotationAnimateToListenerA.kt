/*
 * Copies the Animatable's current value into the shared rotation state each time it runs, so
 * animateTo frames update whatever composition reads currentRotation.
 */
package com.beldevia.whitelabel.activities

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D

class RotationAnimateToListenerA(private val currentRotation: androidx.compose.runtime.MutableState<Float>) : Function1<Animatable<Float, @kotlin.ParameterName(name = "value") AnimationVector1D>, Unit> {
    override fun invoke(animateTo: Animatable<Float, AnimationVector1D>) {
        currentRotation.value = animateTo.value

    }


}
