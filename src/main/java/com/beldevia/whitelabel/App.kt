package com.beldevia.whitelabel

import android.app.Application
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.beldevia.whitelabel.activities.AppActivity
import com.beldevia.whitelabel.core.SettingsManager
import com.beldevia.whitelabel.core.StickyBus
import com.beldevia.whitelabel.core.StorageService
import com.beldevia.whitelabel.core.StorageService_Factory
import com.beldevia.whitelabel.core.UserManager
import com.beldevia.whitelabel.core.UserManager_Factory
import com.beldevia.whitelabel.network.BeldeviaAPI
import com.beldevia.whitelabel.network.BeldeviaClient
import com.beldevia.whitelabel.network.NetworkReceiverListener
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.core.ImagePipelineConfig
import com.facebook.imagepipeline.core.ImageTranscoderType
import com.facebook.imagepipeline.core.MemoryChunkType
import com.facebook.imagepipeline.memory.BitmapPoolType
import com.facebook.imagepipeline.memory.PoolConfig
import com.facebook.imagepipeline.memory.PoolFactory
import com.facebook.imagepipeline.platform.PlatformDecoderOptions
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson

/**
 * The application: builds the app-wide services in the order their constructors need them
 * (storage, settings, web service, user manager), tracks the current activity and the listeners
 * told when the backend can't be reached.
 */
class App : Application() {

    lateinit var storage: StorageService
        private set
    lateinit var settings: SettingsManager
        private set
    lateinit var webService: BeldeviaAPI
        private set
    lateinit var userManager: UserManager
        private set
    val defaultGson: Gson get() = BeldeviaClient.baseGson
    val bus = StickyBus()
    val remoteConfig: FirebaseRemoteConfig by lazy { FirebaseRemoteConfig.getInstance() }

    /** The activity in front, or the one most recently created. */
    var activity: AppActivity? = null

    /** 1 after ReportProblemFragment sent a report, until Home has shown its thanks. */
    var reportFragmentResult = 0

    private var internetListener: NetworkReceiverListener? = null
    private var fragmentInternetListener: NetworkReceiverListener? = null
    private var activityDepth = 0
    private var invalidateDepth = -1
    private var invalidateAll = false

    override fun onCreate() {
        super.onCreate()
        instance = this
        storage = StorageService_Factory.newInstance(this)
        settings = SettingsManager(storage)
        webService = BeldeviaClient(this).api
        userManager = UserManager_Factory.newInstance(storage)
        // Fresco's Java pipeline (buffer memory, the Java transcoder): its native libraries are not needed.
        // Each picture is decoded into a bitmap of its own, with no bitmap pool to reuse.
        val images = ImagePipelineConfig.newBuilder(this)
            .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
            .setImageTranscoderType(ImageTranscoderType.JAVA_TRANSCODER)
            .setPoolFactory(PoolFactory(PoolConfig.newBuilder().setBitmapPoolType(BitmapPoolType.DUMMY).build()))
        images.experiment().setNativeCodeDisabled(true).setPlatformDecoderOptions(PlatformDecoderOptions(true, true))
        Fresco.initialize(this, images.build(), null, false)
    }

    fun incrementActivityDepth() {
        // A new screen opened after going back to a screen due a refresh starts new navigation:
        // earlier refresh requests are done with.
        if (activityDepth <= invalidateDepth) {
            invalidateDepth = -1
            invalidateAll = false
        }
        activityDepth++
    }

    fun decrementActivityDepth() {
        activityDepth--
    }

    /**
     * After a change that earlier screens show (a unit, a profile field): the screen below the
     * current one refreshes when it comes back, or every screen does when all is true.
     */
    fun invalidatePreviousActivity(all: Boolean) {
        if (all) invalidateAll = true
        invalidateDepth = activityDepth - 1
    }

    fun shouldInvalidateComponent(component: Class<*>): Boolean = activityDepth <= invalidateDepth

    fun shouldInvalidateRestartedActivity(): Boolean = invalidateAll

    fun setInternetConnectionListener(listener: NetworkReceiverListener) {
        internetListener = listener
    }

    fun removeInternetConnectionListener() {
        internetListener = null
    }

    fun setInternetFragmentConnectionListener(listener: NetworkReceiverListener) {
        fragmentInternetListener = listener
    }

    /** Called by the web service when a call can't reach the backend; listeners run on the main thread. */
    fun onInternetUnavailable() {
        Handler(Looper.getMainLooper()).post {
            internetListener?.onInternetUnavailable()
            fragmentInternetListener?.takeIf { it !== internetListener }?.onInternetUnavailable()
        }
    }

    fun hideSoftKeyboard() {
        val current = activity ?: return
        val view = current.currentFocus ?: current.window?.decorView ?: return
        (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(view.windowToken, 0)
    }

    fun showSoftKeyboard(view: View) {
        view.requestFocus()
        (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    fun logContentView(name: String) {
        Log.d(TAG, "content view: $name")
    }

    @JvmOverloads
    fun logCustom(event: String, value: Boolean = true) {
        Log.d(TAG, "event: $event $value")
    }

    companion object {
        private const val TAG = "App"

        @get:JvmName("instanceProp")
        lateinit var instance: App
            private set

        @JvmStatic
        fun getInstance(): App = instance
    }
}
