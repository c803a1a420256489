package com.beldevia.whitelabel

import android.Manifest
import com.beldevia.whitelabel.activities.GenericActivity
import com.beldevia.whitelabel.activities.HomeActivity
import com.beldevia.whitelabel.activities.LauncherActivity
import com.beldevia.whitelabel.fragments.UpdateFragment
import com.beldevia.whitelabel.models.BaseModel
import com.beldevia.whitelabel.network.WrappedResponse
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The splash, the version check, the update screen and the no-connection retry. */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    /**
     * JUnit makes a new instance for each test, so every test gets its own Device.
     */
    private val device = Device()

    @After
    fun stopStandIn() = StandIn.stop()

    /**
     * Only for tests that have not granted location beforehand: it expects the launcher to ask,
     * then answers yes.
     */
    private fun launch() {
        device.start(LauncherActivity::class.java)
        device.until("the location prompt") { device.pendingPermissions() != null }
        device.answerPermissions(true)
    }

    @Test
    fun startGoesHomeAfterTheVersionCheck() {
        StandIn.start()
        // The LocationServices stub reads this setting back as the last location once permission
        // is granted.
        App.instance.settings.setLocation(arrayOf(37.4225f, -122.0835f))
        launch()
        device.until("Home") { device.activity is HomeActivity }
        device.untilText("Scan to ride")
    }

    @Test
    fun aReplyWithoutAMessageStillHandsOnItsResult() {
        // A body with a status and a result but no message; the result must still arrive as data,
        // here version 1001.
        val body = """{"status":200,"result":{"version":1001}}""".toResponseBody()
        val reply = WrappedResponse().responseBodyConverter(BaseModel::class.java, arrayOf(), null)!!.convert(body) as BaseModel
        assertEquals(1001, reply.data!!.getInt("version"))
    }

    @Test
    fun optionalUpdateCanBeSkippedAndForcedUpdateOpensTheStore() {
        // A latest version without a minimum: the update is offered and can be skipped.
        StandIn.start("LATEST_VERSION=1001")
        launch()
        device.until("the update screen") { device.activity is GenericActivity }
        assertTrue(device.texts().contains("Skip"))
        device.tap("Skip")
        device.until("Home") { device.activity is HomeActivity }

        StandIn.start("MIN_VERSION=1001", "LATEST_VERSION=1001")
        App.instance.userManager.clearCachedUser(true)
        val forced = Device()
        forced.start(LauncherActivity::class.java)
        forced.until("the forced update screen") { forced.activity is GenericActivity }
        assertTrue((forced.activity as GenericActivity).supportFragmentManager.fragments.any { it is UpdateFragment })
        assertFalse(forced.texts().contains("Skip"))
        forced.activity.onBackPressed()
        // Back must not close a forced update screen.
        assertFalse(forced.activity.isFinishing)
        forced.tap("Update")
        // The Update tap shows up as an outgoing intent with a market: address.
        assertEquals("market", forced.external.last().data?.scheme)
    }

    @Test
    fun noConnectionDialogRetriesTheVersionCheck() {
        // Granted in advance, so no prompt appears, which is why launch() is not used here.
        shadowOf(RuntimeEnvironment.getApplication())
            .grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        device.start(LauncherActivity::class.java)
        device.untilText("No connection")
        StandIn.start()
        device.tap("Retry")
        device.until("Home") { device.activity is HomeActivity }
    }
}
