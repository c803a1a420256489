/*
 * Tests group rides. The first test uses the UI to put three vehicles into one group, watches a
 * ride's duration change, ends ride 2 from its own page and then ends the rest, and finishes on
 * the review screen. The second test calls RideViewModel.endRide directly with the group "nogroup"
 * and checks the error message the view model posts to errorMessages.
 */
package com.beldevia.whitelabel

import com.beldevia.whitelabel.activities.HomeActivity
import com.beldevia.whitelabel.data.EndType
import com.beldevia.whitelabel.viewModels.RideViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Group rides, and the errors of ending them all. */
@RunWith(RobolectricTestRunner::class)
class GroupRideTest {
    private val device = Device()

    @After
    fun stopStandIn() = StandIn.stop()

    @Test
    fun groupListsItsRidesWithLiveDurationsShowsOneAndEndsOneThenAll() {
        device.openHome("START_BALANCE=50")
        // Each call names the button to tap and the panel text to wait for: the first taps "Group
        // ride" and waits for "Add ride", and later calls tap "Add ride" to join the same group.
        device.rideVehicle("100001", "Group ride", "Add ride")
        device.rideVehicle("100002", "Add ride", "End all")
        device.rideVehicle("100003", "Add ride", "End all")
        device.untilText("Ride 3 · ")
        // The row is read afresh on each call, so comparing it with the snapshot in shown proves
        // that the duration text changes while the rides run.
        fun firstDuration() = device.texts().first { it.startsWith("Ride 1 · ") }
        val shown = firstDuration()
        device.until("a live duration") { firstDuration() != shown }
        device.tapUntitled(2) // ride 2's details
        assertTrue(device.texts().containsAll(listOf("Scooter 2", "You are riding", "Unlock again")))
        device.tap("End") // ride 2, from its page
        device.tap("Next")
        // After ride 2 of 3 has ended, Home must still offer "End all", and no row may still start
        // with "Ride 3".
        device.until("two rides left") { device.activity is HomeActivity && "End all" in device.texts() && device.texts().none { it.startsWith("Ride 3") } }
        device.tap("End all")
        device.tap("Next")
        device.until("the review") { device.activity is HomeActivity && "SUBMIT" in device.texts() }
    }

    @Test
    fun endAllShowsTheFirstOfTheBackendsErrors() {
        StandIn.start()
        device.signIn()
        val rides = RideViewModel()
        var error: String? = null
        // observeForever needs no lifecycle owner; the lambda overwrites error on every emission,
        // so the assertion sees the latest message.
        rides.errorMessages.observeForever { error = it }
        // The ride id is null and the group is "nogroup", ended with GROUP_RIDE_END_ALL, so the
        // request names a group the backend does not have.
        rides.endRide(listOf(37.4225, -122.0835), null, "nogroup", false, "", EndType.GROUP_RIDE_END_ALL.type, null)
        device.until("the error") { error != null }
        assertEquals("Group ride not found", error)
    }
}
