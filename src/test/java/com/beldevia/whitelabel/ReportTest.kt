/*
 * Robolectric UI tests drive the report-a-problem form through a shared Device helper, and StandIn
 * is stopped after every test. The scan helper leaves the form for the scanner and comes back
 * either with a typed code or with a decoder-style result, then waits for the form to return. The
 * first test reaches the form from Home's drawer, adds a comment, a camera photo and a typed code,
 * submits, and reads the stored report back from StandIn. The second test opens the form directly
 * for two report types and checks when Submit turns on.
 */
package com.beldevia.whitelabel

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.provider.MediaStore
import android.provider.Settings
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import com.beldevia.whitelabel.activities.GenericActivity
import com.beldevia.whitelabel.activities.HomeActivity
import com.beldevia.whitelabel.fragments.ReportProblemFragment
import com.beldevia.whitelabel.helpers.BundleBuilder
import com.google.zxing.client.android.Intents
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** Report a problem, from the drawer's chooser through the form to the sent report. */
@RunWith(RobolectricTestRunner::class)
class ReportTest {
    /**
     * JUnit makes a new test-class instance for each test, so each test gets its own Device and no
     * screen state carries over.
     */
    private val device = Device()

    /**
     * Runs after every test, passed or failed, so a StandIn started in one test is never left
     * running into the next.
     */
    @After
    fun stopStandIn() = StandIn.stop()

    /**
     * Looked up on each call, so after open starts a new screen the checks read that screen's
     * button, not an older one.
     */
    private fun submit() = device.view<View>(R.id.submit_button)

    /** The scanner, opened by the form's Scan button, reads a code as typed ("123" then the code) or from a QR code. */
    private fun scan(typed: String? = null, qr: String? = null) {
        device.tap("Scan")
        // Answered only when a prompt is pending, so the helper works both for the first scan and
        // for later ones once the permission is held.
        if (device.pendingPermissions() != null) device.answerPermissions(true)
        // codeEditor marks the scanner: the helper waits for it to appear here and, further down,
        // for it to be gone once the form is back.
        device.until("the scanner") { device.activity.findViewById<View>(R.id.codeEditor) != null }
        if (typed != null) {
            device.tap("123")
            // IME_ACTION_DONE submits the code as the keyboard's Done key would, and the wait
            // below expects the scanner to close after it.
            device.view<EditText>(R.id.codeEditor).run { setText(typed); onEditorAction(EditorInfo.IME_ACTION_DONE) }
        } else { // what the scanner's decoder returns
            // qr is passed as given, so malformed text such as "not a code" reaches the form's own
            // parsing unchanged.
            device.activity.setResult(Activity.RESULT_OK, Intent(Intents.Scan.ACTION).putExtra(Intents.Scan.RESULT, qr))
            device.activity.finish()
        }
        device.until("the form") { device.activity.findViewById<View>(R.id.codeEditor) == null }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the photo is decoded for real
    fun brokenScooterIsReportedWithCommentPhotoAndTypedCode() {
        // A device with a camera app and animations off (the sent tick then ends at once).
        Settings.Global.putFloat(App.instance.contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 0f)
        // Registers an activity that answers ACTION_IMAGE_CAPTURE, so the photo chooser has a
        // "Camera" entry for the test to tap.
        shadowOf(App.instance.packageManager).addResolveInfoForIntent(Intent(MediaStore.ACTION_IMAGE_CAPTURE),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "camera"; name = "Camera" } })
        device.openHome()
        // The drawer opens without animation, and device.run(3) lets its menu lay out before it is
        // scrolled.
        device.view<DrawerLayout>(R.id.drawer_layout).openDrawer(GravityCompat.START, false)
        device.run(3)
        // A RecyclerView only creates views for visible rows, so the menu is scrolled until
        // "Report a problem" exists for tap to find.
        device.view<RecyclerView>(R.id.menu_items_rv).scrollBy(0, 1000)
        device.tap("Report a problem")
        device.tap("Broken vehicle")
        device.tap("Scooter")
        // The subcategories load after the vehicle type is picked, so the test waits for "Brakes"
        // before tapping it.
        device.untilText("Brakes")
        device.tap("Brakes")
        device.view<EditText>(R.id.input_comment).setText("Loose lever")

        device.tap("Add a photo")
        device.tap("Camera")
        device.answerPermissions(true)
        device.takePhoto()
        // The report checked below expects vehicleId vehicle1, so the test relies on StandIn
        // resolving code 100001 to that vehicle.
        scan(typed = "100001")
        device.untilText("100001")

        device.tap("Submit")
        // After a successful send the app is back on the chooser, and its "Wrong parking" row
        // shows that the sent tick has finished.
        device.until("the chooser after the sent tick") { device.texts().contains("Wrong parking") }
        device.activity.onBackPressed()
        device.until("Home") { device.activity is HomeActivity }
        // The regex fixes the field order of the stored JSON and accepts any http photo address,
        // so it checks only that an uploaded photo is linked.
        val reports = StandIn.call("GET", "/test/reports")
        assertTrue(reports, Regex("\"type\":5,\"categoryId\":\"cat1\",\"comment\":\"Loose lever\",\"vehicleId\":\"vehicle1\",\"photoUrl\":\"http[^\"]+\"").containsMatchIn(reports))
    }

    @Test
    fun submitNeedsACategoryAndACodeUnlessTheReportIsAnotherIssue() {
        // This test starts StandIn itself and signs in, because it skips Home and opens the form
        // directly.
        StandIn.start()
        device.signIn()
        // open builds the same intent the app would use: GenericActivity hosting
        // ReportProblemFragment, with REPORT_TYPE taken from the argument and VEHICLE_TYPE set to
        // -1.
        fun open(type: Int) = device.start(GenericActivity::class.java, Intent(App.instance, GenericActivity::class.java)
            .putExtra(GenericActivity.EXTRA_FRAGMENT, ReportProblemFragment::class.java.name)
            .putExtra(GenericActivity.EXTRA_ARGS, BundleBuilder().putInt("REPORT_TYPE", type).putInt("VEHICLE_TYPE", -1).toBundle()))

        open(10) // wrong parking
        device.untilText("Fallen over")
        device.tap("Fallen over")
        // For report type 10 a category alone is not enough, so Submit stays off until a code is
        // scanned.
        assertFalse(submit().isEnabled)
        // A well-formed code is enough to enable Submit, and the unknown vehicle is only reported
        // once the form is sent.
        scan(qr = "{\"code\":\"999999\"}")
        assertTrue(submit().isEnabled)
        device.tap("Submit")
        device.untilText("No vehicle has the code 999999")
        device.pause()
        scan(qr = "not a code")
        // An unreadable scan drops the code accepted before, so Submit turns off again even though
        // a category is still picked.
        assertFalse(submit().isEnabled)

        // Type 15 needs no code: picking a category alone enables Submit, and tapping the same
        // category again deselects it.
        open(15) // other issues
        device.untilText("Payment")
        device.tap("Payment")
        assertTrue(submit().isEnabled)
        device.tap("Payment")
        assertFalse(submit().isEnabled)
    }
}
