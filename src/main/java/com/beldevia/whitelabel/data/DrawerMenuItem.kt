/*
 * Holds one menu entry: an optional drawable id, plus a title and emoji title that default to
 * empty strings.
 */
package com.beldevia.whitelabel.data

import androidx.annotation.DrawableRes

data class DrawerMenuItem(
    @DrawableRes var icon: Int? = null,
    var title: String = "",
    var emojiTitle: String = "",
)
