/*
 * A second callback that accepts a Ride and does nothing, behaving the same as PreviewRideLambda.
 */
package com.beldevia.whitelabel.compose

import com.beldevia.whitelabel.models.Ride

internal val PreviewRideLambdaTwo: (Ride) -> Unit = {}
