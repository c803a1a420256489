/*
 * Renders one tappable card for a balance top-up amount, plus a design-time preview of it filled
 * with sample data. PlanItem reads a MutableState<String> that holds the id of the chosen amount.
 * Every color in the card compares that id with balance?.id, so when a click changes the state,
 * the whole card restyles on recomposition. A click toggles the choice: it stores the id or an
 * empty string, then reports the amount or null through onSelect.
 */
package com.beldevia.whitelabel.fragments

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.beldevia.whitelabel.R
import com.beldevia.whitelabel.models.AmountForBalance
import com.beldevia.whitelabel.models.Currency
import com.beldevia.whitelabel.models.FleetInBalance
import com.beldevia.whitelabel.util.Util
import java.util.Date

/**
 * The state holds a single id, so when callers pass the same state to several cards, only the card
 * whose id matches is highlighted.
 */
@Composable
fun PlanItem(
    listState: LazyListState,
    balance: AmountForBalance?,
    selectedItem: MutableState<String>,
    onSelect: (AmountForBalance?) -> Unit,
) {
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 15.dp, end = 15.dp, bottom = 10.dp),
        shape = RoundedCornerShape(12.dp),
        backgroundColor = if (selectedItem.value == balance?.id) {
            Color(Util.primaryColor)
        } else colorResource(R.color.dialog_bg_color)
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .selectable(
                    selected = balance?.id == selectedItem.value,
                    onClick = {
                        if (selectedItem.value == balance?.id) {
                            selectedItem.value = ""
                            onSelect(null)
                        } else {
                            // A card whose id is null stores "", which still does not equal its
                            // null id, so that card stays unhighlighted and each tap lands in this
                            // branch again.
                            selectedItem.value = balance?.id.orEmpty()
                            onSelect(balance)
                        }
                    }
                )
                .padding(start = 20.dp, top = 20.dp, end = 10.dp, bottom = 5.dp)
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Column {
                    Text(
                        text = balance?.name ?: "Name",
                        color = if (selectedItem.value == balance?.id) {
                            colorResource(R.color.white)
                        } else colorResource(R.color.title_text_color),
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Bold
                    )
                    // A null bonus counts as 0.0, so the bonus line appears only for a positive
                    // value. With the preview's 35.0, the line reads "+ 35.0" followed by the
                    // bonus string.
                    if ((balance?.bonusPrice ?: .0) > .0) {
                        Text(
                            text = "+ ${balance?.bonusPrice} ${stringResource(R.string.bonus)}",
                            color = if (selectedItem.value == balance?.id) {
                                colorResource(R.color.white)
                            } else colorResource(R.color.title_text_color),
                            fontSize = 16.sp
                        )
                    }
                }
                // Shows the currency symbol, then the raw Double price. The preview values give
                // "USD 300.0" in large single-line text.
                Text(
                    text = "${balance?.currency?.symbol} ${balance?.price}",
                    color = if (selectedItem.value == balance?.id) {
                        colorResource(R.color.white)
                    } else colorResource(R.color.title_text_color),
                    fontSize = 36.sp,
                    maxLines = 1
                )
            }
            // A small, right-aligned caption naming the fleet, with "Fleet Name" shown when the
            // fleet or its name is missing.
            Text(
                text = balance?.fleet?.name ?: "Fleet Name",
                modifier = Modifier.fillMaxWidth(),
                color = if (selectedItem.value == balance?.id) {
                    colorResource(R.color.white)
                } else colorResource(R.color.title_text_color),
                fontSize = 9.sp,
                textAlign = TextAlign.End,
                maxLines = 1
            )
        }
    }
}

@Composable
@Preview(showBackground = true, name = "Item layout")
fun PlanItemPreview() {
    val rideId = "0"
    val balance = AmountForBalance()
    // Assigns every field so the preview exercises the name, the bonus line, the price and the
    // fleet caption together.
    balance.apply {
        id = rideId
        name = "Name"
        price = 300.0
        bonusPrice = 35.0
        status = 30
        description = "Description"
        updated = Date(1000000000L)
        created = Date(1000000000L)
        currency = Currency()
        fleet = FleetInBalance()
        autoReload = false

        // fleet and currency were just given fresh objects above, so these blocks fill in those
        // instances before the card reads them.
        fleet.apply {
            id = rideId
            name = "Fleet Name"
        }

        currency.apply {
            text = "USD Text"
            code = "USD Code"
            symbol = "USD"
        }
    }
    // The selection state starts as "", so the preview first shows the unselected colors. The
    // empty trailing lambda ignores taps, while the remembered state still toggles the highlight.
    PlanItem(
        rememberLazyListState(),
        balance,
        remember {
            mutableStateOf("")
        }
    ) {

    }
}
