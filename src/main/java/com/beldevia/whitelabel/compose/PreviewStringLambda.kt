/*
 * Callback that accepts a String and discards it.
 */
package com.beldevia.whitelabel.compose

internal val PreviewStringLambda: (String) -> Unit = {}
