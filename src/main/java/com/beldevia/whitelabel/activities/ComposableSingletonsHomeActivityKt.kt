/*
 * Holds composable content lambdas as mutable internal properties of one object, so callers reuse
 * the same lambda instances as slot content. Three lambdas draw icons from drawable resources. The
 * four RowScope lambdas draw bold, centered labels in the mainBackground color and run with a
 * Row's scope as receiver. Only lambda_2 keeps state across recompositions.
 */
package com.beldevia.whitelabel.activities

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.beldevia.whitelabel.R
import com.beldevia.whitelabel.compose.grayIconColor
import com.beldevia.whitelabel.compose.mainBackground

@Suppress("ObjectPropertyName")
object ComposableSingletonsHomeActivityKt {
    /**
     * A null content description marks the menu icon as decorative for accessibility services; the
     * 10dp padding enlarges the area around it.
     */
    internal var lambda_1: @Composable () -> Unit = {
        Icon(
            painterResource(R.drawable.ic_navbar_menu), contentDescription = null,
            modifier = Modifier.padding(10.dp)
        )
    }

    /**
     * The size is held in remembered state so a shrunk value survives recomposition instead of
     * resetting to 20sp.
     */
    internal var lambda_2: @Composable RowScope.() -> Unit = {
        val fontSize = remember { mutableStateOf(20.sp) }
        // Shrinks the font step by step until the text fits on one line.
        val onTextLayout = remember(fontSize) {
            { result: TextLayoutResult ->
                if (result.hasVisualOverflow) {
                    // Each write recomposes the Text and lays it out again, so the shrink repeats
                    // per pass: 20sp becomes 19sp, then 18.05sp, until the line stops overflowing.
                    fontSize.value *= 0.95f
                }
            }
        }
        Text(
            stringResource(R.string.label_end_all),
            color = mainBackground,
            fontSize = fontSize.value,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
            maxLines = 1,
            onTextLayout = onTextLayout
        )
    }

    /**
     * Fixed at 16sp, and unlike lambda_2 it is not limited to one line.
     */
    internal var lambda_3: @Composable RowScope.() -> Unit = {
        Text(
            stringResource(R.string.done),
            color = mainBackground,
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
        )
    }

    /**
     * Tinted with grayIconColor and given no padding, unlike the menu icon.
     */
    internal var lambda_4: @Composable () -> Unit = {
        Icon(
            painterResource(R.drawable.ic_arrow_back), contentDescription = null,
            tint = grayIconColor
        )
    }

    /**
     * Same label as lambda_6, differing only by 14dp of vertical padding.
     */
    internal var lambda_5: @Composable RowScope.() -> Unit = {
        Text(
            stringResource(R.string.label_end),
            modifier = Modifier.padding(vertical = 14.dp),
            color = mainBackground,
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
        )
    }

    internal var lambda_6: @Composable RowScope.() -> Unit = {
        Text(
            stringResource(R.string.label_end),
            color = mainBackground,
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
        )
    }

    /**
     * Styled like lambda_4, differing only in its drawable.
     */
    internal var lambda_7: @Composable () -> Unit = {
        Icon(
            painterResource(R.drawable.ic_arrow_right), contentDescription = null,
            tint = grayIconColor
        )
    }
}
