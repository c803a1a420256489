/*
 * Callback that accepts a Ride and ignores it, for any (Ride) -> Unit parameter.
 */
package com.beldevia.whitelabel.compose

import com.beldevia.whitelabel.models.Ride

internal val PreviewRideLambda: (Ride) -> Unit = {}
