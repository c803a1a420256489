/*
 * Callback that takes a Ride and an EndType and discards both.
 */
package com.beldevia.whitelabel.compose

import com.beldevia.whitelabel.data.EndType
import com.beldevia.whitelabel.models.Ride

internal val PreviewRideTypeLambda: (Ride, EndType) -> Unit = { _, _ -> }
