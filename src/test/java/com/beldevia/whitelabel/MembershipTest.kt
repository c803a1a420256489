/*
 * Tests memberships using helpers inherited from BillingScreens: signIn, bindCard, open, touch,
 * type, payNewest and back. The first test picks a bicycle pass from the wallet, gets a declined
 * payment and then calls payNewest. After going back it finds the pass in the wallet with an
 * expiry date. The second test applies the DAYPASS coupon and reloads the profile until it has a
 * plan, then turns on auto-renew. It then picks another plan, sees the card payment declined and
 * switches to paying at a terminal.
 */
package com.beldevia.whitelabel

import android.view.View
import com.beldevia.whitelabel.fragments.MembershipFragment
import com.beldevia.whitelabel.fragments.PayWithTerminalFragment
import com.beldevia.whitelabel.fragments.WalletFragment
import com.beldevia.whitelabel.viewModels.UserViewModel
import com.google.android.material.tabs.TabLayout
import org.junit.Test

/** The memberships by vehicle type, the plans with coupon, auto-renew, card and terminal. */
class MembershipTest : BillingScreens() {

    @Test
    fun membershipOfAVehicleTypeIsDeclinedThenOncePaidShowsInTheWallet() {
        signIn()
        bindCard()
        open(WalletFragment::class.java)
        device.untilText("Promo code")
        touch(R.id.add_membership)
        device.untilText("Scooter Day Pass")
        // The second tab is selected directly on the TabLayout instead of by tapping its title.
        device.view<TabLayout>(R.id.tabLayout).getTabAt(1)!!.select() // Bicycle
        device.untilText("Bike 5 Rides")
        device.tap("Bike 5 Rides")
        device.untilText("$ 4.99")
        device.tap("Pay")
        device.tap("Continue")
        device.untilText("The payment was declined")
        // After the decline, payNewest runs, and two back steps return to the wallet, which must
        // now list the pass.
        payNewest()
        back()
        back()
        device.untilText("Bike 5 Rides") // the wallet's memberships
        device.tap("Bike 5 Rides")
        device.untilText("Expires ")
    }

    @Test
    fun planWithCouponKeepsAutoRenewAndIsPaidByCardOrAtATerminal() {
        signIn()
        bindCard()
        open(MembershipFragment::class.java)
        device.untilText("Bike 5 Rides")
        device.tap("Coupon")
        type("DAYPASS")
        device.tap("Save")
        device.untilText("Applied")
        // The profile is reloaded, and the test waits until plan is set before it opens the
        // membership page again.
        UserViewModel().getUserData(App.instance, null, null, true)
        device.until("the plan in the profile") { App.instance.userManager.profile.plan != null }
        back()
        open(MembershipFragment::class.java)
        device.view<View>(R.id.membershipLayout).performClick() // the current plan
        device.untilText("Current membership")
        device.tap("Renew automatically")
        device.tap("Save")
        device.until("auto-renew saved") { App.instance.userManager.profile.isAutoRenew }
        device.tap("Bike Monthly")
        device.pause()
        device.tap("Select")
        device.untilText("Add membership")
        device.tap("Continue")
        device.untilText("Pay at a terminal")
        // The saved card's row is the first text that starts with the masked digits "**** ".
        device.tap(device.texts().first { it.startsWith("**** ") })
        device.tap("Continue")
        device.untilText("The payment was declined")
        device.tap("Pay at a terminal")
        device.until("the terminal page") { shows(PayWithTerminalFragment::class.java) }
    }
}
