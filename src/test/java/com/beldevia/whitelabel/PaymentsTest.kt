/*
 * Tests payment methods and which method pays. cards lists the visible texts that start with "visa
 * "; menu opens a card row's menu and taps an item; isDefault reports whether that row's default
 * icon is shown. The first test adds cards (the first attempt declined), moves the default mark,
 * deletes a card and opens the other payments. The second test enables Google Pay through the
 * PaymentsClient test hook and makes it the default. It checks that the top-up page shows the
 * Google Pay icon, then makes the card the default again and checks that the page shows the card.
 */
package com.beldevia.whitelabel

import android.view.View
import com.beldevia.whitelabel.fragments.AddToBalanceFragment
import com.beldevia.whitelabel.fragments.PaymentMethodsFragment
import com.beldevia.whitelabel.fragments.WalletFragment
import com.google.android.gms.wallet.PaymentsClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** Payment methods, and which method pays. */
class PaymentsTest : BillingScreens() {

    /**
     * The texts come in screen order, so the destructuring below takes the first and second cards
     * as they are listed.
     */
    private fun cards() = device.texts().filter { it.startsWith("visa ") }

    private fun menu(cardRow: String, item: String) {
        row(cardRow).findViewById<View>(R.id.menu_button)!!.performClick()
        // The frames let the popup menu appear before its item is tapped.
        device.run(3)
        device.tap(item)
    }

    private fun isDefault(cardRow: String) = row(cardRow).findViewById<View>(R.id.default_icon)!!.isShown

    @Test
    fun paymentMethodsAddSetDefaultAndDeleteCardsAndShowOtherPayments() {
        signIn()
        open(WalletFragment::class.java)
        device.untilText("Promo code")
        touch(R.id.payment_methods)
        device.untilText("Add payment method")
        device.tap("Add payment method")
        // Done is tapped without paying on the binding page, which must produce the decline
        // message.
        device.tap("Done") // the binding page, not paid
        device.untilText("The card was declined")
        // Each round adds one card and waits for the count to reach it + 1: first 1, then 2.
        repeat(2) {
            device.pause()
            device.tap("Add payment method")
            payNewest()
            device.tap("Done")
            device.until("card ${it + 1}") { cards().size == it + 1 }
        }
        val (first, second) = cards()
        // The first card added is the default.
        assertTrue(isDefault(first))
        menu(second, "Make default")
        device.until("the second card made default") { isDefault(second) && !isDefault(first) }
        menu(first, "Delete")
        device.tap("Delete")
        device.until("the first card deleted") { cards() == listOf(second) }
        device.tap("Terminal and online")
        device.untilText("Other payments")
        // Two entries share this label, and the later tap opens the first of them.
        assertEquals(2, device.texts().count { it == "Terminal and online" }) // Tellcell and EasyPay
        device.tap("Terminal and online")
        assertEquals("https://easypay.am", device.external.last().data.toString())
    }

    @Test
    fun googlePayOrTheDefaultCardPays() {
        signIn()
        bindCard()
        // Set before PaymentMethodsFragment opens; the test then waits for the Google Pay row.
        PaymentsClient.setReadyToPayForTest(true)
        open(PaymentMethodsFragment::class.java)
        device.untilText("Google Pay")
        // single() fails unless exactly one card is listed, which is the one bindCard added.
        val card = cards().single()
        device.view<View>(R.id.gp_menu_button).performClick()
        device.run(3)
        device.tap("Make default")
        assertTrue(device.view<View>(R.id.gp_default_icon).isShown)
        assertFalse(isDefault(card))
        open(AddToBalanceFragment::class.java)
        device.untilText("5 USD")
        assertTrue(device.view<View>(R.id.google_pay_icon).isShown)
        open(PaymentMethodsFragment::class.java)
        device.untilText(card)
        menu(card, "Make default")
        device.until("the card made default") { isDefault(card) }
        assertFalse(App.instance.userManager.isGooglePayDefault)
        open(AddToBalanceFragment::class.java)
        // The top-up page shows the card as "* *** " plus the row's last four characters, for
        // example a row ending in 1234 shows "* *** 1234".
        device.untilText("* *** " + card.takeLast(4))
    }
}
