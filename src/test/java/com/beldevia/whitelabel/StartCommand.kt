package com.beldevia.whitelabel

import android.Manifest
import com.beldevia.whitelabel.activities.LauncherActivity
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start command (README): starts the backend stand-in and the launcher activity as a device
 * would, lets the start run, prints the screen it reaches and saves it as app/target/start-screen.png.
 * start.location=lat,lng (the profile's default: the stand-in's seed place) grants location there; -Dstart.update=optional|forced makes the
 * stand-in ask for an update.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi") // a phone's screen
class StartCommand {

    @After
    fun stopStandIn() = StandIn.stop()

    @Test
    fun start() {
        val update = System.getProperty("start.update").orEmpty()
        StandIn.start(*when (update) {
            "optional" -> arrayOf("LATEST_VERSION=1001")
            "forced" -> arrayOf("MIN_VERSION=1001", "LATEST_VERSION=1001")
            else -> arrayOf()
        })
        val location = System.getProperty("start.location").orEmpty()
        if (location.isNotEmpty()) {
            val (lat, lng) = location.split(",").map { it.trim().toFloat() }
            App.instance.settings.setLocation(arrayOf(lat, lng))
            shadowOf(RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        }
        val device = Device()
        device.start(LauncherActivity::class.java)
        println("== start\n" + device.screen())
        device.until("the splash to end") {
            if (device.pendingPermissions() != null) {
                println("== location permission asked: granted")
                device.answerPermissions(true)
            }
            device.activity !is LauncherActivity
        }
        device.run(30)
        val file = File(System.getProperty("build.dir", "app/target"), "start-screen.png")
        device.screenshot(file)
        println("== reached\n" + device.screen() + "\n== screenshot: " + file.absolutePath)
    }
}
