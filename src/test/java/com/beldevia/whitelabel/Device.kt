package com.beldevia.whitelabel

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.CompoundButton
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.core.content.FileProvider
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.beldevia.whitelabel.viewModels.RegistrationViewModel
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.util.ReflectionHelpers
import java.io.File
import java.io.FileOutputStream
import java.time.Duration

/**
 * Runs the app as a device would under Robolectric: starts the launcher activity, starts each
 * activity the app asks for (with its results handed back), runs the main thread while the backend
 * answers, and reads or taps what is on screen (views, Compose content and dialogs).
 */
class Device {
    private val stack = ArrayList<ActivityController<out Activity>>()

    init {
        devices.add(this)
        // FileProvider keeps the folders it first read in a static cache, and each test has its own folders.
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
    }

    companion object {
        private val devices = ArrayList<Device>()

        /**
         * Closes every screen the tests' devices opened, as at the end of a test: Compose content
         * left running would stop later tests' Compose content from drawing.
         */
        @JvmStatic
        fun closeAll() {
            for (device in devices) {
                for (controller in device.stack.reversed()) controller.get().finish()
                device.closeFinishedActivities()
            }
            devices.clear()
            // Lets the frames Compose still has scheduled run, before the test's main looper goes.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        }
    }
    private val parents = HashMap<Activity, Pair<Activity, Intent>>()
    private val stopped = HashSet<ActivityController<out Activity>>() // covered by a started activity

    /** Intents for screens outside the app (store, settings, share, dialler…), in order. */
    val external = ArrayList<Intent>()

    val activity: Activity get() = stack.last().get()

    fun <T : Activity> start(type: Class<T>, intent: Intent? = null): T {
        val controller = if (intent == null) Robolectric.buildActivity(type) else Robolectric.buildActivity(type, intent)
        stack.add(controller)
        controller.setup()
        // As on a device, where the window shows: its views are told they can be seen, for those that
        // load only then (Fresco's). This host's window stays hidden, so it still never draws.
        val decor = controller.get().window.decorView
        ReflectionHelpers.setField(ReflectionHelpers.getField<Any>(decor, "mAttachInfo"), "mWindowVisibility", View.VISIBLE)
        decor.dispatchWindowVisibilityChanged(View.VISIBLE)
        decor.onVisibilityAggregated(true)
        return controller.get()
    }

    /** The device turns: the top screen is made again from its saved state, as Android does. */
    fun rotate() {
        stack.last().recreate()
        run()
    }

    /** Runs the main thread and the app's navigation for a while (simulated time moves 100 ms a step). */
    fun run(steps: Int = 5) {
        repeat(steps) { step() }
    }

    /** A person's pause, in real time: the app drops a screen opened again within a second, as a double tap. */
    fun pause() = Thread.sleep(1000)

    /** Runs until the condition holds; fails with what is on screen after 20 s. */
    fun until(what: String, condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20000
        while (true) {
            step()
            if (condition()) return
            if (System.currentTimeMillis() > deadline) throw AssertionError("waited for $what; on screen:\n" + screen())
            Thread.sleep(20)
        }
    }

    fun untilText(text: String) = until("'$text'") { texts().any { it.contains(text) } }

    private fun step() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        followStartedActivities()
        closeFinishedActivities()
        if (stack.isNotEmpty()) roots().forEach { frame(it) }
    }

    /**
     * What a device's frame does besides drawing, which this host never does: scrollers move on (a
     * drawer opening) and Compose lays out (lazy lists compose their items in layout).
     */
    private fun frame(view: View) {
        if (!view.isShown) return
        view.computeScroll()
        if (view is ViewRootForTest) view.measureAndLayoutForTest()
        if (view is ViewGroup) (0 until view.childCount).forEach { frame(view.getChildAt(it)) }
    }

    private fun followStartedActivities() {
        // Robolectric keeps one list of started activities for all, so each is taken as started by the top one.
        for (controller in stack.toList().asReversed()) {
            val source = controller.get()
            while (true) {
                val started = shadowOf(source).nextStartedActivityForResult ?: break
                val intent = started.intent
                val component = intent.component
                if (component == null || component.packageName != RuntimeEnvironment.getApplication().packageName) {
                    external.add(intent)
                    continue
                }
                if (intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0) {
                    stack.toList().forEach { it.get().finish() }
                    closeFinishedActivities()
                }
                @Suppress("UNCHECKED_CAST")
                val type = Class.forName(component.className) as Class<Activity>
                stack.lastOrNull()?.takeIf { !it.get().isFinishing && stopped.add(it) }?.pause()?.stop()
                val child = start(type, intent)
                if (started.requestCode >= 0) parents[child] = source to intent
            }
        }
    }

    private fun closeFinishedActivities() {
        for (controller in stack.toList().reversed()) {
            val finished = controller.get()
            if (!finished.isFinishing) continue
            stack.remove(controller)
            val result = parents.remove(finished)
            val code = shadowOf(finished).resultCode
            val data = shadowOf(finished).resultIntent
            if (stopped.remove(controller)) controller.destroy() else controller.pause().stop().destroy()
            val top = stack.lastOrNull()?.takeIf { !it.get().isFinishing }
            top?.let { stopped.remove(it) }
            if (top != null && !top.get().isDestroyed) top.restart()
            // As on a device: the result arrives after the caller's onRestart/onStart, before its onResume.
            result?.let { (parent, request) -> shadowOf(parent).receiveResult(request, code, data) }
            if (top != null && !top.get().isDestroyed) top.resume()
        }
    }

    // Reading the screen ---------------------------------------------------------------------------

    private fun dialogs(): List<Dialog> {
        val fragmentDialogs = (activity as? FragmentActivity)?.supportFragmentManager?.let { allDialogFragments(it) }
            ?.mapNotNull { it.dialog }.orEmpty()
        return (ShadowDialog.getShownDialogs() + fragmentDialogs).distinct().filter { it.isShowing }
    }

    private fun allDialogFragments(manager: FragmentManager): List<DialogFragment> =
        manager.fragments.flatMap { listOfNotNull(it as? DialogFragment) + allDialogFragments(it.childFragmentManager) }

    /** The roots on screen, topmost last: the activity's window, then each dialog, then a popup. */
    fun roots(): List<View> = listOf(activity.window.decorView) + dialogs().mapNotNull { it.window?.decorView } +
        listOfNotNull(shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow?.takeIf { it.isShowing }?.contentView) // a popup menu

    /** Every text shown: in views, in Compose content, in dialogs. */
    fun texts(): List<String> = roots().flatMap { texts(it) }

    private fun texts(view: View): List<String> {
        if (!view.isShown) return emptyList()
        val own = when {
            view is ViewRootForTest -> composeNodes(view).mapNotNull { nodeText(it) }
            view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
            else -> emptyList()
        }
        val children = if (view is ViewGroup) (0 until view.childCount).flatMap { texts(view.getChildAt(it)) } else emptyList()
        return own + children
    }

    private fun composeNodes(root: ViewRootForTest): List<SemanticsNode> {
        val nodes = ArrayList<SemanticsNode>()
        fun walk(node: SemanticsNode) {
            nodes.add(node)
            node.children.forEach { walk(it) }
        }
        walk(root.semanticsOwner.unmergedRootSemanticsNode)
        return nodes
    }

    private fun nodeText(node: SemanticsNode): String? {
        val text = node.config.getOrNull(SemanticsProperties.Text)?.joinToString(" ") { it.text }
        return (text ?: node.config.getOrNull(SemanticsProperties.ContentDescription)?.joinToString(" "))?.takeIf { it.isNotBlank() }
    }

    /** What is on screen, as the start command prints it. */
    fun screen(): String {
        val current = activity
        val fragment = (current as? FragmentActivity)?.supportFragmentManager?.fragments
            ?.lastOrNull { it.isVisible && it !is DialogFragment }?.javaClass?.simpleName
        return buildString {
            append("activity: ").append(current.javaClass.simpleName)
            if (fragment != null) append("\nfragment: ").append(fragment)
            dialogs().forEach { append("\ndialog: ").append(it.javaClass.simpleName) }
            append("\ntexts: ").append(texts().joinToString(" | "))
        }
    }

    // Acting on the screen -------------------------------------------------------------------------

    /** Taps the topmost thing on screen that shows this text (a view, a Compose node or a dialog button). */
    fun tap(text: String) {
        for (root in roots().reversed()) {
            if (tap(root, text)) {
                run(3)
                return
            }
        }
        throw AssertionError("nothing shows '$text'; on screen:\n" + screen())
    }

    /** Taps the index-th clickable Compose node that shows no text (an icon or a picture card), in layout order. */
    fun tapUntitled(index: Int) {
        fun composeRoots(v: View): List<ViewRootForTest> = if (v is ViewRootForTest) listOf(v)
            else if (v is ViewGroup && v.isShown) (0 until v.childCount).flatMap { composeRoots(v.getChildAt(it)) } else emptyList()
        val nodes = roots().flatMap { composeRoots(it) }.flatMap { composeNodes(it) }
            .filter { it.config.getOrNull(SemanticsActions.OnClick) != null && nodeText(it) == null && it.children.none { c -> nodeText(c) != null } }
        nodes.getOrNull(index)?.config?.get(SemanticsActions.OnClick)?.action?.invoke()
            ?: throw AssertionError("no untitled clickable #$index; on screen:\n" + screen())
        run(3)
    }

    private fun tap(view: View, text: String): Boolean {
        if (!view.isShown) return false
        if (view is ViewRootForTest) {
            val node = composeNodes(view).firstOrNull { nodeText(it) == text } ?: return false
            var target: SemanticsNode? = node
            while (target != null && target.config.getOrNull(SemanticsActions.OnClick) == null) target = target.parent
            target?.config?.getOrNull(SemanticsActions.OnClick)?.action?.invoke() ?: return false
            return true
        }
        if (view is TextView && view.text?.toString() == text) {
            var target: View? = view
            while (target != null && !target.hasOnClickListeners()) {
                val list = target.parent as? AdapterView<*> // a list row: an item click
                if (list != null) return list.performItemClick(target, list.getPositionForView(target), 0)
                target = target.parent as? View
            }
            return (target ?: view).performClick() || view is CompoundButton // a check box toggles with no listener
        }
        return view is ViewGroup && (view.childCount - 1 downTo 0).any { tap(view.getChildAt(it), text) }
    }

    private val answered = HashSet<Any>()

    /** The permissions the app asks for and the user has not answered yet, or null. */
    fun pendingPermissions(): Array<String>? =
        shadowOf(activity).lastRequestedPermission?.takeIf { it !in answered }?.requestedPermissions

    /** Answers the app's pending permission request as the user would. */
    fun answerPermissions(grant: Boolean) {
        val request = shadowOf(activity).lastRequestedPermission?.takeIf { it !in answered }
            ?: throw AssertionError("no permission request; on screen:\n" + screen())
        answered.add(request)
        if (grant) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*request.requestedPermissions)
        val result = if (grant) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, IntArray(request.requestedPermissions.size) { result })
        run(3)
    }

    /**
     * Signs in through the app's own classes (RegistrationViewModel, as the phone registration and
     * confirm-code screens call it), with the code the stand-in made; for tests of signed-in jobs.
     */
    fun signIn(phone: String = "+15550001111") {
        val registration = RegistrationViewModel()
        registration.signInUser(phone)
        var code: String? = null
        until("the login code") {
            code = Regex("\"code\":\"(\\d{4})\"").find(StandIn.call("GET", "/test/login-code?phone=" + Uri.encode(phone)))?.groupValues?.get(1)
            code != null
        }
        registration.confirmCode(code, phone)
        until("the sign-in") { App.instance.userManager.isAuthenticated }
    }

    fun <T : View> view(id: Int): T = roots().reversed().firstNotNullOfOrNull { it.findViewById<T>(id) }
        ?: throw AssertionError("no view ${RuntimeEnvironment.getApplication().resources.getResourceEntryName(id)}; on screen:\n" + screen())

    /** Draws the screen (activity and dialogs) into a PNG. */
    fun screenshot(file: File) {
        val decor = activity.window.decorView
        val bitmap = Bitmap.createBitmap(decor.width.coerceAtLeast(1), decor.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        for (root in roots()) {
            val location = IntArray(2).also { root.getLocationOnScreen(it) }
            canvas.save()
            canvas.translate(location[0].toFloat(), location[1].toFloat())
            root.draw(canvas)
            canvas.restore()
        }
        file.parentFile?.mkdirs()
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
