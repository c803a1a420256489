/*
 * Tests of the wallet and the top-up screens. signIn, bindCard, open, shows, touch, type,
 * payNewest and device come from BillingScreens. promo and pay bundle the taps for a coupon and
 * for a top-up of a chosen amount. The cases cover the coupon answers, a declined card, the Google
 * Pay minimum, and a Mercado Pago page that is left or paid.
 */
package com.beldevia.whitelabel

import android.widget.CheckBox
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.beldevia.whitelabel.activities.HomeActivity
import com.beldevia.whitelabel.activities.LauncherActivity
import com.beldevia.whitelabel.fragments.AddToBalanceFragment
import com.beldevia.whitelabel.fragments.ChooseMembershipFragment
import com.beldevia.whitelabel.fragments.WalletFragment
import com.beldevia.whitelabel.fragments.WebViewFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowToast

/** The wallet, adding to the balance, and the rules they rest on. */
class WalletTest : BillingScreens() {

    /**
     * Taps the promo field, types the code and applies it; an empty code must bring the prompt for
     * one.
     */
    private fun promo(code: String) {
        touch(R.id.promo_code)
        type(code)
        device.tap("Apply")
    }

    /**
     * Picks the amount, then confirms it with Pay and Continue.
     */
    private fun pay(amount: String) {
        device.tap(amount)
        device.tap("Pay")
        device.tap("Continue")
    }

    @Test
    fun walletShowsBalanceMinimumRatesAndTakesPromoCodes() {
        signIn()
        // Set before the launcher starts, so the launch already sees it.
        App.instance.storage.setBoolean("open_introduction", false) // a user who has seen it
        device.start(LauncherActivity::class.java)
        device.until("Home") { device.activity is HomeActivity }
        device.run(20)
        // Opens the drawer at once, without its animation.
        device.activity.findViewById<DrawerLayout>(R.id.drawer_layout)!!.openDrawer(GravityCompat.START, false)
        device.untilText("Wallet")
        device.tap("Wallet")
        device.untilText("Minimum $ 1")
        device.untilText("$ 1 TO START, THEN $ 0.25 PER MIN")
        // Before any coupon the balance is $ 0; WELCOME10 then raises it to $ 10.
        assertTrue(device.texts().contains("$ 0"))
        promo("NOPE")
        device.untilText("Unknown coupon code")
        promo("")
        device.untilText("Enter a coupon code")
        promo("WELCOME10") // a balance credit: the wallet reloads
        device.untilText("$ 10")
        promo("DAYPASS") // a plan: the plans open
        // DAYPASS is a plan, so the plans screen opens; the wallet is then reopened to find it
        // among the memberships.
        device.until("the plans") { shows(ChooseMembershipFragment::class.java) }
        open(WalletFragment::class.java)
        device.untilText("Scooter Day Pass")
        device.tap("Scooter Day Pass") // my memberships: a scooter plan counts its rides
        device.untilText("10 rides left")
    }

    @Test
    fun addToBalanceWithTheCardIsDeclinedAndAutoReloadToggles() {
        signIn()
        bindCard()
        open(WalletFragment::class.java)
        device.untilText("Promo code")
        device.tap("Add to balance")
        device.untilText("5 USD")
        pay("5 USD")
        device.untilText("The payment was declined")
        device.view<CheckBox>(R.id.auto_reload_select_box).performClick()
        // Ticking the box must turn on isReload in the profile.
        device.until("auto reload on") { App.instance.userManager.profile.isReload }
    }

    @Test
    fun googlePayTakesOnlyFourTimesItsFee() {
        signIn()
        App.instance.userManager.setGooglePayDefault(true)
        open(AddToBalanceFragment::class.java)
        device.untilText("5 USD")
        pay("1 USD")
        device.untilText("With Google Pay the smallest amount is $1.2.")
        device.tap("OK")
        pay("5 USD")
        // 5 USD reaches Google Pay, whose answer here is an error toast.
        device.until("Google Pay's answer") { ShadowToast.getTextOfLatestToast() == "Google Pay ERROR" }
    }

    @Test
    fun mercadoPageLeftWithBackAddsNothingAndPaidAddsTheBalance() {
        signIn("ar") // cards of Mercado Pago's countries pay through its page
        bindCard()
        open(AddToBalanceFragment::class.java)
        device.untilText("5 USD")
        pay("5 USD")
        device.until("the payment page") { shows(WebViewFragment::class.java) }
        // Leaving the page with back returns to the top-up; ten more steps with no toast show that
        // nothing was added.
        device.activity.onBackPressed()
        device.until("the top-up again") { shows(AddToBalanceFragment::class.java) }
        device.run(10)
        assertNull(ShadowToast.getTextOfLatestToast())
        device.pause()
        device.tap("Pay")
        device.tap("Continue")
        device.until("the payment page") { shows(WebViewFragment::class.java) }
        // After the newest payment is paid, Done leads to the wallet with the "balance added"
        // toast and $ 5.
        payNewest()
        device.tap("Done")
        device.until("the wallet") { shows(WalletFragment::class.java) }
        assertEquals("balance added", ShadowToast.getTextOfLatestToast())
        device.untilText("$ 5")
    }
}
