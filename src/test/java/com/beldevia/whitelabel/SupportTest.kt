/*
 * Tests open Help and support and How to ride from Home's drawer against a StandIn backend,
 * started with START_BALANCE or NO_FLEETS to give a balance or no fleet. Each tap on a contact is
 * checked through the newest outgoing intent in device.external. The FAQ is checked through the
 * WebView's last loaded URL.
 */
package com.beldevia.whitelabel

import android.content.Intent
import android.webkit.WebView
import com.beldevia.whitelabel.activities.HomeActivity
import com.beldevia.whitelabel.activities.HowToRideActivity
import com.beldevia.whitelabel.viewModels.RegistrationViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Help and support per the fleet's contacts, how to ride. */
@RunWith(RobolectricTestRunner::class)
class SupportTest {
    private val device = Device()

    @After
    fun stopStandIn() = StandIn.stop()

    private fun openHelp() {
        device.launchHome()
        device.openDrawer("Help and support")
        device.untilText("Help and support")
    }

    @Test
    fun helpOffersTheFleetsChatCallsEmailMessengersAndFaq() {
        StandIn.start("START_BALANCE=5")
        device.signIn()
        // The names set here come back in the chat as its visitor, Ann Lee.
        RegistrationViewModel().updateUser(hashMapOf("firstName" to "Ann", "lastName" to "Lee"))
        rideAKilometre()
        openHelp()
        device.tap("Chat")
        device.untilText("Visitor: Ann Lee")
        assertTrue(device.texts().contains("Department: Vehicle code: 100006"))
        device.activity.onBackPressed()
        device.untilText("support@example.com")

        // Both numbers are tapped, but only the last intent is checked: a tel: address of the
        // second.
        device.tap("+15550100100")
        device.tap("+15550100101")
        assertEquals("tel:+15550100101", device.external.last().dataString)
        device.tap("support@example.com")
        // The email tap sends a chooser; the email intent sits in its EXTRA_INTENT, with one
        // recipient.
        val email = device.external.last().getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("support@example.com", email.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.single())
        device.tap("localfleet")
        assertTrue(device.external.last().dataString!!.startsWith("tg://resolve?domain=localfleet"))
        device.tap("FAQ")
        device.until("the FAQ page") { shadowOf(device.view<WebView>(R.id.webview)).lastLoadedUrl == "https://example.com/faq" }
    }

    @Test
    fun helpHasNothingToShowWithoutAFleet() {
        // With no fleet there is nothing to list; this test does not sign in before opening help.
        StandIn.start("NO_FLEETS=1")
        openHelp()
        device.untilText("Nothing to show")
    }

    @Test
    fun howToRideShowsTheTutorialOfTheChosenTypeAndExitsHome() {
        StandIn.start()
        device.signIn()
        device.launchHome()
        device.openDrawer("How to ride")
        device.until("how to ride") { device.activity is HowToRideActivity }
        device.tapUntitled(1) // the second type of the fleet's, scooters
        device.untilText("Find a scooter")
        // Each Next moves one page through the scooter tutorial's three pages; Exit on the last
        // returns to Home.
        device.tap("Next")
        device.untilText("Scan the QR code")
        device.tap("Next")
        device.untilText("Ride and park")
        device.tap("Exit")
        device.until("Home") { device.activity is HomeActivity }
    }
}
