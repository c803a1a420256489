/*
 * Tests the profile screen, sign-out and account deletion. openProfile starts the backend, signs
 * in and saves the name Ann Lee with an email. Only when env entries are given does it also add a
 * finished ride through rideAKilometre and apply DAYPASS. It then opens Home, opens the drawer and
 * taps the greeting. The tests check the totals and the initials drawn on the avatar, then
 * sign-out. They also check that an edit saves only when valid, the confirmation mail, account
 * deletion, and a gallery photo cropped to a square, uploaded and then removed. rideAKilometre, at
 * the end of the file, is shared with DrawerTest.
 */
package com.beldevia.whitelabel

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.EditText
import com.beldevia.whitelabel.activities.HomeActivity
import com.beldevia.whitelabel.activities.ProfileActivity
import com.beldevia.whitelabel.viewModels.RegistrationViewModel
import com.beldevia.whitelabel.views.AvatarDraweeView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.io.FileOutputStream
import java.net.HttpURLConnection
import java.net.URL

/** The profile and sign-out; editing the profile, the avatar and deleting the account. */
@RunWith(RobolectricTestRunner::class)
class ProfileTest {
    private val device = Device()

    @After
    fun stopStandIn() = StandIn.stop()

    /** Signed in as Ann Lee (with env, after a ride and with a day pass), from the start to the profile (the drawer's greeting). */
    private fun openProfile(vararg env: String) {
        StandIn.start(*env)
        device.signIn()
        RegistrationViewModel().updateUser(hashMapOf("firstName" to "Ann", "lastName" to "Lee", "email" to "ann@example.com"))
        device.until("the name saved") { App.instance.userManager.profile.firstName == "Ann" }
        // With no env, the profile has no ride and no pass, which is what the editing and avatar
        // tests start from.
        if (env.isNotEmpty()) {
            rideAKilometre()
            // execute() runs the call synchronously on the test thread, so the pass exists before
            // Home is launched.
            App.instance.webService.couponsCode("DAYPASS").execute()
        }
        device.launchHome()
        device.openDrawer()
        device.tap("Hi, Ann")
        device.until("the profile") { device.activity is ProfileActivity && device.texts().contains("Hi, Ann") }
    }

    private fun editProfile() {
        device.tap("Edit profile")
        device.untilText("Delete account")
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.LEGACY)
    fun profileShowsTheRidersTotalsAndInitialsAndSignsOutToHome() {
        openProfile("START_BALANCE=5")
        device.untilText("Scooter Day Pass")
        // 1.06(KM) follows from rideAKilometre: from latitude 37.424 to 37.4145 at the same
        // longitude is 0.0095° × about 111.2 km ≈ 1.056 km.
        assertTrue(device.texts().toString(), device.texts().containsAll(listOf("1.06(KM)", "32", "1")))
        // In LEGACY graphics mode the canvas shadow records the text drawn on it; the first text
        // drawn must be the initials of Ann Lee.
        val canvas = Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888))
        device.view<AvatarDraweeView>(R.id.profile_avatar).draw(canvas)
        assertEquals("AL", shadowOf(canvas).getDrawnTextEvent(0).text)

        // The same label is tapped twice, the second time on what the first tap opens.
        device.tap("Sign out")
        device.tap("Sign out")
        device.until("Home signed out") { device.activity is HomeActivity && device.texts().contains("Scan to ride") }
        assertFalse(App.instance.userManager.isAuthenticated)
    }

    @Test
    fun editedProfileIsSavedOnlyWhenValidTheEmailConfirmedAndTheAccountDeleted() {
        openProfile()
        device.view<View>(R.id.edit_profile).run { performClick(); shadowOf(Looper.getMainLooper()).idle(); performClick() } // a double tap opens one screen
        device.untilText("Delete account")
        device.view<EditText>(R.id.input_last_name).setText("Lee-Smith")
        // An empty email must block the save: the error shows and the stored last name stays
        // "Lee".
        device.view<EditText>(R.id.input_email).setText("")
        device.tap("Save")
        device.run(10)
        assertTrue(device.texts().contains("Email is required"))
        assertEquals("Lee", App.instance.userManager.profile.lastName)
        device.view<EditText>(R.id.input_email).setText("ann.lee@example.com")
        device.tap("Save")
        device.until("the profile") { device.activity is ProfileActivity }
        assertEquals("Lee-Smith", App.instance.userManager.profile.lastName)

        device.pause()
        editProfile()
        device.tap("Send the confirmation email again")
        device.until("the mail sent") { ShadowToast.getTextOfLatestToast() == "email sent" }

        // The active network is given the internet capability before Delete account is tapped.
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)!!
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork,
            ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) })
        // The id is kept so that, after signing in again, a different id shows that a new account
        // was made and the old one is gone.
        val id = App.instance.userManager.profile.id
        device.tap("Delete account")
        device.tap("Delete account")
        device.until("Home signed out") { device.activity is HomeActivity && device.texts().contains("Scan to ride") }
        device.signIn()
        assertNotEquals(id, App.instance.userManager.profile.id)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun avatarFromTheGalleryIsCroppedUploadedAndRemoved() {
        openProfile()
        editProfile()
        device.tap("Choose a picture")
        // Cancel closes the picture chooser; no removal prompt may follow.
        device.tap("Cancel")
        assertFalse(device.texts().contains("Remove your profile picture?"))

        device.tap("Choose a picture")
        device.tap("Choose from Gallery")
        device.answerPermissions(true)
        val photo = File(device.activity.cacheDir, "photo.png")
        // A 600×400 PNG; the uploaded avatar must be 400×400, a square of the shorter side.
        FileOutputStream(photo).use { Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        shadowOf(device.activity).receiveResult(device.external.last(), Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        device.until("the upload") { ShadowToast.getTextOfLatestToast() == "image uploaded" }
        val url = App.instance.userManager.profile.getAvatarUrl(device.activity)
        // The uploaded image is fetched from the profile's avatar URL and decoded.
        val avatar = URL(url).openStream().use { BitmapFactory.decodeStream(it) }
        assertEquals(400 to 400, avatar.width to avatar.height)

        device.tap("Choose a picture")
        device.tap("Remove")
        device.tap("Yes")
        device.until("the removal") { ShadowToast.getTextOfLatestToast() == "Removed" }
        // After removal, the same URL must answer 404.
        assertEquals(404, (URL(url).openConnection() as HttpURLConnection).responseCode)
        device.tap("Choose a picture")
        // With no avatar left, the chooser no longer offers Remove.
        assertFalse(device.texts().contains("Remove"))
    }
}

/** Set-up through the app's backend client: a finished and rated ride of about a kilometre on the bike at the station. */
fun rideAKilometre() {
    // Calls go straight to the backend client with execute(), each one finishing before the next
    // starts.
    val api = App.instance.webService
    // Vehicle 100006 is started at 37.424, -122.0861; the ride id is read from the JSON data of
    // the response.
    val ride = api.startRide(hashMapOf("vehicleCode" to "100006", "startLocation" to listOf(37.424, -122.0861))).execute().body()!!
    val id = ride.data!!.getJSONObject("ride").getString("id")
    api.getUserData(37.4145, -122.0861).execute()
    // Ends at 37.4145 on the same longitude, about 1.06 km south of the start.
    api.endRide(hashMapOf("endLocation" to listOf(37.4145, -122.0861)), id).execute()
    // A 5-star rating completes the ride's feedback.
    api.setFeedback(hashMapOf("ride" to id, "star" to 5)).execute()
}
