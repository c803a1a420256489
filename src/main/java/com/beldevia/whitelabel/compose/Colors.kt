/*
 * Compose color constants used for text, icons, backgrounds, and the primary and selected states.
 */
package com.beldevia.whitelabel.compose

import androidx.compose.ui.graphics.Color

val textColorDark = Color(0xFF2E2E2E)
val grayIconColor = Color(0xFFBFBFBF)
val grayColorBG = Color(0xFFF2F2F2)
val primaryColor = Color(0xFF5AC035)
val selectedGreen = Color(0xFF193C10)
val mainBackground = Color(0xFFFFFFFF)
val textColor = Color(0xFF585F6B)
