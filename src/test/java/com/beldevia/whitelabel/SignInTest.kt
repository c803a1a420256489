/*
 * Robolectric tests cover signing in: the phone form's enable rules and country choice, the code
 * check and resend, the registration form, InputValidator on its own and the code length.
 * loginCode asks StandIn's test endpoint for the code sent to a phone, so a test can type the real
 * code. Three Device extensions close the file: launchHome starts from the launcher with location
 * granted, openDrawer opens the drawer and finds an item, and show hosts a fragment in
 * GenericActivity. SettingsTest uses the first two as well.
 */
package com.beldevia.whitelabel

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import com.beldevia.whitelabel.activities.AppActivity
import com.beldevia.whitelabel.activities.GenericActivity
import com.beldevia.whitelabel.activities.HomeActivity
import com.beldevia.whitelabel.activities.HowToRideActivity
import com.beldevia.whitelabel.activities.LauncherActivity
import com.beldevia.whitelabel.fragments.ConfirmCodeFragment
import com.beldevia.whitelabel.fragments.PhoneRegistrationFragment
import com.beldevia.whitelabel.fragments.RegistrationFragment
import com.beldevia.whitelabel.util.InputValidator
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Phone registration, the confirmation code, the registration form; the validator and the code length. */
@RunWith(RobolectricTestRunner::class)
class SignInTest {
    private val device = Device()

    @After
    fun stopStandIn() = StandIn.stop()

    /**
     * The phone is URL-encoded so its leading + reaches the endpoint as %2B rather than being read
     * as a space.
     */
    private fun loginCode(phone: String = "+15550001111") = StandIn.call("GET", "/test/login-code?phone=" + Uri.encode(phone))

    /**
     * Sets the whole code at once, then taps Verify.
     */
    private fun enterCode(code: String) {
        device.view<EditText>(R.id.etConfirmationCode).setText(code)
        device.tap("Verify")
    }

    @Test
    fun phoneRegistrationNeedsEightDigitsAndTheTermsThenCallsForTheCode() {
        StandIn.start()
        device.launchHome()
        device.openDrawer()
        // With no user signed in, the greeting is plain "Hi", and it leads to phone registration.
        device.tap("Hi")
        device.untilText("Get the code by SMS")
        val phone = device.view<EditText>(R.id.etLoginPhone)
        val terms = device.view<CheckBox>(R.id.sign_terms_chb)
        val buttons = listOf(device.view<View>(R.id.btnVerifySMS), device.view<View>(R.id.btnVerifyCall))
        // Seven digits keep both buttons off even with the terms ticked.
        phone.setText("5550001")
        terms.performClick()
        assertFalse(buttons.any { it.isEnabled })
        // Of 05550001111, ten digits remain once the 0 is dropped, at least eight, so both buttons
        // turn on.
        phone.setText("05550001111") // a leading 0 is dropped
        assertTrue(buttons.all { it.isEnabled })
        // Unticking the terms turns both buttons off again.
        terms.performClick()
        assertFalse(buttons.any { it.isEnabled })

        val country = device.view<Spinner>(R.id.country_spinner)
        // The index of GB in country_codes is the spinner position for the UK.
        val uk = device.activity.resources.getStringArray(R.array.country_codes).indexOf("GB")
        country.setSelection(uk)
        device.run(3)
        val legal = device.view<TextView>(R.id.accept_terms_text)
        (legal.text as Spanned).getSpans(0, legal.length(), ClickableSpan::class.java)[0].onClick(legal)
        device.untilText("Ride safely")
        device.activity.onBackPressed()
        device.until("phone registration") { device.texts().contains("Get the code by call") }
        assertEquals(uk, country.selectedItemPosition) // the picked country survives the Terms page
        terms.performClick()
        device.tap("Get the code by call")
        device.untilText("You will get a call")
        // The code was requested for +44 and the typed number, so the chosen country's prefix went
        // into the request.
        assertTrue(loginCode("+445550001111").contains("\"code\""))
    }

    @Test
    fun wrongCodeIsRefusedAndTheCodeResentAfterTheCountdownSignsIn() {
        StandIn.start()
        device.show(PhoneRegistrationFragment::class.java)
        device.view<EditText>(R.id.etLoginPhone).setText("5550001111")
        device.view<CheckBox>(R.id.sign_terms_chb).performClick()
        device.tap("Get the code by SMS")
        device.untilText("Enter the code sent by SMS to")
        val first = loginCode()
        // Picks a code that cannot match the first one: 1111 if the sent code is 0000, otherwise
        // 0000.
        enterCode(if (first.contains("\"0000\"")) "1111" else "0000")
        device.untilText("Wrong verification code")
        // Resend is off right after the refusal and turns on once its countdown shows "Resend
        // code".
        assertFalse(device.view<View>(R.id.tvConfirmationResend).isEnabled)
        device.untilText("Resend code")
        device.view<View>(R.id.tvConfirmationResend).performClick()
        assertTrue((device.activity as AppActivity).loadingDialog.isShowPending) // the spinner while it is resent
        // Waits until StandIn holds a different code, so the old one is never typed.
        device.until("a new code") { loginCode() != first }
        // The four digits are taken from the JSON's code field.
        enterCode(Regex("\"code\":\"(\\d{4})\"").find(loginCode())!!.groupValues[1])
        device.until("the registration form") { device.texts().contains("Skip") }
        assertTrue(App.instance.userManager.isAuthenticated)
        device.tap("Skip")
        device.until("Home") { device.activity is HomeActivity }
    }

    @Test
    fun registrationFormShowsTheValidatorsErrorsThenSavesTheNameAndGoesHome() {
        StandIn.start()
        device.signIn()
        // The user is signed in first, then the form is shown directly with the phone arguments.
        device.show(RegistrationFragment::class.java, PhoneRegistrationFragment.createArgs("+15550001111", false))
        device.tap("Save")
        // Saving an empty form shows all three required-field errors at once.
        assertTrue(device.texts().containsAll(listOf("First name is required", "Last name is required", "Email is required")))
        device.view<EditText>(R.id.input_name).setText("Ann")
        device.view<EditText>(R.id.input_last_name).setText("Lee")
        device.view<EditText>(R.id.input_email).setText("ann@example.com")
        device.tap("Save")
        device.until("Home") { device.activity is HomeActivity }
        assertEquals("Ann", App.instance.userManager.profile.firstName)
    }

    @Test
    fun validatorAsksForEmptyFieldsOnlyWhenForcedAndAlwaysForABadEmail() {
        val validator = InputValidator(RuntimeEnvironment.getApplication())
        // A blank name counts as empty and gives the passed message only when the field is forced.
        assertEquals("empty", validator.validateName(" ", true, "empty"))
        assertNull(validator.validateName(" ", false, "empty"))
        assertNull(validator.validateName("Ann", true, "empty"))
        assertEquals("Email is required", validator.validateEmail("", true))
        assertNull(validator.validateEmail("", false))
        assertEquals("Enter a valid email address", validator.validateEmail("ann@", false))
        // Spaces around a valid address are accepted.
        assertNull(validator.validateEmail(" ann@example.com ", true))
        validator.setHideErrorMessages(true)
        // With error messages hidden, even a bad email yields null.
        assertNull(validator.validateEmail("ann@", true))
    }

    @Test
    fun verifyTakesExactlyFourDigits() {
        device.show(ConfirmCodeFragment::class.java, PhoneRegistrationFragment.createArgs("+15550001111", false))
        val code = device.view<EditText>(R.id.etConfirmationCode)
        val verify = device.view<View>(R.id.btnConfirmationVerify)
        code.setText("123")
        assertFalse(verify.isEnabled)
        code.setText("12345")
        // The field keeps only four digits, so 12345 becomes 1234 and Verify turns on.
        assertEquals("1234", code.text.toString())
        assertTrue(verify.isEnabled)
    }
}

/** The app from its launcher, location granted at the seed place, until Home (past the first-run introduction). */
fun Device.launchHome() {
    // The location is set before start so Home opens at the seed place. Both location permissions
    // are granted so no prompt appears.
    App.instance.settings.setLocation(arrayOf(37.4225f, -122.0835f))
    shadowOf(RuntimeEnvironment.getApplication())
        .grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
    start(LauncherActivity::class.java)
    until("Home") {
        // The introduction is dismissed with Back whenever it is in front. Home counts as ready
        // only once a text starting with "Scan" is shown.
        if (activity is HowToRideActivity) activity.onBackPressed()
        activity is HomeActivity && texts().any { it.startsWith("Scan") }
    }
}

/** Opens the drawer, as its menu button does, and taps the item (scrolled to) if one is given. */
fun Device.openDrawer(item: String? = null) {
    // The !! fails the test at once if the current screen has no drawer.
    activity.findViewById<DrawerLayout>(R.id.drawer_layout)!!.openDrawer(GravityCompat.START, false)
    run(3)
    if (item == null) return
    val menu = view<RecyclerView>(R.id.menu_items_rv)
    // Each check that misses scrolls the menu by 40 px and returns false, so the wait repeats
    // until the item's row is laid out.
    until("'$item' in the drawer") { texts().contains(item) || false.also { menu.scrollBy(0, 40) } }
    tap(item)
}

/** Opens a fragment screen in GenericActivity, as the app's navigate does. */
fun Device.show(fragment: Class<*>, args: Bundle? = null) {
    start(GenericActivity::class.java, Intent(RuntimeEnvironment.getApplication(), GenericActivity::class.java)
        .putExtra(GenericActivity.EXTRA_FRAGMENT, fragment.name).putExtra(GenericActivity.EXTRA_ARGS, args))
    // Runs the looper a few steps so the hosted fragment can attach and show its views before the
    // caller reads them.
    run(3)
}
