/*
 * Action that takes no arguments and does nothing, for any () -> Unit slot.
 */
package com.beldevia.whitelabel.compose

internal val PreviewNoOpAction: () -> Unit = {}
