/*
 * Robolectric tests cover reserving, starting, riding and ending, driven through Device on Home,
 * with StandIn options such as START_BALANCE=20 passed to openHome. reserveScooter1 reserves
 * Scooter 1 and waits for the countdown, and rideVehicle starts a ride by its code. Before ending,
 * tests move the location with moveTo so the parking-zone checks see the new place. Other tests
 * advance the main looper's clock to let a reservation lapse, or call RideViewModel directly and
 * then reopen HomeActivity to see which panel the backend's state selects.
 */
package com.beldevia.whitelabel

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import com.beldevia.whitelabel.activities.GenericActivity
import com.beldevia.whitelabel.activities.HomeActivity
import com.beldevia.whitelabel.data.EndType
import com.beldevia.whitelabel.data.RideType
import com.beldevia.whitelabel.viewModels.HomeActivityViewModel
import com.beldevia.whitelabel.viewModels.HomeActivityViewModel.State
import com.beldevia.whitelabel.viewModels.RideViewModel
import com.beldevia.whitelabel.views.VButton
import com.google.zxing.client.android.Intents
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.net.URL
import java.time.Duration
import kotlin.reflect.KClass

/** Reserving, starting a ride and ending it, and the rules they rest on. */
@RunWith(RobolectricTestRunner::class)
class RideTest {
    private val device = Device()

    @After
    fun stopStandIn() = StandIn.stop()

    /**
     * "7 items" is tapped only when that entry is shown, so the helper works whether the list is
     * collapsed or not. Reserve is tapped twice because the flow asks twice before the TIME label
     * appears.
     */
    private fun reserveScooter1() {
        if ("7 items" in device.texts()) device.tap("7 items")
        device.tap("Scooter 1")
        device.tap("Reserve")
        device.tap("Reserve")
        device.untilText("TIME")
    }

    @Test
    fun reservedVehicleCountsDownRingsCancelsAndStarts() {
        device.openHome("START_BALANCE=20")
        reserveScooter1()
        // Just after reserving, the countdown reads 15:00 or, once a second has passed, 14:59, so
        // the regex accepts both 14 and 15 minutes.
        assertTrue(device.texts().any { it.matches(Regex("1[45]:\\d\\d")) })
        device.tap("Ring")
        // The ring dialog is recognised by its last two texts, Ring then OK, because the panel's
        // own Ring button shares the label.
        device.until("the ring dialog") { device.texts().takeLast(2) == listOf("Ring", "OK") }
        device.tap("OK")
        device.tap("Cancel")
        // After Cancel, the test waits for Home's initial panel, marked by "Group ride", before
        // reserving again.
        device.untilText("Group ride")
        reserveScooter1()
        // Starting by code on the reserved vehicle turns the reservation into a ride on Scooter 1.
        device.rideVehicle("100001", "Start")
        assertTrue(device.texts().contains("Scooter 1"))
    }

    @Test
    fun reservationEndsAfterFifteenMinutes() {
        val home = device.openHome("START_BALANCE=20")
        reserveScooter1()
        // After 14 minutes on the main looper's clock under a minute is left, so the timer reads
        // 00:5x. One more minute reaches fifteen, and the state falls back to InitialState without
        // any tap.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMinutes(14))
        device.untilText("00:5")
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMinutes(1))
        assertEquals(HomeActivityViewModel.State.InitialState, home.viewModel.viewState.value)
    }

    @Test
    fun typedCodeStartsARideThatUnlocksAgainAndRings() {
        device.openHome("START_BALANCE=20")
        device.rideVehicle("100001")
        assertTrue(device.texts().containsAll(listOf("You are riding", "Scooter 1", "Passcode", "Unlock again", "Ring")))
        // The panel's buttons give no text colour, so their labels take the button's default, white.
        assertEquals(Color.WHITE, device.view<VButton>(R.id.unlock_again_btn).textView.currentTextColor)
        device.pause()
        device.tap("Unlock again")
        // This is the log line the test expects for the current ride. The wait needs both Home
        // back in front and this line in StandIn's log.
        val unlocked = "PUT /api/ride/${App.instance.userManager.ride.id}/unlock -> 200"
        device.until("the unlocked ride") { device.activity is HomeActivity && unlocked in standInLog() }
        device.tap("Ring")
        device.until("the ring dialog") { device.texts().takeLast(2) == listOf("Ring", "OK") }
        device.tap("OK")
        moveTo(37.4273f, -122.0835f) // about 530 m on
        device.start(HomeActivity::class.java) // the app opened again: the rider's state is asked for
        val ride = App.instance.userManager.ride.id
        // Polls the backend's ride record until the distance exceeds 500 m. The value is compared
        // through Float.toString, so the panel must show the float rounding of the stored double.
        device.until("the ride's distance on the panel") {
            val distance = App.instance.webService.getRideById(ride).execute().body()!!.data!!.getJSONObject("ride").getDouble("distance")
            distance > 500 && distance.toFloat().toString() in device.texts()
        }
    }

    @Test
    fun endingOutsideAParkingZoneUnlocksAgainOrForceEndsThenTheReviewIsSentAndTheAppRated() {
        device.openHome("START_BALANCE=20")
        App.instance.storage.setInt("KEY_RIDES_PASS_COUNT", 6) // more than five rides rated before
        device.rideVehicle("100001")
        // From this point, ending is refused with "Not a parking zone", which endHere waits for.
        moveTo(37.45f, -122.0835f)
        // endHere runs twice. After the first refusal, Unlock again returns to the ride panel, and
        // the second refusal is ended with End anyway.
        fun endHere() {
            device.tap("End ride")
            device.tap("Next")
            device.untilText("Not a parking zone")
        }
        endHere()
        device.tap("Unlock again")
        device.until("the ride panel") { device.activity is HomeActivity && "End ride" in device.texts() }
        endHere()
        // Force-ending leads to the review, which must list the Trip cost.
        device.tap("End anyway")
        device.until("the review") { device.activity is HomeActivity && "SUBMIT" in device.texts() }
        assertTrue(device.texts().contains("Trip cost"))
        device.tap("Price")
        device.tapUntitled(6) // the fifth star (after the menu and share buttons)
        device.tap("SUBMIT")
        device.untilText("Group ride")
        device.untilText("Remind me later") // five stars: the rate-app dialog
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the photo is decoded for real
    fun theFleetsPhotoOfTheParkedVehicleIsUploadedAndKeptByTheEndedRide() {
        // The TAKE_PICTURE=1 option brings the parked-vehicle photo step into the end flow tested
        // here.
        device.openHome("START_BALANCE=20", "TAKE_PICTURE=1")
        device.rideVehicle("100001")
        val ride = App.instance.userManager.ride.id
        // askForPhoto goes from End ride to the photo request, and backToThePanel leaves with Back
        // and waits for the ride panel, so each attempt starts from the same place.
        fun askForPhoto() {
            device.tap("End ride")
            device.tap("Next")
            device.tap("OK")
        }
        fun backToThePanel() {
            device.activity.onBackPressed()
            device.until("the ride panel") { device.activity is HomeActivity && "End ride" in device.texts() }
            device.pause()
        }
        shadowOf(App.instance).denyPermissions(Manifest.permission.CAMERA) // camera access turned off, and the prompt denied
        askForPhoto()
        device.answerPermissions(false)
        // The message names the app through R.string.app_name, so the check holds for any build's
        // app name.
        device.untilText("Camera access is off. Allow it for ${App.instance.getString(R.string.app_name)} in the settings.")
        shadowOf(App.instance).grantPermissions(Manifest.permission.CAMERA)
        backToThePanel()
        askForPhoto()
        device.takePhoto(20) // under 10 KB: refused
        device.untilText("The picture is too small.")
        backToThePanel()
        askForPhoto()
        // A larger photo than the refused one passes the size check, so the upload goes through
        // and the review opens.
        device.takePhoto(200)
        device.until("the review") { device.activity is HomeActivity && "SUBMIT" in device.texts() }
        device.tap("SUBMIT")
        assertEquals(1, App.instance.storage.getInt("KEY_RIDES_PASS_COUNT", 0)) // no stars: one more pass counted
        // The photo address is read back from the ride record and fetched, so the stored file
        // itself is checked, not just the link.
        val photo = App.instance.webService.getRideById(ride).execute().body()!!.data!!.getJSONObject("ride").getString("photoUrl")
        assertEquals(0xD8.toByte(), URL(photo).readBytes()[1]) // a JPEG
    }

    @Test
    fun endingInARedZoneOffersNoForcedEnd() {
        device.openHome("START_BALANCE=20")
        device.rideVehicle("100001")
        // This point lies in a red zone. The end is refused there too, but unlike the earlier spot
        // without an End anyway choice.
        moveTo(37.427f, -122.0791f)
        device.tap("End ride")
        device.tap("Next")
        device.untilText("Not a parking zone")
        assertFalse("End anyway" in device.texts())
    }

    @Test
    fun scannedCodesAreReadFromTheNoQueryTheLastPathSegmentOrJson() {
        val home = device.openHome("START_BALANCE=50")
        // Each pair is a scanned string and the code the app must read from it. For example, the
        // /v/ address yields 100002 from its last segment.
        for ((scanned, code) in listOf("https://go.example/scan?no=100001" to "100001",
            "https://go.example/v/100002" to "100002", "{\"code\":\"100003\"}" to "100003")) {
            device.tap(if (code == "100001") "Group ride" else "Add ride") // a group, so that each scan starts one more ride
            if (device.pendingPermissions() != null) device.answerPermissions(true)
            device.until("the scanner") { device.activity is GenericActivity }
            // setResult comes before finish so that the result reaches the calling activity.
            device.activity.apply { setResult(Activity.RESULT_OK, Intent().putExtra(Intents.Scan.RESULT, scanned)) }.finish() // the camera read it
            // Waits until the group list holds a ride on exactly this code, which shows the
            // scanned string was parsed to it.
            device.until("the ride on $code") { home.viewModel.groupRidesList.value.orEmpty().any { it.vehicle?.vehicleCode == code } }
            // Lets the new ride settle before the next pass taps Add ride.
            device.run(10)
        }
    }

    @Test
    fun homeOpensOnThePanelOfTheRidersStateAtTheBackend() {
        val first = device.openHome("START_BALANCE=50")
        assertEquals(State.InitialState, first.viewModel.viewState.value)
        val app = RuntimeEnvironment.getApplication()
        val here = listOf(37.4225, -122.0835)
        // A separate RideViewModel calls the backend directly, so the state each call leaves is
        // seen only by opening Home again.
        val rides = RideViewModel()
        var answers = 0
        // Counts every state the view model posts, so a call's answer shows up as the count
        // rising.
        rides.state.observeForever { answers++ }
        // opensOn notes the count, makes the call and waits for a new answer. It then starts a
        // fresh HomeActivity, waits until its view state has the expected class and returns that
        // state.
        fun opensOn(state: KClass<out State>, call: () -> Unit): State {
            val asked = answers
            call()
            device.until("the backend's answer") { answers > asked }
            val home = device.start(HomeActivity::class.java)
            device.until("the ${state.simpleName}") { state.isInstance(home.viewModel.viewState.value) }
            return home.viewModel.viewState.value!!
        }
        opensOn(State.ReservedState::class) { rides.reserveBike(app, first.viewModel.allVeiclesMap.values.first { it.vehicleCode == "100001" }.id) }
        // The started ride is kept because endRide needs both its id and the ride itself.
        val ride = (opensOn(State.SingleRideState::class) { rides.startRide(app, "100001", here, true, RideType.SINGLE_RIDE) } as State.SingleRideState).singleRide
        opensOn(State.LeaveAReviewState::class) { rides.endRide(here, ride.id, null, false, "", EndType.SINGLE_RIDE_END.type, ride) }
        // The group ride on 100002 starts after the single ride has ended.
        opensOn(State.GroupRideState::class) { rides.startRide(app, "100002", here, true, RideType.GROUP_RIDE) }
    }
}
