/*
 * Robolectric tests that drive the home screen through the shared Device helper, with a backend
 * that each test starts through openHome and the @After hook stops. The first test saves a profile
 * name and a ride through the app's view models and backend client, switches units to miles and
 * reopens Home. It then checks the drawer's greeting, menu, sponsor logo and the links it opens.
 * The second test checks the home notices: the how-to-ride prompt, a notification passed as intent
 * extras, and the no-ride-zone warning. Each step waits with until or untilText for the app's
 * asynchronous state before it reads it.
 */
package com.beldevia.whitelabel

import android.content.Intent
import android.net.Uri
import android.view.View
import com.beldevia.whitelabel.activities.HomeActivity
import com.beldevia.whitelabel.activities.ProfileActivity
import com.beldevia.whitelabel.viewModels.RegistrationViewModel
import com.beldevia.whitelabel.viewModels.UserViewModel
import com.facebook.drawee.backends.pipeline.Fresco
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The drawer and the home notices. */
@RunWith(RobolectricTestRunner::class)
class DrawerTest {
    private val device = Device()

    /**
     * Runs after every test, pass or fail, so no backend started by one test is still running when
     * the next test calls StandIn.start.
     */
    @After
    fun stopStandIn() = StandIn.stop()

    @Test
    @Config(qualifiers = "w411dp-h891dp") // a phone's height, where the whole menu shows
    fun drawerShowsTheRiderTheMenuTheFleetsLinkAndLogosAndOpensTheProfile() {
        device.openHome("START_BALANCE=5")
        RegistrationViewModel().updateUser(hashMapOf("firstName" to "Ann", "lastName" to "Lee"))
        // updateUser does not block, so the test polls the profile until the name lands; the
        // drawer greeting "Hi, Ann" reads it.
        device.until("the name saved") { App.instance.userManager.profile.firstName == "Ann" }
        rideAKilometre()
        // The last argument true asks for fresh user data, so the profile picks up the ride just
        // made; the wait treats a null totalDistance as 0.
        UserViewModel().getUserData(App.instance, null, null, true)
        device.until("the ride in the profile") { (App.instance.userManager.profile.totalDistance ?: 0f) > 0 }
        // Set before Home is started again so the drawer formats the distance in the new unit.
        App.instance.settings.setUOM("MILE")
        device.start(HomeActivity::class.java) // the app opened again
        device.tapUntitled(0) // the menu button
        device.run(10) // the drawer slides open
        // rideAKilometre covers about 1.06 km (see ProfileTest), and 1.06 × 0.621 ≈ 0.66, hence
        // 0.66 miles.
        device.untilText("0.66(MILE)") // the kilometre ridden, in miles
        assertTrue(device.texts().toString(), device.texts().containsAll(listOf("Hi, Ann", "Wallet", "Ride history", "How to ride", "Settings", "Help and support", "Report a problem")))
        assertTrue(device.view<View>(R.id.sponsor_logo_1).isShown)
        // Index 1 is the second default sponsor logo; the check passes only once Fresco holds the
        // decoded bitmap in memory, so a view that is visible but empty does not pass.
        val logo = Uri.parse(App.instance.userManager.profile.getDefaultSponsorLogos(device.activity)!![1])
        device.until("the sponsor logo's picture") { Fresco.getImagePipeline().isInBitmapMemoryCache(logo) }
        device.tap("Safety tips")
        // external records the intents the app sent to other apps; the last one must be the view
        // intent for the safety page.
        assertEquals("https://example.com/safety", device.external.last().dataString)
        device.tap("Hi, Ann")
        device.until("the profile") { device.activity is ProfileActivity }
    }

    @Test
    fun homeShowsTheInstructionLinkANotificationAndTheNoRideZoneWarning() {
        device.openHome("START_BALANCE=20")
        assertTrue(device.texts().any { it.startsWith("New here? Read how to ride and park") })
        // Starts a ride so that the next launch of Home happens mid-ride.
        device.rideVehicle("100001")
        moveTo(37.427f, -122.0791f) // into the no-ride zone
        // opened again from a notification, mid-ride: the first-run introduction (openHome) comes no more
        device.start(HomeActivity::class.java, Intent(RuntimeEnvironment.getApplication(), HomeActivity::class.java)
            .putExtra("notification_title", "Service update").putExtra("notification_body", "Rides are free today"))
        // Both texts must come from one launch: the notification extras and the zone warning for
        // the location set by moveTo.
        device.untilText("Rides are free today")
        device.untilText("Riding prohibited")
    }
}
