package com.beldevia.whitelabel

import android.Manifest
import android.app.Activity
import android.net.Uri
import android.provider.MediaStore
import android.view.MotionEvent
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import com.beldevia.whitelabel.activities.GenericActivity
import com.beldevia.whitelabel.activities.HomeActivity
import com.beldevia.whitelabel.activities.HowToRideActivity
import com.beldevia.whitelabel.activities.LauncherActivity
import org.robolectric.RuntimeEnvironment
import java.io.File
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.awt.image.BufferedImage
import java.util.Random
import javax.imageio.ImageIO

/** What the stand-in has answered so far (its log). */
fun standInLog() = File(System.getProperty("build.dir", "app/target"), "stand-in.log").readText()

/** Moves the device (the app's location setting, which the location stand-ins answer from). */
fun moveTo(lat: Float, lng: Float) = App.instance.settings.setLocation(arrayOf(lat, lng))

/**
 * Starts the stand-in (env as StandIn.start) and the app from its launcher, signed in with location
 * granted at the seed place, past the first-run introduction, until the home map shows the vehicles.
 */
fun Device.openHome(vararg env: String): HomeActivity {
    StandIn.start(*env)
    moveTo(37.4225f, -122.0835f)
    shadowOf(RuntimeEnvironment.getApplication())
        .grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
    signIn()
    start(LauncherActivity::class.java)
    until("the introduction") { activity is HowToRideActivity }
    (activity as HowToRideActivity).closeActivity() // what its Close and Exit do
    until("the vehicles on the map") { (activity as? HomeActivity)?.viewModel?.allVeiclesMap?.size == 7 }
    run(20) // the camera settles on the user
    return activity as HomeActivity
}

/** Rides the vehicle with this code: the ride button (scan), the code typed on the scanner, until the ride panel. */
fun Device.rideVehicle(code: String, button: String = "Scan", panel: String = "End ride") {
    tap(button)
    if (pendingPermissions() != null) answerPermissions(true)
    until("the scanner") { activity is GenericActivity }
    ShadowDialog.getLatestDialog()?.dismiss() // the camera this host lacks
    tap("123")
    run(10) // typing
    view<EditText>(R.id.codeEditor).apply { setText(code) }.onEditorAction(EditorInfo.IME_ACTION_DONE)
    until("the ride panel") { activity is HomeActivity && texts().contains(panel) && "Scan" !in texts() }
    run(10) // the app takes a second tap on the screen just left for a duplicate
}

/** Taps the middle of the map, as a finger would. */
fun Device.tapMapCentre() {
    val map = (activity as HomeActivity).binding.homeContent.homeScreen
    fun touch(action: Int) = map.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, map.width / 2f, map.height / 2f, 0))
    touch(MotionEvent.ACTION_DOWN)
    touch(MotionEvent.ACTION_UP)
    run(5)
}

/** The camera app the app opened last writes a photo (side×side pixels of noise) where the app asked and returns OK. */
fun Device.takePhoto(side: Int = 200) {
    val camera = external.last()
    val noise = Random(1)
    val photo = BufferedImage(side, side, BufferedImage.TYPE_INT_RGB).apply { for (x in 0 until side) for (y in 0 until side) setRGB(x, y, noise.nextInt()) }
    App.instance.contentResolver.openOutputStream(camera.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!)!!.use { ImageIO.write(photo, "jpg", it) }
    shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null)
}
