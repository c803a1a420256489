/*
 * Robolectric tests cover the settings screen and its hidden panel, the terms and privacy pages,
 * the first-run language choice and the environment switch. openSettings goes from the launcher
 * through the drawer to Settings, and unlock taps the version four times, then types a password
 * into the dialog that opens. The environment test reads a request log from the length it had
 * before an action, so it checks only the requests made after that point.
 */
package com.beldevia.whitelabel

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import com.beldevia.whitelabel.activities.HomeActivity
import com.beldevia.whitelabel.activities.ProfileActivity
import com.beldevia.whitelabel.core.SettingsManager
import com.beldevia.whitelabel.core.StorageService
import com.beldevia.whitelabel.helpers.LocaleHelper
import com.beldevia.whitelabel.viewModels.RegistrationViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.util.Locale

/** Settings (language, units, the hidden panel), the terms and privacy pages; the language and environment choices. */
@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    private val device = Device()

    @After
    fun stopStandIn() = StandIn.stop()

    /**
     * The build.dir system property, or app/target by default, locates the log. Lines from earlier
     * runs stay in the file, so it is read from a saved length onward.
     */
    private val log = File(System.getProperty("build.dir", "app/target"), "stand-in.log")

    private fun openSettings() {
        device.launchHome()
        device.openDrawer("Settings")
        device.untilText("Units")
    }

    /** Four taps on the version, then the password: the hidden rows show. */
    private fun unlock(password: String = "CHANGE_ME") {
        // The version row is found by its "v " prefix, so the version number itself never needs
        // matching.
        repeat(4) { device.tap(device.texts().first { it.startsWith("v ") }) }
        // edit searches a view tree depth first and returns the first EditText found, or null when
        // the tree has none.
        fun edit(v: View): EditText? = v as? EditText ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { edit(g.getChildAt(it)) } }
        // The newest root is the password dialog. The !! fails the test if it holds no field.
        edit(device.roots().last())!!.setText(password)
        device.tap("YES")
    }

    @Test
    fun languageRecreatesTheScreenInItAndUnitsTurnTheDistanceIntoMiles() {
        StandIn.start("START_BALANCE=5")
        device.signIn()
        // Sets the name that the drawer later greets as "Hi, Ann".
        RegistrationViewModel().updateUser(hashMapOf("firstName" to "Ann", "lastName" to "Lee"))
        // Gives the profile a ridden distance to show later in miles.
        rideAKilometre()
        openSettings()
        device.tap("Units")
        device.tap("MILE")
        device.tap("Language")
        device.tap("Español")
        // The recreated activity's configuration carrying "es" shows that the language change
        // rebuilt the screen.
        device.until("the screen in Spanish") { device.activity.resources.configuration.locales[0].language == "es" }
        // The language's own name and the unit label are shown unchanged in Spanish.
        assertTrue(device.texts().containsAll(listOf("Español", "MILE")))
        // Polls the backend's user record until lang is "es", so the choice was sent to the
        // backend, not only stored locally.
        device.until("the language sent") {
            App.instance.webService.getUserData(null, null).execute().body()!!.data!!.getJSONObject("user").getString("lang") == "es"
        }
        device.activity.onBackPressed()
        device.until("Home") { device.activity is HomeActivity }
        device.openDrawer()
        device.tap("Hi, Ann")
        device.until("the profile") { device.activity is ProfileActivity }
        // With miles chosen, the profile shows the distance with its unit in brackets.
        device.untilText("0.66(MILE)")
    }

    @Test
    fun hiddenPanelOpensWithItsPasswordAndSetsTypedCoordinatesOrAFleetsPlace() {
        StandIn.start()
        openSettings()
        // A wrong password leaves the hidden rows hidden.
        unlock("wrong")
        assertFalse(device.texts().contains("Change location"))
        unlock()
        device.tap("Change location")
        device.untilText("Local City")
        // The place list has loaded once Local City shows, so no Loading… label may remain.
        assertFalse(device.texts().contains("Loading…"))
        device.view<EditText>(R.id.latitude).setText("37.43")
        // Set location stays off until both latitude and longitude are filled.
        assertFalse(device.view<View>(R.id.set_location_btn).isEnabled)
        device.view<EditText>(R.id.longitude).setText("-122.09")
        device.tap("Set location")
        device.untilText("Units")
        // Rounded to two places so the float round trip cannot break the match. For example,
        // 37.43f read back rounds to 37.43.
        assertEquals(listOf(37.43, -122.09), App.instance.settings.location.map { Math.round(it * 100) / 100.0 })
        // The panel is unlocked again before the second location change.
        unlock()
        device.pause()
        device.tap("Change location")
        device.untilText("Local City")
        device.tap("Local Fleet")
        device.untilText("Units")
        // Compared to four decimal places, since the chosen fleet's coordinates carry that many.
        assertEquals(listOf(37.422, -122.0841), App.instance.settings.location.map { Math.round(it * 10000) / 10000.0 })
    }

    @Test
    fun termsAndPrivacyShowTheFleetsTexts() {
        StandIn.start()
        openSettings()
        device.tap("Terms of use")
        // The page must show the fleet's own terms text.
        device.untilText("Ride safely, park inside the service area")
        device.activity.onBackPressed()
        device.untilText("Units")
        device.tap("Privacy policy")
        device.untilText("This local fleet keeps your phone number")
    }

    @Test
    fun firstRunTakesTheDevicesLanguageWhenTheAppHasItAndArabicReadsRightToLeft() {
        val app = RuntimeEnvironment.getApplication()
        // firstRun sets the JVM default locale and clears the stored preferences, so
        // SettingsManager picks a language as it would on a first start.
        fun firstRun(device: Locale): String {
            Locale.setDefault(device)
            app.getSharedPreferences(StorageService.PREFERENCES, 0).edit().clear().commit()
            return SettingsManager(StorageService(app)).language
        }
        // Russian is kept, while French gives "en", the outcome the test expects when the app
        // lacks the device's language.
        assertEquals("ru", firstRun(Locale("ru")))
        assertEquals("en", firstRun(Locale.FRENCH))
        // setLocale returns a context configured for Arabic, and the layout direction is read from
        // that context.
        val arabic = LocaleHelper.setLocale(app, "ar")
        assertEquals(View.LAYOUT_DIRECTION_RTL, arabic.resources.configuration.layoutDirection)
    }

    @Test
    fun environmentInForceIsMarkedInItsDialogAndAChoiceRestartsTheAppThere() {
        // The log length is taken before StandIn starts, so only this test's requests are
        // searched.
        val start = log.length().toInt()
        StandIn.start()
        openSettings()
        unlock()
        device.tap("Environment")
        fun checked() = (ShadowDialog.getLatestDialog() as AlertDialog).listView.checkedItemPosition
        // Position 0 is checked while the default environment is in force, and its requests use
        // the path without a prefix.
        assertEquals(0, checked())
        assertTrue(log.readText().substring(start).contains("GET /api/app/main/a/"))
        val mark = log.length().toInt()
        // Choosing Stage restarts the app into Home, and from then on the requests carry the
        // /stage prefix.
        device.tap("Stage")
        device.until("Home") { device.activity is HomeActivity }
        assertTrue(log.readText().substring(mark).contains("GET /stage/api/app/main/a/"))
        device.openDrawer("Settings")
        device.untilText("Units")
        unlock()
        device.tap("Environment")
        // Once reopened, the dialog marks Stage at position 2.
        assertEquals(2, checked())
    }
}
