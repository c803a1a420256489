/*
 * Tests the home map after openHome. The first test opens the item list, filters to electric
 * vehicles, refreshes, then moves the device into a zone and taps the map to get the no-ride-zone
 * card. The second test opens a vehicle card and a station card and uses their actions: route,
 * copy name, ring, report missing. It then turns the device with each card open and checks that
 * the card is gone afterwards. Finally it reads UserManager's private listeners list through
 * reflection to check that only the current activity is still registered.
 */
package com.beldevia.whitelabel

import android.content.ClipboardManager
import android.content.Context
import android.widget.TextView
import com.beldevia.whitelabel.core.UserManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The map, the vehicle and station cards. */
@RunWith(RobolectricTestRunner::class)
class MapTest {
    private val device = Device()

    @After
    fun stopStandIn() = StandIn.stop()

    @Test
    fun mapShowsTheFeedFiltersRefreshesAndFindsTheUserInARedZone() {
        device.openHome()
        device.tap("7 items")
        assertTrue(device.texts().containsAll(listOf("Scooter 1", "E-bike 4", "Bike 6", "Tricycle 7", "Central Station")))
        device.tapUntitled(1) // filter
        device.tap("Only electric")
        // Both conditions are checked because the filter takes effect asynchronously: scooters
        // stay and E-bike 4 goes.
        device.until("only scooters") { "Scooter 1" in device.texts() && "E-bike 4" !in device.texts() }
        device.tapUntitled(4) // refresh
        // After the refresh, E-bike 4, which the filter had hidden, is listed again.
        device.untilText("E-bike 4")
        moveTo(37.427f, -122.0791f)
        device.tapUntitled(3) // my location
        device.run(10)
        // The camera was just centred on the user, so a tap at the map's centre lands at the
        // user's position inside the zone.
        device.tapMapCentre()
        device.untilText("No-ride zone")
    }

    @Test
    fun cardsDrawARouteRingReportMissingAndCopyTheName() {
        val home = device.openHome()
        device.tap("7 items")
        device.tap("Scooter 1")
        assertTrue(device.texts().containsAll(listOf("Scooter", "Local Fleet", "$ 1", "$ 0.25", "Reserve")))
        device.tap("Route")
        // Waits until the view model's rout value holds points and the Route button has gone from
        // the card.
        device.until("the route") { !home.viewModel.rout.value.isNullOrEmpty() && "Route" !in device.texts() }
        device.tap("Scooter 1")
        device.view<TextView>(R.id.vehicle_name).performLongClick()
        // The long click on the name must put it on the clipboard; the first item of the primary
        // clip is read back.
        assertEquals("Scooter 1", (home.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!.getItemAt(0).text)
        device.tap("Ring")
        // The last two texts on screen are taken as the dialog's title and its button.
        device.until("the ring dialog") { device.texts().takeLast(2) == listOf("Ring", "OK") }
        device.tap("OK")
        device.tap("Central Station")
        assertTrue(device.texts().containsAll(listOf("Docks", "10", "Bike 6")))
        device.tap("Report missing")
        device.tap("Report")
        device.untilText("Sent. Thank you!")
        // After the report is sent, the station card with its Docks count is no longer shown.
        assertFalse("Docks" in device.texts())

        // A turn of the device re-creates Home: an open card, its vehicle or station not kept, closes.
        device.tap("OK")
        device.tap("Scooter 1")
        device.rotate()
        device.untilText("7 items")
        assertFalse(device.texts().toString(), "Reserve" in device.texts())
        device.tap("7 items")
        device.tap("Central Station")
        device.rotate()
        device.untilText("7 items")
        assertFalse(device.texts().toString(), "Docks" in device.texts())
        // Rotation creates a new HomeActivity, so the listeners list must hold only that instance,
        // which shows the destroyed one was removed.
        val listeners = UserManager::class.java.getDeclaredField("listeners").apply { isAccessible = true }
            .get(App.instance.userManager) as List<*>
        assertEquals(listOf(device.activity), listeners)
    }
}
