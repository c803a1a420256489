package com.beldevia.whitelabel.activities

import android.Manifest
import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipboardManager
import android.content.IntentSender
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatDelegate
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.core.app.ActivityCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsResult
import com.google.android.gms.location.LocationSettingsStatusCodes
import com.google.android.gms.maps.model.Polyline
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import com.beldevia.whitelabel.R
import com.beldevia.whitelabel.core.UserManager
import com.beldevia.whitelabel.databinding.ActivityHomeBinding
import com.beldevia.whitelabel.dialogs.ParkingDialog
import com.beldevia.whitelabel.dialogs.SingleVehicleDialog
import com.beldevia.whitelabel.interfaces.IVehicleDialogActionsListener
import com.beldevia.whitelabel.interfaces.RouteListener
import com.beldevia.whitelabel.listeners.ReserveListener
import com.beldevia.whitelabel.models.Ride
import com.beldevia.whitelabel.models.Station
import com.beldevia.whitelabel.models.Vehicle
import com.beldevia.whitelabel.util.Util
import com.beldevia.whitelabel.viewModels.HomeActivityViewModel
import com.beldevia.whitelabel.views.AvatarDraweeView
import dagger.hilt.android.AndroidEntryPoint
import java.util.Date

@AndroidEntryPoint
class HomeActivity : BaseActivity(), UserManager.Listener, ReserveListener,
    IVehicleDialogActionsListener, GoogleApiClient.ConnectionCallbacks,
    GoogleApiClient.OnConnectionFailedListener, RouteListener,
    View.OnClickListener {

    lateinit var viewModel: HomeActivityViewModel
    lateinit var binding: ActivityHomeBinding
    lateinit var list: Array<String>

    var activeLocationListener = false
    var dialogFragment: SingleVehicleDialog? = null
    var googleApiClient: GoogleApiClient? = null
    private var gotUserData = false
    private var isCheckedVehicleRedZone = false
    private var justScanned = false
    var mLocationListener: LocationListener? = null
    var mLocationManager: LocationManager? = null
    private var myClip: ClipData? = null
    private var myClipboard: ClipboardManager? = null
    private var parkingDialog: ParkingDialog? = null
    private var polylineOfRout: Polyline? = null
    private var profileAvatar: AvatarDraweeView? = null
    private var profileAvatarLayout: RelativeLayout? = null
    private lateinit var reviewInfo: ReviewInfo
    private lateinit var reviewManager: ReviewManager
    var ride: Ride? = null
    var selectedStation: Station? = null
        private set
    private var sentRequest = false
    var status = 0
    private var vehicle: Vehicle? = null
    var primaryColor: Color = com.beldevia.whitelabel.compose.primaryColor
    val bikesArray = ArrayList<Vehicle>()
    val scootersArray = ArrayList<Vehicle>()
    private var resetTimer = true


    @SuppressLint("VisibleForTests")
    private fun getUserData() {
        promptLocationPermissions { canMoveToNext: Boolean, canAsk: Boolean ->
            if (canMoveToNext) {
                Util.getCurrentLocation(this)?.let {
                    callGetUserDataWithAddress(it)
                } ?: run {
                    // Fallback order: live location first, then the stored last location (shown
                    // and used at once), then a one-shot GPS fix that sends a second, fresher
                    // request.
                    val lastLocation = app.storage.getLastLocation()
                    if (lastLocation != null) {
                        viewModel.showPlace(lastLocation)
                        callGetUserDataWithAddress(lastLocation)
                    }
                    mLocationManager =
                        getSystemService(LOCATION_SERVICE) as LocationManager

                    //Get user place
                    if (ActivityCompat.checkSelfPermission(
                            this,
                            Manifest.permission.ACCESS_FINE_LOCATION
                        ) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(
                            this, Manifest.permission.ACCESS_COARSE_LOCATION
                        ) != PackageManager.PERMISSION_GRANTED
                    ) {
                        return@promptLocationPermissions
                    }
                    // The flag stays true after registration and is not reset here, so at most one
                    // GPS listener is ever registered per activity instance.
                    if (!activeLocationListener) {
                        activeLocationListener = true
                        mLocationListener = object : LocationListener {
                            override fun onLocationChanged(location: Location) {
                                // The listener unregisters itself on the first fix, so user data
                                // is requested only once from this path.
                                mLocationManager?.removeUpdates(this)
                                callGetUserDataWithAddress(listOf(location.latitude, location.longitude))
                            }
                        }

                        // A minTime of 0 and a minDistance of 0 ask for the first fix as soon as
                        // the GPS provider has one.
                        mLocationManager?.requestLocationUpdates(
                            LocationManager.GPS_PROVIDER,
                            0,
                            0f,
                            mLocationListener as LocationListener
                        )
                    }
                }
            }
        }
    }

    /**
     * Expects latitude at index 0 and longitude at index 1, and throws IndexOutOfBoundsException
     * if given fewer than two values.
     */
    private fun callGetUserDataWithAddress(it: List<Double>) {
        viewModel.userViewModel.getUserData(
            this,
            it[0],
            it[1],
            true
        )
    }

    private fun enableGPSAutomatically() {
        // The null guard makes the client and settings check run only once, even if this is called
        // again.
        if (googleApiClient == null) {
            googleApiClient = GoogleApiClient.Builder(this)
                .addApi(LocationServices.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build()
            googleApiClient?.connect()
            val mLocationRequest = LocationRequest.create()
            mLocationRequest.priority = LocationRequest.PRIORITY_HIGH_ACCURACY
            mLocationRequest.interval = 0
            mLocationRequest.fastestInterval = 0
            val builder = LocationSettingsRequest.Builder().addLocationRequest(mLocationRequest)
            // setAlwaysShow(true) shows the enable-location dialog without a "never" option.
            builder.setAlwaysShow(true)
            val result =
                LocationServices.SettingsApi.checkLocationSettings(googleApiClient!!, builder.build())
            result.setResultCallback { result1: LocationSettingsResult ->
                val state =
                    result1.status
                val states = result1.locationSettingsStates
                when (state.statusCode) {
                    LocationSettingsStatusCodes.SUCCESS -> getUserData()
                    // The user's answer comes back through onActivityResult with request code
                    // 1000, not through this callback.
                    LocationSettingsStatusCodes.RESOLUTION_REQUIRED -> try {
                        state.startResolutionForResult(
                            this@HomeActivity,
                            1000
                        )
                    } catch (e: IntentSender.SendIntentException) {
                    }

                    // When settings cannot be changed, getUserData is not called from here.
                    LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE -> {}
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // binding must be set before initReviewFlow and onNewIntent, which may touch the layout.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_home)
        initReviewFlow()
        onNewIntent(intent)
        // Forces light mode for the app regardless of system setting.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        enableGPSAutomatically()
        viewModel = ViewModelProvider(this)[HomeActivityViewModel::class.java]
        myClipboard = app.getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
        setupObservers()
        setUserData()
        setupDrawerView()
        app.userManager.addListener(this)
        initView()
        showInstructionIfNeed()
        SingleVehicleDialog(
            this,
            vehicle,
            status,
            this,
            this
        ).show(supportFragmentManager)
    }

    private fun initReviewFlow() {
        reviewManager = ReviewManagerFactory.create(this)
        reviewManager.requestReviewFlow().addOnCompleteListener { request ->
            if (request.isSuccessful) {
                reviewInfo = request.result
                val todayDate = Date().time
                // The review flow is launched as soon as review info arrives; the 30-day check
                // below only decides whether the completion timestamp gets stored.
                val flow =
                    reviewManager.launchReviewFlow(this@HomeActivity, reviewInfo)
                // 2592000000 ms = 30 days
                if (app.storage
                        .getLong(
                            "app_review_last_shown_date",
                            todayDate
                        ) - todayDate < 2592000000L
                ) {
                    val lastShownInApp =
                        app.storage.getLong("last_shown_date", todayDate)
                    if (lastShownInApp != todayDate) {
                        return@addOnCompleteListener
                    }
                }
                flow.addOnCompleteListener { app.storage.putLong("app_review_last_shown_date", Date().time) }
                    .addOnFailureListener { e: Exception -> print(e.message) }
            }
        }
    }


    private fun getRemoteConfigs() {
        app.remoteConfig
            .fetchAndActivate()
            .addOnCompleteListener {
                if (it.isSuccessful) {
                    // fetchAndActivate yields true only when newly fetched values were activated,
                    // so this stores that outcome rather than a config value.
                    app.storage.setBoolean(
                        "verificationOption",
                        it.result!!
                    )
                }
            }
    }

    private fun setupHomeScreen() {
        if (app.userManager?.profile != null && app.userManager?.profile?.defaultFleet != null
            && app.userManager?.profile?.defaultFleet!!.sponsorColor1 != null
        ) {
            // parseColor throws IllegalArgumentException unless sponsorColor1 is a form it
            // accepts, such as #RRGGBB or #AARRGGBB. If there is no sponsor color, the default
            // primaryColor stays.
            primaryColor = Color(
                android.graphics.Color.parseColor(
                    app.userManager?.profile?.defaultFleet?.sponsorColor1
                )
            )
            updateProfilePicBorderColor()
        }
        binding.homeContent.homeScreen.setContent {
            //Have to set the ComposeView to full size
            HomeScreen(modifier = Modifier.fillMaxSize())
        }
    }

    companion object {
        const val LOCK_VIEW = 10257
        const val LOADING_DIALOG = 10256
        /**
         * 0xFFFF = 65535, the largest value that fits the lower 16 bits FragmentActivity allows
         * for request codes.
         */
        const val CUSTOMIZED_REQUEST_CODE = 0xFFFF
        /**
         * The keys written here must match those the receiving screen reads.
         */
        fun createArgs(
            number: String?,
            unlockByCode: Boolean,
            rideType: String,
            groupId: String = ""
        ): Bundle {
            val bundle = Bundle()
            bundle.putString("extra_qr_code", number)
            bundle.putBoolean("extra_qr_by_code", unlockByCode)
            bundle.putString("RIDE_TYPE", rideType)
            bundle.putString("GROUP_ID", groupId)
            return bundle
        }
    }
}
