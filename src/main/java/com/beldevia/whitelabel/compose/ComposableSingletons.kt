/*
 * Keeps fixed pieces of Compose UI as lambdas stored in object properties, grouped by the screen
 * that uses them. Each lambda is created once and the same instance is passed wherever it is used.
 * The RowScope receiver lets the text lambdas serve as row-scoped content, such as a button's
 * body. The close icon needs no receiver. Strings are looked up from resources when the lambda
 * composes, so they follow the current locale.
 */
package com.beldevia.whitelabel.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.beldevia.whitelabel.R

object ComposableSingletons {
    object SingleRideView {
        /**
         * Center alignment only has an effect when the Text gets more width than its content
         * needs.
         */
        internal val lambda1: @Composable RowScope.() -> Unit = {
            Text(
                stringResource(R.string.end_ride),
                color = mainBackground,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center
            )
        }
    }

    object ReserveView {
        /**
         * Cancel uses the dark text colour and sets no alignment, unlike the start and end-ride
         * labels.
         */
        internal val lambda1: @Composable RowScope.() -> Unit = {
            Text(
                stringResource(R.string.cancel),
                color = textColorDark,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold
            )
        }

        internal val lambda2: @Composable RowScope.() -> Unit = {
            Text(
                stringResource(R.string.start),
                color = mainBackground,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center
            )
        }
    }

    object HowToRideScreen {
        /**
         * A null content description means accessibility services skip this icon.
         */
        internal val lambda1: @Composable () -> Unit = {
            Image(painterResource(R.drawable.ic_close_round), null, Modifier.size(40.dp))
        }
    }
}
