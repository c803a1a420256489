package com.beldevia.whitelabel

import android.Manifest
import android.content.Intent
import android.telephony.TelephonyManager
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.beldevia.whitelabel.activities.GenericActivity
import com.beldevia.whitelabel.models.Payment
import com.beldevia.whitelabel.viewModels.PaymentViewModel
import com.google.android.gms.wallet.PaymentsClient
import org.junit.After
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** What the wallet, payment and membership tests share: a signed-in user, screens, cards. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
abstract class BillingScreens {
    protected val device = Device()
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun stopStandIn() {
        StandIn.stop()
        PaymentsClient.setReadyToPayForTest(false)
    }

    /** The stand-in and a signed-in user at the seed place, whose SIM is of this country. */
    protected fun signIn(country: String = "us") {
        StandIn.start()
        App.instance.settings.setLocation(arrayOf(37.4225f, -122.0835f))
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        shadowOf(app.getSystemService(TelephonyManager::class.java)!!).setSimCountryIso(country)
        device.signIn()
    }

    /** A screen as the app opens it: GenericActivity hosting the fragment. */
    protected fun open(fragment: Class<*>) = device.start(GenericActivity::class.java,
        Intent(app, GenericActivity::class.java).putExtra(GenericActivity.EXTRA_FRAGMENT, fragment.name))

    protected fun back() {
        device.activity.onBackPressed()
        device.run(3)
    }

    protected fun shows(fragment: Class<*>) = (device.activity as FragmentActivity).supportFragmentManager.fragments.any { fragment.isInstance(it) }

    /** A finger on a row that acts on touches (down, then up). */
    protected fun touch(id: Int) {
        val row = device.view<View>(id)
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) row.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 1f, 1f, 0))
        device.run(3)
    }

    private fun kids(v: View) = (v as? ViewGroup)?.let { g -> (0 until g.childCount).map { g.getChildAt(it) } }.orEmpty()

    /** Types into the topmost field on screen. */
    protected fun type(text: String) {
        fun field(v: View): EditText? = v as? EditText ?: kids(v).firstNotNullOfOrNull { field(it) }
        device.roots().reversed().firstNotNullOf { field(it) }.setText(text)
    }

    /** The list row that shows this text. */
    protected fun row(text: String): View {
        fun has(v: View): Boolean = (v as? TextView)?.text?.toString() == text || kids(v).any { has(it) }
        fun find(v: View): View? = if (v.parent is RecyclerView && has(v)) v else kids(v).firstNotNullOfOrNull { find(it) }
        return find(device.activity.window.decorView) ?: throw AssertionError("no row '$text'; on screen:\n" + device.screen())
    }

    /** Marks the stand-in's newest payment paid: the test's own call, as billing never pays. */
    protected fun payNewest() {
        val id = Regex("\"id\":\"(\\w+)\"").findAll(StandIn.call("GET", "/test/payments")).last().groupValues[1]
        StandIn.call("POST", "/test/payments/$id/paid")
    }

    /** A card bound through the app's PaymentViewModel, its binding paid by the test's own call. */
    protected fun bindCard() {
        val payments = PaymentViewModel()
        var payment: Payment? = null
        var state = 0
        payments.paymentLiveData.observeForever { payment = it }
        payments.state.observeForever { state = it }
        payments.paymentCard(App.instance)
        device.until("the binding page") { payment != null }
        payNewest()
        payments.bindingCompleted(payment!!.id, null)
        device.until("the card") { state == 17 }
    }
}
