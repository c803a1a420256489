/*
 * Runs the main map screen of the ride app. A Compose map shows vehicles, stations, zones and a
 * route. A bottom panel switches between idle, reserved, single ride, group ride and review, and a
 * side drawer holds the profile header and menu. User data arrives through the view models'
 * LiveData, and the observers in setupObservers choose the panel state and the status field, which
 * updateView turns into view model calls. Scans, unlocks and ride ends leave through
 * navigateForResult and return in onActivityResult, keyed by request code. In onCreate,
 * setUserData must run before setupDrawerView, because the border update there reads the avatar
 * views that setUserData assigns.
 */
package com.beldevia.whitelabel.activities

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentSender
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.PowerManager
import android.provider.Settings
import android.text.style.ClickableSpan
import android.view.PixelCopy
import android.view.View
import android.view.Window
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDelegate
import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.media3.common.util.UnstableApi
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.app.ActivityCompat
import androidx.core.view.GravityCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import coil.compose.AsyncImage
import com.beldevia.whitelabel.App
import com.beldevia.whitelabel.R
import com.beldevia.whitelabel.compose.ReserveView
import com.beldevia.whitelabel.compose.SingleRideView
import com.beldevia.whitelabel.compose.LeaveAReviewResultsContent
import com.beldevia.whitelabel.compose.clickWithRipple
import com.beldevia.whitelabel.compose.mainBackground
import com.beldevia.whitelabel.compose.textColorDark
import com.beldevia.whitelabel.core.UserManager
import com.beldevia.whitelabel.data.ClusteringItem
import com.beldevia.whitelabel.data.EndType
import com.beldevia.whitelabel.data.RideType
import com.beldevia.whitelabel.databinding.ActivityHomeBinding
import com.beldevia.whitelabel.dialogs.BusinessInvestmentDialog
import com.beldevia.whitelabel.dialogs.ParkingDialog
import com.beldevia.whitelabel.dialogs.RedToGreenZoneDialog
import com.beldevia.whitelabel.dialogs.RedZoneDialog
import com.beldevia.whitelabel.dialogs.SingleVehicleDialog
import com.beldevia.whitelabel.fragments.AddToBalanceFragment
import com.beldevia.whitelabel.fragments.BarCodeScannerFragment
import com.beldevia.whitelabel.fragments.HelpAndSupportFragment
import com.beldevia.whitelabel.fragments.LoadingCameraFragment
import com.beldevia.whitelabel.fragments.LockBikeFragment
import com.beldevia.whitelabel.fragments.MembershipFragment
import com.beldevia.whitelabel.fragments.PaymentMethodsFragment
import com.beldevia.whitelabel.fragments.PhoneRegistrationFragment
import com.beldevia.whitelabel.fragments.ReportAProblemFragment
import com.beldevia.whitelabel.fragments.ReportProblemFragment
import com.beldevia.whitelabel.fragments.RideHistoryFragment
import com.beldevia.whitelabel.fragments.SettingsFragment
import com.beldevia.whitelabel.fragments.WalletFragment
import com.beldevia.whitelabel.helpers.BundleBuilder
import com.beldevia.whitelabel.helpers.LocaleHelper
import com.beldevia.whitelabel.interfaces.IVehicleDialogActionsListener
import com.beldevia.whitelabel.interfaces.RouteListener
import com.beldevia.whitelabel.launchers.ProfileLauncher
import com.beldevia.whitelabel.listeners.ReserveListener
import com.beldevia.whitelabel.models.MapZoneModel
import com.beldevia.whitelabel.models.Ride
import com.beldevia.whitelabel.models.Station
import com.beldevia.whitelabel.models.Vehicle
import com.beldevia.whitelabel.util.ImageUtils
import com.beldevia.whitelabel.util.StringUtils
import com.beldevia.whitelabel.util.TimeUtils
import com.beldevia.whitelabel.util.Util
import com.beldevia.whitelabel.viewModels.HomeActivityViewModel
import com.beldevia.whitelabel.views.AvatarDraweeView
import com.beldevia.whitelabel.views.TextView_
import com.beldevia.whitelabel.views.VButton
import com.facebook.drawee.backends.pipeline.Fresco
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.rememberPagerState
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsResult
import com.google.android.gms.location.LocationSettingsStatusCodes
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.Polyline
import com.google.android.material.snackbar.Snackbar
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.maps.android.compose.GoogleMap
import com.google.maps.android.compose.MapProperties
import com.google.maps.android.compose.MapUiSettings
import com.google.maps.android.compose.rememberCameraPositionState
import com.google.zxing.integration.android.IntentIntegrator
import com.rollbar.android.Rollbar
import dagger.hilt.android.AndroidEntryPoint
import java.net.MalformedURLException
import java.net.URL
import java.util.Date
import kotlin.math.roundToInt
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject
import timber.log.Timber

/**
 * Implements the user-manager listener, reservation and vehicle-dialog callbacks, Play services
 * client callbacks, route callbacks and the drawer click listener. Dialogs, the menu adapter and
 * the user manager all call back into this one activity.
 */
@AndroidEntryPoint
class HomeActivity : Hilt_HomeActivity(), UserManager.Listener, ReserveListener,
    IVehicleDialogActionsListener, GoogleApiClient.ConnectionCallbacks,
    GoogleApiClient.OnConnectionFailedListener, RouteListener,
    View.OnClickListener {

    /**
     * Assigned in onCreate before setupObservers, setUserData and setupDrawerView, which all read
     * it. The location settings callback started just before that assignment also reaches it,
     * through getUserData.
     */
    lateinit var viewModel: HomeActivityViewModel
    lateinit var binding: ActivityHomeBinding
    /**
     * Holds the six default drawer titles built in setupDrawerView. setDrawerView passes them to
     * the view model again before adding the fleet's entries, so setupDrawerView has to have run
     * first.
     */
    lateinit var list: Array<String>

    /**
     * Set once the one-shot GPS listener in getUserData is registered. Nothing in this class sets
     * it back to false, so later calls to getUserData only use the current or stored location.
     */
    var activeLocationListener = false
    var dialogFragment: SingleVehicleDialog? = null
    var googleApiClient: GoogleApiClient? = null
    /**
     * Guards the first arrival of user-data state 13, so the socket is set up and the refresh
     * indicator cleared only once per activity instance.
     */
    private var gotUserData = false
    /**
     * Keeps the red-to-green zone dialog from opening more than once per activity instance. The
     * ride panels fetch user data again every 30 s, so without this flag the same ride would
     * reopen it on each fetch.
     */
    private var isCheckedVehicleRedZone = false
    private var justScanned = false
    var mLocationListener: LocationListener? = null
    var mLocationManager: LocationManager? = null
    private lateinit var myClip: ClipData
    private var myClipboard: ClipboardManager? = null
    private var parkingDialog: ParkingDialog? = null
    /**
     * removeRoute removes this route line from the map when it is set.
     */
    private var polylineOfRout: Polyline? = null
    private lateinit var profileAvatar: AvatarDraweeView
    private lateinit var profileAvatarLayout: RelativeLayout
    private lateinit var reviewInfo: ReviewInfo
    private lateinit var reviewManager: ReviewManager
    lateinit var ride: Ride
    var selectedStation: Station? = null
        private set
    private var sentRequest = false
    /**
     * Read by updateView: 0 gives the idle panel, 1 an active ride, 2 the review of a finished
     * ride, and 4 refreshes the reserved vehicle. It is written by the state 13 observer,
     * setUserData and onActivityResult.
     */
    var status: Int = 0
        private set
    private var vehicle: Vehicle? = null
    /**
     * Starts with the library default. setupHomeScreen replaces it with the fleet's sponsorColor1,
     * and each user-data state 13 replaces it with Util.primaryColor. It tints the floating
     * buttons and the ride buttons.
     */
    var primaryColor: Color = com.beldevia.whitelabel.compose.primaryColor
    val bikesArray = ArrayList<Vehicle>()
    val scootersArray = ArrayList<Vehicle>()
    private var resetTimer = true

    /**
     * Fetches user data for the best known position. A current location is used at once. Otherwise
     * the stored last location is shown on the map and used, and a GPS listener that removes
     * itself after its first fix fetches again with fresh coordinates. If the permission prompt
     * reports that the app cannot go on, nothing happens.
     */
    @SuppressLint("VisibleForTests")
    internal fun getUserData() {
        promptLocationPermissions { canMoveToNext: Boolean, canAsk: Boolean ->
            if (canMoveToNext) {
                Util.getCurrentLocation(this)?.let {
                    callGetUserDataWithAddress(it)
                } ?: run {
                    // With neither a current nor a stored location, no fetch happens here. Only
                    // the GPS listener registered below can start one.
                    val lastLocation = app.storage.getLastLocation()
                    if (lastLocation != null) {
                        viewModel.showPlace(lastLocation)
                        callGetUserDataWithAddress(lastLocation)
                    }
                    // Kept in a field so onDestroy can remove the listener if no fix ever arrived.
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
                        // Without fine or coarse permission the listener is not registered, even
                        // though a stored location may already have been used above.
                        return@promptLocationPermissions
                    }
                    // The guard allows one registration per activity instance, however often
                    // getUserData runs.
                    if (!activeLocationListener) {
                        activeLocationListener = true
                        mLocationListener = object : LocationListener {
                            override fun onLocationChanged(location: Location) {
                                // Unregistering first makes the listener fire once: the first GPS
                                // fix causes exactly one fetch.
                                mLocationManager?.removeUpdates(this)
                                callGetUserDataWithAddress(listOf(location.latitude, location.longitude))
                            }
                        }

                        // A minimum time of 0 and a distance of 0 ask for every update. That is
                        // enough here, since the listener leaves after the first one.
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
     * Expects latitude at index 0 and longitude at index 1, for example listOf(52.52, 13.405). A
     * list with fewer than two values throws IndexOutOfBoundsException. The last argument, true,
     * goes to the view model unchanged.
     */
    private fun callGetUserDataWithAddress(it: List<Double>) {
        viewModel.userViewModel.getUserData(
            this,
            it[0],
            it[1],
            true
        )
    }

    /**
     * Builds the Play services client once and checks whether the high-accuracy location settings
     * are met. If they are, user data is fetched. If the user can fix them, the system dialog
     * starts with request code 1000, which onActivityResult answers with getUserData on RESULT_OK.
     * While the client field is set, later calls do nothing.
     */
    private fun enableGPSAutomatically() {
        if (googleApiClient == null) {
            googleApiClient = GoogleApiClient.Builder(this)
                .addApi(LocationServices.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build()
            // The client is connected before the settings check that uses it. The callbacks
            // onConnected, onConnectionSuspended and onConnectionFailed only log.
            googleApiClient?.connect()
            // An interval and fastest interval of 0 with high accuracy describe the most demanding
            // request, so the check fails unless precise location is available.
            val mLocationRequest = LocationRequest.create()
            mLocationRequest.priority = LocationRequest.PRIORITY_HIGH_ACCURACY
            mLocationRequest.interval = 0
            mLocationRequest.fastestInterval = 0
            val builder = LocationSettingsRequest.Builder().addLocationRequest(mLocationRequest)
            builder.setAlwaysShow(true)
            val result =
                LocationServices.SettingsApi.checkLocationSettings(googleApiClient!!, builder.build())
            // The callback runs after onCreate has assigned viewModel, which getUserData needs.
            result.setResultCallback { result1: LocationSettingsResult ->
                val state =
                    result1.status
                val states = result1.locationSettingsStates
                when (state.statusCode) {
                    LocationSettingsStatusCodes.SUCCESS -> getUserData()
                    // If starting the resolution fails, the exception is ignored and this path
                    // ends without fetching.
                    LocationSettingsStatusCodes.RESOLUTION_REQUIRED -> try {
                        state.startResolutionForResult(
                            this@HomeActivity,
                            1000
                        )
                    } catch (e: IntentSender.SendIntentException) {
                    }

                    // When the settings cannot be changed, the check ends without a fetch.
                    // onResume still calls getUserData on its own.
                    LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE -> {}
                }
            }
        }
    }

    /**
     * The order matters. Later steps read binding. Passing the launch intent to onNewIntent shows
     * a notification dialog for its extras. viewModel must exist before the observers and drawer
     * are set up. setUserData assigns the avatar views that the border update in setupDrawerView
     * reads.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_home)
        initReviewFlow()
        onNewIntent(intent)
        // Forces light mode for the whole app process, whatever the system setting is.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        enableGPSAutomatically()
        viewModel = ViewModelProvider(this)[HomeActivityViewModel::class.java]
        // Stored for copyTextToClipboard, which dereferences it with !!.
        myClipboard = app.getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
        setupObservers()
        setUserData()
        setupDrawerView()
        // Registered here and removed in onDestroy. States 0 and 1 then redraw the drawer header
        // through onStateChanged.
        app.userManager.addListener(this)
        initView()
        // Runs after initView, so the view model is already bound when the instruction link is
        // added.
        showInstructionIfNeed()
    }

    /**
     * Requests review info from Play and may start the in-app review flow. The 30-day rule is
     * applied to the date stored under "app_review_last_shown_date".
     */
    private fun initReviewFlow() {
        reviewManager = ReviewManagerFactory.create(this)
        reviewManager.requestReviewFlow().addOnCompleteListener { request ->
            if (request.isSuccessful) {
                // reviewInfo is only assigned when the request succeeds, and only read in this
                // same branch.
                reviewInfo = request.result
                val todayDate = Date().time
                // The review flow is launched only when the 30-day check below passes, and the
                // completion timestamp is then stored.
                // 2592000000 ms = 30 days
                if (todayDate - app.storage
                        .getLong(
                            "app_review_last_shown_date",
                            todayDate
                        ) < 2592000000L
                ) {
                    val lastShownInApp =
                        app.storage.getLong("app_review_last_shown_date", todayDate)
                    // When nothing is stored, getLong returns todayDate. The difference is then 0,
                    // lastShownInApp equals todayDate, and the flow starts. For example, on a
                    // first launch the review is requested at once. A stored date less than 30
                    // days old returns here.
                    if (lastShownInApp != todayDate) {
                        return@addOnCompleteListener
                    }
                }
                val flow =
                    reviewManager.launchReviewFlow(this@HomeActivity, reviewInfo)
                // The date is saved on completion whether or not the dialog was shown. Failures
                // are only printed to standard output.
                flow.addOnCompleteListener { app.storage.putLong("app_review_last_shown_date", Date().time) }
                    .addOnFailureListener { e: Exception -> print(e.message) }
            }
        }
    }


    /**
     * Fetches and activates remote config, then stores the task's Boolean result under
     * "verificationOption". A failed task leaves the stored flag as it was.
     */
    private fun getRemoteConfigs() {
        app.remoteConfig
            .fetchAndActivate()
            .addOnCompleteListener {
                if (it.isSuccessful) {
                    app.storage.setBoolean(
                        "verificationOption",
                        it.result!!
                    )
                }
            }
    }

    /**
     * Applies the fleet color, then sets the Compose content of the home screen. onResume calls
     * it, so the content is set again on every resume.
     */
    private fun setupHomeScreen() {
        if (app.userManager?.profile != null && app.userManager?.profile?.defaultFleet != null
            && app.userManager?.profile?.defaultFleet!!.sponsorColor1 != null
        ) {
            // parseColor accepts strings such as "#RRGGBB" or "#AARRGGBB" and throws
            // IllegalArgumentException on any other form. A malformed sponsorColor1 therefore
            // stops setup before the content is set.
            primaryColor = Color(
                android.graphics.Color.parseColor(
                    app.userManager?.profile?.defaultFleet?.sponsorColor1
                )
            )
            // Needs profileAvatarLayout, which setUserData assigns during onCreate.
            updateProfilePicBorderColor()
        }
        binding.homeContent.homeScreen.setContent {
            //Have to set the ComposeView to full size
            HomeScreen(modifier = Modifier.fillMaxSize())
        }
    }

    /**
     * Builds the whole map screen. The map and its clustered content fill the box, the drawer
     * button and logos sit at the top, and the bottom panel is chosen from viewModel.viewState.
     * LiveData values are observed as Compose state, so each new value recomposes only the parts
     * that read it.
     */
    @OptIn(ExperimentalPagerApi::class, FlowPreview::class, DelicateCoroutinesApi::class, UnstableApi::class)
    @Composable
    fun HomeScreen(modifier: Modifier = Modifier) {
        Box(modifier = modifier) {
            // Only used by the group ride panel: page 0 lists the rides, page 1 shows one ride.
            val pagerState = rememberPagerState(0)
            val coroutineScope = rememberCoroutineScope()
            val configuration = LocalConfiguration.current
            // The full screen width in pixels, which is the distance the pager scrolls to move
            // exactly one page. For example, 360 dp at density 3 gives 1080 px.
            val screenWidth = with(LocalDensity.current) {
                configuration.screenWidthDp.dp.toPx()
            }
            // Null until the view model has a location. The camera code below waits for a value.
            val currentLocation by viewModel.currentLocation.observeAsState()

            // The initial position is only set if a location is known at first composition.
            // Otherwise the LaunchedEffect on currentLocation moves the camera once one arrives.
            val cameraPositionState = rememberCameraPositionState {
                currentLocation?.let { position = CameraPosition.fromLatLngZoom(it, 14f) }
            }
            // Compass, my-location button and zoom controls are hidden. The idle panel has its own
            // location button instead.
            var uiSettings by remember {
                mutableStateOf(
                    MapUiSettings(
                        compassEnabled = false,
                        myLocationButtonEnabled = false,
                        zoomControlsEnabled = false
                    )
                )
            }
            // Remembered, so whether the my-location layer is on is decided from the permissions
            // at first composition and not read again.
            var mapProperties by remember {
                mutableStateOf(
                    MapProperties(
                        isMyLocationEnabled = isLocationPermissionGranted,
                        mapStyleOptions = MapStyleOptions.loadRawResourceStyle(this@HomeActivity, R.raw.map_style),
                        maxZoomPreference = 30f,
                    )
                )
            }

            val lifecycleOwner = LocalLifecycleOwner.current
            // Keyed on the lifecycle owner, so a new owner gets a new observer and the old one is
            // removed in onDispose. LifecycleRegistry replays events up to the current state for a
            // new observer, so the socket, the zone list and the location are set up right away too.
            DisposableEffect(lifecycleOwner, effect = HomeScreenLifecycleEffect(lifecycleOwner, this@HomeActivity))

            // Both maps are remembered by reference. The filtering below reads their current
            // contents on every recomposition.
            val allVehicles = remember { viewModel.allVeiclesMap }
            val zones = viewModel.zoneList.observeAsState()
            val routes = viewModel.rout.observeAsState()
            val allStations = remember { viewModel.allStationsMap }
            val isMapLoaded = remember { mutableStateOf(false) }
            // Delegates to the view model's own state object, so a write here would change it for
            // the whole activity.
            var reservedVehicle by remember { viewModel.reservedVehicle }
            val groupRidesListState = viewModel.groupRidesList.observeAsState()
            val groupRidesList by groupRidesListState

            // Only vehicles and stations inside the visible map area are clustered
            val bounds = cameraPositionState.projection?.visibleRegion?.latLngBounds
            // Vehicles come first, then stations. For example, 40 vehicles and 3 stations with 12
            // and 1 in view give 13 items. Before the map has a projection, bounds is null and the
            // list stays empty.
            val allVehicleList: ArrayList<ClusteringItem> = ArrayList()
            allVehicleList.addAll(allVehicles.values.filter { vehicle -> bounds != null && bounds.contains(vehicle.position) }
                .map { vehicle -> ClusteringItem(vehicle, null, vehicle.position, vehicle.name, vehicle.snippet) })
            allVehicleList.addAll(allStations.values.filter { station -> bounds != null && bounds.contains(station.position) }
                .map { station -> ClusteringItem(null, station, station.position, station.name, station.snippet) })

            // Zoom 14 is used each time the camera follows a new location.
            LaunchedEffect(key1 = currentLocation) {
                currentLocation?.let {
                    cameraPositionState.animate(CameraUpdateFactory.newLatLngZoom(it, 14f))
                }
            }

            LaunchedEffect(key1 = cameraPositionState.isMoving) {
                if (!cameraPositionState.isMoving) {
                    cameraPositionState.projection?.visibleRegion?.latLngBounds
                }
            }

            // Holds the visible items for HomeScreenMapContent. The effect below stores the latest
            // list in it.
            val clusterItemList = Ref.ObjectRef<ArrayList<ClusteringItem>>().apply { element = allVehicleList }
            LaunchedEffect(key1 = clusterItemList) {
                clusterItemList.element = allVehicleList
            }

            // Below is the Google Map composable
            GoogleMap(
                modifier = Modifier.fillMaxSize(),
                cameraPositionState = cameraPositionState,
                properties = mapProperties,
                uiSettings = uiSettings,
                onMapLoaded = {
                    isMapLoaded.value = true
                    viewModel.userViewModel.getZones()
                    viewModel.setupSocket()
                    coroutineScope.launch {
                        // After loading, the camera also moves to the last known location, as well
                        // as through the LaunchedEffect on currentLocation.
                        currentLocation?.let {
                            cameraPositionState.animate(CameraUpdateFactory.newLatLngZoom(it, 14f))
                        }
                    }
                }
            ) {
                // Gets only the items inside the visible bounds computed above, so the list is
                // empty on the first frame. Clusters, zones and the route are drawn only after
                // onMapLoaded has set isMapLoaded.
                HomeScreenMapContent(clusterItemList, this@HomeActivity, isMapLoaded, zones, routes)()
            }
            // Place the menu icon in the corner
            IconButton(
                onClick = { onNavigationSelected() },
                modifier = Modifier
                    .align(Alignment.TopStart)
                    .clip(CircleShape)
            ) {
                ComposableSingletonsHomeActivityKt.lambda_1()
            }

            // for fleet logo
            AsyncImage(
                model = app.userManager.profile?.getDefaultFleetLogoUrl(this@HomeActivity)
                    ?: "",
                contentDescription = null,
                modifier = Modifier
                    .padding(top = 10.dp)
                    .size(300.dp, 40.dp)
                    .align(Alignment.TopCenter),
                contentScale = ContentScale.Inside,
            )

            // for sponsor logo
            AsyncImage(
                model = app.userManager.profile?.getDefaultSponsorLogos(this@HomeActivity)
                    ?.getOrNull(0) ?: "",
                contentDescription = null,
                modifier = Modifier
                    .padding(top = 10.dp, end = 10.dp)
                    .size(30.dp, 30.dp)
                    .align(Alignment.TopEnd)
            )

            // The bottom panel depends on the current view state
            when (val state = viewModel.viewState.observeAsState().value) {
                is HomeActivityViewModel.State.InitialState -> {
                    // Idle panel: filter and report buttons on the start side, location and
                    // refresh on the end side. The bottom padding of 108 dp keeps them above the
                    // row of ride buttons.
                    Box(
                        modifier = Modifier
                            .padding(start = 22.dp, end = 22.dp, bottom = 108.dp)
                            .align(Alignment.BottomCenter)
                            .fillMaxWidth()
                    ) {
                        // Column for buttons aligned to the start (left side in LTR, right side in RTL)
                        Column(
                            modifier = Modifier.align(Alignment.CenterStart),
                            verticalArrangement = Arrangement.Top
                        ) {
                            // Floating Filter Button
                            Button(
                                onClick = { onFilterSettingsClicked() },
                                modifier = Modifier.size(35.dp),
                                shape = RoundedCornerShape(9.dp),
                                colors = ButtonDefaults.buttonColors(
                                    backgroundColor = mainBackground,
                                    contentColor = primaryColor
                                ),
                                contentPadding = PaddingValues(7.dp)
                            ) {
                                Icon(
                                    painter = painterResource(id = R.drawable.filter),
                                    contentDescription = null,
                                    modifier = Modifier.size(21.dp),
                                    tint = primaryColor
                                )
                            }

                            // Floating Report Button
                            Button(
                                onClick = { onClickReportProblem() },
                                modifier = Modifier
                                    .padding(top = 13.dp)
                                    .size(35.dp),
                                shape = RoundedCornerShape(9.dp),
                                colors = ButtonDefaults.buttonColors(
                                    backgroundColor = mainBackground,
                                    contentColor = primaryColor
                                ),
                                contentPadding = PaddingValues(7.dp)
                            ) {
                                Icon(
                                    painter = painterResource(id = R.drawable.information),
                                    contentDescription = null,
                                    modifier = Modifier.size(21.dp),
                                    tint = primaryColor
                                )
                            }
                        }

                        // Column for other buttons aligned to the end (right side in LTR, left side in RTL)
                        Column(
                            modifier = Modifier.align(Alignment.CenterEnd),
                            verticalArrangement = Arrangement.Top
                        ) {

                            // Only asks the view model for a location. The camera follows through
                            // the LaunchedEffect on currentLocation.
                            Button(
                                onClick = { viewModel.getCurrentLocation() },
                                modifier = Modifier.size(35.dp),
                                shape = RoundedCornerShape(9.dp),
                                colors = ButtonDefaults.buttonColors(
                                    backgroundColor = mainBackground,
                                    contentColor = primaryColor
                                ),
                                contentPadding = PaddingValues(7.dp)
                            ) {
                                Icon(
                                    painter = painterResource(id = R.drawable.location),
                                    contentDescription = null,
                                    modifier = Modifier.size(21.dp),
                                    tint = primaryColor
                                )
                            }
                            // While refreshing, the refresh icon spins one full turn per 1000 ms.
                            // When refreshing stops, it finishes the turn it has started.
                            val isRefreshing = viewModel.isRefreshing.observeAsState()
                            // The angle reached so far, also the starting value of the animatable.
                            val progress = remember { mutableStateOf(0f) }

                            // Starts from the saved angle, so a restarted effect continues from
                            // where the icon stopped.
                            val animatable = remember { Animatable(progress.value) }
                            // Restarted each time isRefreshing changes. onClickRefresh sets it to
                            // true, and the user-data observers set it back to false.
                            LaunchedEffect(isRefreshing.value, block = RefreshIconRotation(animatable, isRefreshing, progress))
                            // Refresh Button
                            Button(
                                onClick = { onClickRefresh() },
                                modifier = Modifier
                                    .padding(top = 13.dp)
                                    .size(35.dp),
                                shape = RoundedCornerShape(9.dp),
                                colors = ButtonDefaults.buttonColors(
                                    backgroundColor = mainBackground,
                                    contentColor = primaryColor
                                ),
                                contentPadding = PaddingValues(7.dp),
                                content = RefreshIconContent(animatable)
                            )
                        }
                    }

                    // The close tab is shown only while the route holds a non-blank string.
                    // Tapping it clears the route in the view model.
                    if (!routes.value.isNullOrBlank()) {

                        Icon(
                            painter = painterResource(id = R.drawable.ic_close_white),
                            contentDescription = null,
                            tint = mainBackground,
                            modifier = Modifier
                                .align(Alignment.CenterEnd)
                                .clip(RoundedCornerShape(10.dp, 0.dp, 0.dp, 10.dp))
                                .background(primaryColor)
                                .clickWithRipple {
                                    viewModel.removeRoute()
                                }
                                .padding(5.dp)

                        )
                    }
                    // Null until a state 13 observer sets it. The == true checks below treat null
                    // as disabled.
                    val groupRideEnabled by viewModel.groupRidesEnabled.observeAsState()
                    // Ride buttons
                    Row(
                        modifier = Modifier
                            .padding(22.dp)
                            .align(Alignment.BottomCenter),
                        horizontalArrangement = Arrangement.spacedBy(9.dp)
                    ) {
                        if (groupRideEnabled == true) {
                            // Joins the group of the first running group ride if there is one, or
                            // passes "" for a new group. onRideBtnClick stores the id for the scan
                            // result.
                            Button(
                                modifier = Modifier
                                    .height(62.dp)
                                    .weight(0.6f),
                                onClick = {
                                    val groupId =
                                        if (groupRidesList?.isNotEmpty() == true)
                                            groupRidesList?.get(0)?.groupId else ""
                                    onRideBtnClick(RideType.GROUP_RIDE, groupId)
                                },
                                shape = RoundedCornerShape(9.dp),
                                colors = ButtonDefaults.buttonColors(
                                    backgroundColor = mainBackground,
                                    contentColor = primaryColor
                                ),
                                contentPadding = PaddingValues(horizontal = 22.dp)
                            ) {
                                Icon(
                                    painter = painterResource(id = R.drawable.ic_group_ride),
                                    contentDescription = null,
                                    tint = primaryColor
                                )
                                // Starts at 20 sp and shrinks by 10% on each layout that
                                // overflows, for example 20 → 18 → 16.2 sp, until the label fits
                                // on one line. Being remembered, the smaller size is kept.
                                var textSize by remember {
                                    mutableStateOf(20.sp)
                                }

                                Text(
                                    text = stringResource(
                                        if (groupRidesList.isNullOrEmpty()) {
                                            R.string.label_group_ride
                                        } else {
                                            R.string.label_add_ride
                                        }
                                    ),
                                    color = textColorDark,
                                    fontSize = textSize,
                                    fontWeight = FontWeight.Bold,
                                    textAlign = TextAlign.Center,
                                    maxLines = 1,
                                    onTextLayout = {
                                        // Shrink the text until it fits on one line
                                        if (it.didOverflowWidth) textSize *= 0.9f
                                    },
                                    modifier = Modifier.padding(start = 13.dp)
                                )

                            }
                        }
                        // Gets 0.4 of the row width beside the group button. When it is the only
                        // weighted child, it takes all of the row.
                        Button(
                            modifier = Modifier
                                .height(62.dp)
                                .weight(0.4f),
                            onClick = {
                                onRideBtnClick(RideType.SINGLE_RIDE)
                            },
                            shape = RoundedCornerShape(9.dp),
                            colors = ButtonDefaults.buttonColors(
                                backgroundColor = if (groupRideEnabled == true) primaryColor else mainBackground,
                                contentColor = if (groupRideEnabled == true) mainBackground else primaryColor
                            )
                        ) {
                            Icon(
                                painter = painterResource(id = R.drawable.icon_scan),
                                contentDescription = null,
                                tint = if (groupRideEnabled == true) mainBackground else primaryColor
                            )
                            var textSize by remember {
                                mutableStateOf(20.sp)
                            }

                            Text(
                                text = stringResource(if (groupRideEnabled == true) R.string.label_scan else R.string.scan_ride),
                                color = if (groupRideEnabled == true) mainBackground else textColorDark,
                                fontSize = textSize,
                                fontWeight = FontWeight.Bold,
                                textAlign = TextAlign.Center,
                                maxLines = 1,
                                onTextLayout = {
                                    // Shrink the text until it fits on one line
                                    if (it.didOverflowWidth) textSize *= 0.9f
                                },
                                modifier = Modifier.padding(start = 13.dp)
                            )
                        }
                    }
                }

                is HomeActivityViewModel.State.ReservedState -> {
                    // Shows formatTime(900000L) until the view model's timer sends its first
                    // value.
                    val time by viewModel.time
                        .observeAsState(initial = TimeUtils.formatTime(900000L))
                    // Tapping the vehicle name copies it. Ring, cancel and start go to
                    // ringFromReserve, cancelReservation and onRideBtnClick.
                    ReserveView(modifier = Modifier.align(Alignment.BottomCenter),
                        vehicle = reservedVehicle,
                        reserveTimer = time,
                        onVehicleNameClicked = { vehicleName ->
                            copyTextToClipboard(vehicleName)
                        },
                        onRingClicked = {
                            ringFromReserve()  // Handle ring request
                        },
                        onCancelClicked = {
                            cancelReservation()  // Cancel the reservation
                        },
                        onStartRideClicked = { rideType ->
                            onRideBtnClick(rideType)  // Start ride as single or group based on rideType
                        },
                        rates = app.userManager.profile?.rates ?: emptyList(),
                        primaryColor = primaryColor
                    )
                }
                is HomeActivityViewModel.State.SingleRideState -> {
                    // Refresh the user data every 30 seconds while the ride is shown
                    LaunchedEffect(Unit) {
                        // Runs only while this panel is composed. Leaving the state cancels the
                        // LaunchedEffect and ends the loop.
                        while (true) {
                            delay(30000)  // wait for 30 seconds
                            getUserData()
                        }
                    }
                    // Ending a ride stores it in the user manager before the lock screen opens.
                    // Unlock opens the unlock screen for that ride.
                    SingleRideView(modifier = Modifier.align(Alignment.BottomCenter),
                        singleRideView = state.singleRide,
                        primaryColor = primaryColor,
                        rates = app.userManager.profile.getRates(),
                        onVehicleNameClicked = {
                            copyTextToClipboard(
                                it
                            )
                        },  // Handle copy
                        onUnlockClicked = { ride -> unlock(ride) },  // Handle unlock action
                        onPauseClicked = { },
                        onRingClicked = { ride -> onClickRingFromRide(ride) },  // Handle ring request
                        onEndRideClicked = { ride, endType ->
                            app.userManager.setRide(ride)  // Store the ride being ended
                            onClickEndRide(ride, endType = endType)  // End ride
                        }
                    )
                }

                is HomeActivityViewModel.State.GroupRideState -> {
                    // The same 30-second user-data polling as in the single ride panel. It also
                    // stops when the state leaves composition.
                    LaunchedEffect(Unit) {
                        while (true) {
                            delay(30000)  // wait for 30 seconds
                            getUserData()
                        }
                    }
                    // Horizontal pager for switching between the group ride list and the ride details
                    HorizontalPager(
                        count = 2,
                        modifier = Modifier.align(Alignment.BottomCenter),
                        state = pagerState,
                        verticalAlignment = Alignment.Bottom,
                        userScrollEnabled = false,
                    ) { page ->
                        when (page) {
                            // Page 0: the list of group rides when there are any, then the action
                            // buttons.
                            0 -> Column(modifier = Modifier.fillMaxWidth()) {
                                if (groupRidesList?.isNotEmpty() == true) {
                                    // Stores the picked index for the details page, then scrolls
                                    // forward by one full screen width, which lands on page 1.
                                    GroupRideListView(groupRidesList, PageSelectedHandler(coroutineScope, pagerState, screenWidth))
                                }
                                // The end-all button is added only for two or more rides, so with
                                // one ride the scan button takes the whole row.
                                Row(
                                    modifier = Modifier.padding(22.dp),
                                    horizontalArrangement = Arrangement.spacedBy(9.dp)
                                ) {
                                    // The button that ends every ride of the group is shown only
                                    // with more than one group ride.
                                    if (groupRidesList?.isNotEmpty() == true && groupRidesList!!.size > 1) {
                                        Button(
                                            onClick = EndAllGroupRidesClick(groupRidesListState),
                                            modifier = Modifier.weight(1f),
                                            shape = RoundedCornerShape(9.dp),
                                            colors = ButtonDefaults.buttonColors(backgroundColor = primaryColor),
                                            contentPadding = PaddingValues(horizontal = 22.dp, vertical = 20.dp),
                                            content = ComposableSingletonsHomeActivityKt.lambda_2
                                        )
                                    }
                                    // Adds a ride to the group of the first listed ride. With an
                                    // empty list the group id passed is null.
                                    Button(
                                        onClick = {
                                            onRideBtnClick(RideType.GROUP_RIDE, groupRidesList?.get(0)?.groupId)
                                        },
                                        modifier = Modifier
                                            .height(62.dp)
                                            .weight(1f),
                                        shape = RoundedCornerShape(9.dp),
                                        colors = ButtonDefaults.buttonColors(backgroundColor = mainBackground)
                                    ) {
                                        Icon(
                                            painter = painterResource(id = R.drawable.icon_scan),
                                            contentDescription = null,
                                            tint = primaryColor
                                        )
                                        Text(
                                            text = stringResource(
                                                if (groupRidesList.isNullOrEmpty()) R.string.label_scan else R.string.label_add_ride
                                            ),
                                            color = textColorDark,
                                            fontWeight = FontWeight.Bold,
                                            modifier = Modifier.padding(start = 13.dp)
                                        )
                                    }
                                    // Offers a single ride only while no group ride and no single
                                    // ride are active.
                                    if (groupRidesList?.isEmpty() == true && viewModel.singleRide.value == null) {
                                        Button(
                                            onClick = { onRideBtnClick(RideType.SINGLE_RIDE) },
                                            modifier = Modifier
                                                .height(62.dp)
                                                .weight(1f),
                                            shape = RoundedCornerShape(9.dp),
                                            colors = ButtonDefaults.buttonColors(
                                                backgroundColor = mainBackground,
                                                contentColor = primaryColor
                                            )
                                        ) {
                                            Icon(
                                                painter = painterResource(id = R.drawable.icon_scan),
                                                contentDescription = null,
                                                tint = primaryColor
                                            )
                                            Text(
                                                text = stringResource(R.string.scan_ride),
                                                color = textColorDark,
                                                fontWeight = FontWeight.Bold,
                                                modifier = Modifier.padding(start = 13.dp)
                                            )
                                        }
                                    }
                                }
                            }
                            // Scrolls back one screen width, the reverse of the forward scroll on
                            // selection, which lands on page 0.
                            1 -> RideDetailView {
                                coroutineScope.launch {
                                    pagerState.animateScrollBy(-screenWidth)
                                }
                            }
                        }
                    }
                }

                is HomeActivityViewModel.State.LeaveAReviewState -> {
                    // Reporting opens the problem report with the selected report type, vehicle
                    // type and vehicle code as arguments.
                    LeaveAReviewView(modifier = Modifier.align(Alignment.BottomCenter),
                        onReportClicked = { selectedItem, selectedVehicleType, vehicleCode ->

                            navigate(
                                ReportProblemFragment::class.java,
                                BundleBuilder()
                                    .putInt("REPORT_TYPE", selectedItem)
                                    .putInt("VEHICLE_TYPE", selectedVehicleType)
                                    .putString("VEHICLE_CODE", vehicleCode)
                                    .toBundle()
                            )

                        }
                    )
                }

                else -> Unit
            }
        }
    }

    /**
     * True only when both fine and coarse location are granted. If only one is granted, the result
     * is false.
     */
    private val isLocationPermissionGranted: Boolean
        get() {
            val permission1 = ActivityCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION
            )
            val permission2 = ActivityCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_COARSE_LOCATION
            )
            return permission1 == PackageManager.PERMISSION_GRANTED && permission2 == PackageManager.PERMISSION_GRANTED
        }

    /**
     * myClipboard is set in onCreate. The clip is labelled "text", and a fixed toast confirms the
     * copy.
     */
    internal fun copyTextToClipboard(textToCopy: String) {
        myClip = ClipData.newPlainText("text", textToCopy)
        myClipboard!!.setPrimaryClip(myClip)
        Toast.makeText(app, "Text Copied", Toast.LENGTH_SHORT).show()
    }

    /**
     * Summarises the last ride for the review card. For a last group ride, cost, distance and
     * calories are added up over all of its rides.
     */
    @Composable
    fun LeaveAReviewView(modifier: Modifier = Modifier, onReportClicked: (userId: Int, rideId: Int, message: String?) -> Unit) {
        val view = remember { mutableStateOf< View?>(null) }
        val lastRide = app.userManager.getProfile()?.lastRide
        // A group ride sums the values of all its rides
        val cost = if (app.userManager.getProfile().lastGroupRide == null) lastRide?.cost ?: 0f else app.userManager.getProfile().lastGroupRide.sumOf { it.cost?.toDouble() ?: 0.0 }
            .toFloat()
        val distance = if (app.userManager.getProfile().lastGroupRide == null) lastRide?.distance ?: 0f else app.userManager.getProfile().lastGroupRide.sumOf { it.distance?.toDouble() ?: 0.0 }
            .toFloat()
        val calories = if (app.userManager.getProfile().lastGroupRide == null) lastRide?.calories ?: 0f else app.userManager.getProfile().lastGroupRide.sumOf { it.calories?.toDouble() ?: 0.0 }
            .toFloat()
        // A group's duration is the time from its earliest start to its latest end. For example,
        // starts at 10:00:00 and 10:02:00 with ends at 10:20:00 and 10:25:30 give 1530 s. A
        // missing start or end date counts as now.
        val duration =  if (app.userManager.getProfile().lastGroupRide.isNullOrEmpty()) lastRide?.duration ?: 0L else {
            val endTimeInMillis = app.userManager.getProfile().lastGroupRide.maxOf { (it.endDate ?: Date()).time }
            val startTimeInMillis = app.userManager.getProfile().lastGroupRide.minOf { (it.startDate ?: Date()).time }
            val durationInSeconds = (endTimeInMillis - startTimeInMillis) / 1000
             durationInSeconds
        }
        // The currency of the fleet whose id matches the last ride's fleet, or null when none
        // matches.
        val currency = app.userManager.getProfile()?.fleets?.find { it.id == lastRide?.fleet }?.currency?.text
        androidx.compose.material.Card(
            modifier = modifier
                .padding(16.dp, 0.dp, 16.dp, 22.dp)
                .fillMaxWidth(),
            shape =RoundedCornerShape(12.dp),
            elevation = 4.dp
        ) {
            // view is passed to the card content so the results view it receives can be captured
            // for sharing.
            HomeActivityLeaveAReviewView1(modifier, this@HomeActivity, duration, distance, calories, view, cost, currency, lastRide, onReportClicked)()
        }
    }

    /**
     * Hosts the results in a ComposeView inside AndroidView, so the caller gets a real View it can
     * capture. The factory runs once per AndroidView and hands that view to returnView.
     */
    @Composable
    fun LeaveAReviewResultsView(duration: Long, distance: Float, calories: Float, returnView: (View) -> Unit) {
        val context = LocalView.current
        AndroidView(
            factory = { ComposeView(this@HomeActivity).apply {
                setContent {
                    LeaveAReviewResultsContent(duration, distance, calories, this@HomeActivity)
                }
                returnView(this)
            } }
        )
    }

    /**
     * Shares a bitmap of the view once the capture succeeds. A failed pixel copy shares nothing.
     */
    fun shareResults(view: View) {
        captureView(view, window) { bitmap ->
            Util.shareBitmap(bitmap, this@HomeActivity)
        }
    }

    /**
     * On API 26 and above, copies the window's pixels under the view. On older versions, draws the
     * view itself into a bitmap. In both paths the bitmap is the view's size, so a view with zero
     * width or height makes createBitmap throw.
     */
    private fun captureView(view: View, window: Window, bitmapCallback: (Bitmap) -> Unit) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The copy region is the view's rectangle in window coordinates. For example, a
            // 1080×600 view at (0, 1200) gives Rect(0, 1200, 1080, 1800).
            val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            val locationOfViewInWindow = IntArray(2)
            view.getLocationInWindow(locationOfViewInWindow)
            val onPixelCopyFinishedListener: PixelCopy.OnPixelCopyFinishedListener =
                PixelCopy.OnPixelCopyFinishedListener { copyResult ->
                    if (copyResult == PixelCopy.SUCCESS) {
                        bitmapCallback(bitmap)
                    }
                    // possible to handle other result codes ...
                }
            // The listener runs on the main thread through the main-looper Handler, so the share
            // starts on the UI thread.
            PixelCopy.request(
                window, Rect(
                    locationOfViewInWindow[0], locationOfViewInWindow[1],
                    locationOfViewInWindow[0] + view.width, locationOfViewInWindow[1] + view.height
                ), bitmap, onPixelCopyFinishedListener,
                Handler(Looper.getMainLooper())
            )
        } else {
            // Before API 26 the view is drawn directly into a bitmap
            val bitmap =
                Bitmap.createBitmap(view.width, view.height, Bitmap.Config.RGB_565)
            val canvas = Canvas(bitmap)
            view.draw(canvas)
            // Detaches the bitmap from the canvas before it is handed on.
            canvas.setBitmap(null)
            bitmapCallback(bitmap)
        }
    }

    /**
     * Shows the group ride chosen on page 0, found in groupRidesList by selectedRideListIndex. A
     * local seconds counter keeps ticking while the ride's status is not 10. The chosen index must
     * lie inside the list, and the remembered counter needs a non-null ride.
     */
    @Composable
    fun RideDetailView(
        onBackPressed: () -> Unit
    ) {
        val ride = viewModel.groupRidesList.value?.get(viewModel.selectedRideListIndex.value.toInt())
        val internalRideSeconds = remember {
            mutableStateOf(ride!!.duration)
        }
        // Keyed on the counter value, so each increment relaunches the effect, which waits 1000 ms
        // again: one tick per second. Status 10 stops the chain.
        LaunchedEffect(internalRideSeconds.value) {
            if (ride?.status == 10)
                return@LaunchedEffect
            delay(1000L)
            internalRideSeconds.value = (internalRideSeconds.value ?: 0) + 1
        }

        val lifecycleOwner = LocalLifecycleOwner.current
        DisposableEffect(lifecycleOwner) {
            // On ON_STOP with the screen off and the ride not in status 10, a toast is shown and a
            // background service starts. It gets the bike id, ride id, battery level and the
            // seconds counted so far, so timing goes on outside the UI.
            val observer = LifecycleEventObserver { owner, event ->
                if (event == Lifecycle.Event.ON_STOP) {
                    val ride = ride ?: return@LifecycleEventObserver
                    // The owner is the activity here, so it is used as the Context. Any other
                    // owner type ends the handler.
                    val context = owner as? Context ?: return@LifecycleEventObserver
                    val pm = context
                        .getSystemService(Context.POWER_SERVICE) as PowerManager

                    if (ride.status != 10 && !pm.isInteractive) {
                        Toast.makeText(
                            context,
                            context.getString(R.string.background_running_disabled),
                            Toast.LENGTH_LONG
                        ).show()
                        Util.startBackgroundServiceBasedOnApi(
                            context,
                            ride.motorBike.bikeId,
                            ride.id, ride.motorBike.current_battery,
                            internalRideSeconds.value ?: 0
                        )
                    }
                }
            }
            // Removed in onDispose, so a new lifecycle owner, or leaving page 1, leaves no
            // observer behind.
            lifecycleOwner.lifecycle.addObserver(observer)
            onDispose {
                lifecycleOwner.lifecycle.removeObserver(observer)
            }
        }

        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.TopStart
        ) {
            Card(
                modifier = Modifier
                    .padding(bottom = 22.dp)
                    .fillMaxWidth()
                    .align(Alignment.BottomCenter)
                    .padding(horizontal = 22.dp),
                shape = RoundedCornerShape(16.dp),
                backgroundColor = mainBackground,
                elevation = 4.dp
            ) {
                // The back action from the content is passed through, and the counter state is
                // shared so the content shows the ticking time.
                RideDetailContent(ride, this@HomeActivity, onBackPressed, internalRideSeconds).Content()
            }
        }
    }

    /**
     * Wraps the group ride rows in one card and passes the tapped row index to onItemClicked.
     */
    @Composable
    fun GroupRideListView(
        list: List<Ride>?,
        onItemClicked: (Int) -> Unit
    ) {
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 22.dp),
            shape = RoundedCornerShape(16.dp),
            backgroundColor = mainBackground,
            elevation = 4.dp,

            ) {
            GroupRideListContent(list, this@HomeActivity) { index ->
                onItemClicked(index)
            }
        }
    }

    /**
     * One row per group ride: an end button, a vehicle icon, the ride number with its elapsed
     * time, and a details button. A divider follows every row except the last.
     */
    @Composable
    fun GroupRideItemView(
        ride: Ride,
        rideIndex: Int,
        onItemClicked: () -> Unit,
        isLast: Boolean,
    ) {
        // Starts from the ride's stored duration, or 0 when it has none.
        val updateTime = remember { mutableStateOf(ride.duration ?: 0L) }

        // Refreshes the shown duration once a second from the ride's start; each new value
        // restarts this effect
        LaunchedEffect(updateTime.value) { tickRideDuration(ride, updateTime) }

        val lifecycleOwner = LocalLifecycleOwner.current
        // Keyed on the lifecycle owner: if the owner changes, the old observer is removed and a
        // new one is added, so no observer outlives this item. On resume the label picks up the
        // time that passed while paused.
        DisposableEffect(lifecycleOwner, effect = GroupRideItemViewEffect(lifecycleOwner, ride, updateTime))
        Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 20.dp, top = 20.dp, end = 10.dp, bottom = 20.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Marks this ride for removal and stores it in the user manager. It then opens the
                // lock screen under LOCK_VIEW with EndType.GROUP_RIDE_END, so only this ride of
                // the group ends.
                Button(
                    onClick = {
                        viewModel.rideToRemoveId.value = ride.id
                        app.userManager.setRide(ride)
                        onClickEndRide(ride, endType = EndType.GROUP_RIDE_END)
                    }, modifier = Modifier.width(100.dp),
                    shape = RoundedCornerShape(8.dp),
                    colors = ButtonDefaults.buttonColors(
                        backgroundColor = primaryColor
                    ),
                    content = ComposableSingletonsHomeActivityKt.lambda_6
                )
                val context = LocalContext.current
                // Vehicle types 5, 10, 15 and 25 each pick a drawable. Any other type, including
                // null, uses the bike drawable.
                val bitmap = when (ride.vehicle?.type) {
                    5 -> ImageUtils.getBrandColoredImage(context, R.drawable.icon_bike)?.asImageBitmap()
                    10 -> ImageUtils.getBrandColoredImage(context, R.drawable.icon_electric_bike)?.asImageBitmap()
                    15 -> ImageUtils.getBrandColoredImage(context, R.drawable.icon_electric_scooter)?.asImageBitmap()
                    25 -> ImageUtils.getBrandColoredImage(context, R.drawable.ic_tricycle)?.asImageBitmap()
                    else -> ImageUtils.getBrandColoredImage(context, R.drawable.icon_bike)?.asImageBitmap()
                }

                // Falls back to the plain bike drawable when the brand-colored image is null.
                Image(
                    bitmap = bitmap
                        ?: BitmapFactory.decodeResource(
                            context.resources,
                            R.drawable.icon_bike
                        ).asImageBitmap(), contentDescription = null,
                    modifier = Modifier.padding(start = 30.dp)
                )
                // The label combines the ride number with updateTime formatted by
                // longToTimeString, so each tick of the effect above updates it.
                Text(
                    text = stringResource(
                        R.string.label_ride_with_time,
                        rideIndex,
                        TimeUtils.longToTimeString(updateTime.value ?: 0)
                    ),
                    modifier = Modifier
                        .padding(start = 15.dp)
                        .weight(1f),
                    color = textColorDark,
                    fontSize = 14.sp,
                    textAlign = TextAlign.Start
                )
                IconButton(
                    onClick = { onItemClicked.invoke() },
                    Modifier
                        .padding(start = 5.dp)
                        .clip(shape = CircleShape),
                    content = ComposableSingletonsHomeActivityKt.lambda_7
                )
            }
            if (!isLast) {
                Divider(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 20.dp),
                )
            }
        }
    }

    /**
     * Fills the drawer: the avatar border color, the adapter with this activity as click listener,
     * and the six default titles. Their order fixes indices 0 to 5, which onClick matches by
     * title.
     */
    private fun setupDrawerView() {
        updateProfilePicBorderColor()
        // Adapter clicks arrive in onClick, which reads the tapped row's title view.
        viewModel.menuAdapter.setListener(this)
        binding.menuItemsRv.adapter = viewModel.menuAdapter
        val manager = LinearLayoutManager(this)
        binding.menuItemsRv.layoutManager = manager
        binding.menuItemsRv.setHasFixedSize(true)
        val ss = arrayOf(
            getString(R.string.drawer_menu_wallet),
            getString(R.string.drawer_menu_ride_history),
            getString(R.string.drawer_menu_how_to_ride),
            getString(R.string.drawer_menu_settings),
            getString(R.string.drawer_menu_help_and_support),
            getString(R.string.drawer_menu_report_problem),
        )
        list = ss
        viewModel.setMenuDefaultItems(list)
    }

    /**
     * onCreate also calls this with the launch intent, so notifications show the dialog both at
     * launch and when the activity is reused.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleNotificationIntent(intent)
    }

    /**
     * Shows the dialog when notification_title or notification_body is present. Intents without
     * extras are ignored.
     */
    private fun handleNotificationIntent(intent: Intent) {
        if (intent.extras != null) {
            val title = intent.extras?.getString("notification_title")
            val body = intent.extras?.getString("notification_body")
            if (title != null || body != null) {
                showNotificationDialog(title, body)
            }
        }
    }

    /**
     * A plain alert whose OK button only cancels it. A null title or body leaves that part empty.
     */
    private fun showNotificationDialog(title: String?, body: String?) {
        val builder = AlertDialog.Builder(this)
        builder.setTitle(title)
            .setMessage(body)
            .setPositiveButton(R.string.ok) { dialog, _ ->
                dialog.cancel()
            }
        builder.create().show()
    }

    /**
     * Wires the view models to the screen. The user-data state picks the panel and the status,
     * errors become snackbars, report and ride results close the loading dialog, and the ride
     * LiveData fills the ride view texts. All observers are bound to this activity's lifecycle.
     */
    private fun setupObservers() {
        // On 13 the profile is read to choose the panel. 32 only stops the refresh indicator.
        // Other values are ignored.
        viewModel.userViewModel.state.observe(
            this
        ) { it ->
            when (it) {
                // Every 13 sets the brand color and redraws the drawer; only the first also sets
                // up the socket.
                13 -> {
                    if (!gotUserData) {
                        gotUserData = true
                        viewModel.setupSocket()
                        viewModel._isRefreshing.value = false
                    }
                    primaryColor = Color(Util.primaryColor)
                    if (app.userManager.profile != null) {
                        if (app.userManager.isAuthenticated() && app.userManager.profile.defaultFleet != null) {
                            if (!app.userManager.profile.defaultFleet.id.isNullOrEmpty()) {
                                if (app.userManager.profile.defaultFleet.isGroupRideOn)
                                    viewModel.groupRidesEnabled.value = true
                                // The flag starts true and is cleared before navigating, so the
                                // introduction opens only once. This activity then finishes, but
                                // the rest of this pass still runs.
                                if (app.storage.getBoolean("open_introduction", true)) {
                                    app.storage.setBoolean("open_introduction", false)
                                    app.logContentView("how_to_ride")
                                    val args = Bundle()
                                    args.putBoolean("fromRegister", true)
                                    navigate(HowToRideActivity::class.java, args)
                                    finish()
                                }
                            }
                        }
                        
                        setDrawerView()
                        // The branches run in order, and later ones can replace the state an
                        // earlier one set. Active group rides and a reservation end the pass with
                        // return. For example, with no reservation, an empty group list, no
                        // running rides and a last ride in status 10, setInitialState runs three
                        // times before the review check below.
                        if (app.userManager.profile.lastGroupRide != null && app.userManager.profile.lastGroupRide.isNotEmpty() && app.userManager.profile.lastGroupRide.any { res -> res.status == 5 || res.status == 20 }) {
                            // Keeps only rides with status 5 or 20. For example, statuses [5, 10,
                            // 20] leave two rides.
                            viewModel.groupRidesList.value = app.userManager.profile.lastGroupRide.filter { res -> res.status == 5 || res.status == 20 }
                            viewModel.viewState.value = HomeActivityViewModel.State.GroupRideState(viewModel.groupRidesList.value!!)
                            return@observe
                        } else if (app.userManager.profile.reserved != null) {
                            viewModel.setHasReservedVehicleState()
                            return@observe
                        } else if ((app.userManager.profile.reserved == null && (viewModel.groupRidesList.value != null && viewModel.groupRidesList.value!!.isEmpty()))
                        ) {
                            viewModel.setInitialState()
                        }
                        // Running rides from the user manager's own list also lead to the group
                        // panel, through setRideItems.
                        if (app.userManager.rides != null && app.userManager.rides.any { ride -> ride.status == 5 || ride.status == 20 }) {
                            viewModel.setRideItems(app.userManager.rides.filter { ride -> ride.status == 5 || ride.status == 20 })
                            viewModel.viewState.value = HomeActivityViewModel.State.GroupRideState(viewModel.groupRidesList.value!!)
                        } else {
                            viewModel.setInitialState()
                        }
                        // A last ride in status 5 or 20 replaces the panel chosen above with the
                        // single ride panel.
                        if (app.userManager.profile.lastRide != null) {
                            if (app.userManager.profile.lastRide.status == 5 || app.userManager.profile.lastRide.status == 20) {
                                viewModel.singleRide.value = app.userManager.profile.lastRide
                                viewModel.viewState.value = HomeActivityViewModel.State.SingleRideState(viewModel.singleRide.value!!)
                            } else {
                                viewModel.setInitialState()
                            }
                        } else {
                            viewModel.setInitialState()
                        }
                        if (app.userManager.profile.lastRide != null) {
                            // Opens only for a last ride in status 5 whose vehicle has status 30
                            // and state 10. The vehicle must not be null, as the !! requires.
                            if (app.userManager.profile.lastRide.status == 5 && app.userManager.profile.lastRide.vehicle!!.status == 30 && app.userManager.profile.lastRide.vehicle!!.state == 10 && !isCheckedVehicleRedZone) {
                                isCheckedVehicleRedZone = true
                                RedToGreenZoneDialog().apply {
                                    isCancelable = false
                                }.show(
                                    supportFragmentManager)
                            }
                            if (app.userManager.profile.lastRide.status == 5 || app.userManager.profile.lastRide.status == 20) {
                                // The ride is stored with the distance the backend reports.
                                status = 1
                                app.userManager.setRide(app.userManager.profile.lastRide)
                                app.userManager.removeDistance()
                            } else if (app.userManager.profile.lastRide.status == 10 && app.userManager.profile.lastRide.feedback == null) {
                                status = 2
                                ride = app.userManager.profile.lastRide
                                app.userManager.setRide(
                                    ride
                                )
                                updateView()
                                val lastRideId = app.userManager.lastRideId
                                var hasLastRide = false
                                // If the stored last ride id matches this ride and lastRideStatus
                                // is 1, the review panel just requested is replaced by the
                                // reservation or idle panel.
                                if (app.userManager.lastRideStatus == 1) {
                                    if (lastRideId == ride.id) {
                                        hasLastRide = true
                                    }
                                }
                                if (hasLastRide) {
                                    if (app.userManager.profile.reserved != null) {
                                        viewModel.setHasReservedVehicleState()
                                    } else {
                                        viewModel.setInitialState()
                                    }
                                }
                            } else {
                                viewModel.setInitialState()
                            }
                        }
                    }
                }
                32 -> viewModel._isRefreshing.value = false
            }
        }
        // Any user-data error stops the refresh spinner, closes a loading dialog and shows the
        // message as a snackbar.
        viewModel.userViewModel.errorMessages.observe(this) { it ->
            app.hideSoftKeyboard()
            viewModel._isRefreshing.value = false
            dismissLoadingDialog()
            Util.showErrorSnackBar(binding.homeContent.rootView, this, it)
        }
        // Closes the loading dialog opened by ring or reportMissing. 20 shows the success dialog
        // and 21 the ring dialog.
        viewModel.reportViewModel.state.observe(
            this
        ) { it ->
            dismissLoadingDialog()
            when (it) {
                20 ->
                    Util.showSuccessfullyDialog(this)
                21 ->
                    Util.showRingDialog(
                        this)
            }
        }
        // The error is also sent to Rollbar at info level. Rollbar.init runs on every error before
        // that.
        viewModel.reportViewModel.errorMessages.observe(this) { it ->
            app.hideSoftKeyboard()
            dismissLoadingDialog()
            Util.showErrorSnackBar(binding.homeContent.rootView, this, it)
            Rollbar.init(this)
            Rollbar.instance().info(Exception(it))
        }
        // 1, 22 and 29 fetch user data again so the panel matches the change. 35 shows the ride
        // error message, then opens payment methods after 2000 ms.
        viewModel.rideViewModel.state.observe(
            this
        ) { it ->
            if (it == 1 || it == 22 || it == 29) {
                getUserData()
            } else if (it == 35) {
                Util.showErrorSnackBar(binding.homeContent.rootView, this, viewModel.rideViewModel.errorMessage.value)
                Handler(Looper.getMainLooper()).postDelayed({
                    navigate(
                        PaymentMethodsFragment::class.java
                    )
                }, 2000)
            }
        }
        // Besides the snackbar and Rollbar report, user data is fetched again so the panel follows
        // the server after a failed ride action.
        viewModel.rideViewModel.errorMessages.observe(
            this
        ) { it ->
            app.hideSoftKeyboard()
            dismissLoadingDialog()
            Util.showErrorSnackBar(binding.homeContent.rootView, this, it)
            Rollbar.init(this)
            Rollbar.instance().info(Exception(it))
            getUserData()
        }
        // The distance is shown for every ride. Calories are shown only when the vehicle type is
        // not 10. Both values must be non-null, as the !! requires. Either path clears
        // sentRequest.
        viewModel.rideViewModel.currentRide.observe(
            this
        ) { ride ->
            binding.homeContent.rideView.endRideDistance.text = Util.formater.format(Util.getMeasuredDistance(ride.distance!!.toFloat()))
            if (ride.vehicle != null && ride.vehicle!!.type != null && ride.vehicle!!.type == 10) {
                sentRequest = false
                return@observe
            }
            binding.homeContent.rideView.points.text = ride.calories!!.roundToInt().toString()
            sentRequest = false
        }
        // Every reserve-count result, whatever its value, closes the loading dialog opened by
        // getReserveCount and shows the fixed toast.
        viewModel.rideViewModel.reserveCount.observe(
            this
        ) { it ->
            app.hideSoftKeyboard()
            dismissLoadingDialog()
            Toast.makeText(this, "ERROR 1", Toast.LENGTH_SHORT).show()
        }
        // Copies the improvement list into a mutable list held by the view model.
        viewModel.reportViewModel.feedbackImprovements.observe(
            this
        ) { list ->
            viewModel._improvementsList.value = list.toMutableList()
        }
    }

    /**
     * Routes results by request code. 1000 comes from the location settings dialog, LOADING_DIALOG
     * (10256) from the unlock screen, LOCK_VIEW (10257) from the lock screen, and
     * CUSTOMIZED_REQUEST_CODE (65535) or 49374 from scanning. Codes 1000 and 10256 then reach the
     * final else, so super.onActivityResult runs for them too. 986 and 10257 return early.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 986) {
            getApp()!!.hideSoftKeyboard()
            return
        }

        // With RESULT_OK from the location settings dialog, user data is fetched now that location
        // is on.
        if (requestCode == 1000) {
            if (resultCode == Activity.RESULT_OK) {
                data!!.getStringExtra("result")
                getUserData()
            }
        } else if (requestCode == 10256) {
            // 33, 35 and 10259 carry a message extra, shown as a snackbar when it is not empty.
            // Then 33 opens the balance screen and 35 payment methods, both after 2000 ms. data
            // and its message must not be null.
            if (resultCode == 33) {
                val extras = data!!.extras
                val message = extras!!.getString("message")

                if (message!!.length > 0) {
                    Util.Companion.showErrorSnackBar(binding!!.homeContent.rootView, this, message)

                    Handler(Looper.getMainLooper()).postDelayed({ navigate(AddToBalanceFragment::class.java) }, 2000)
                }

            } else if (resultCode == 35) {
                val extras = data!!.extras
                val message = extras!!.getString("message")

                if (message!!.length > 0) {
                    Util.Companion.showErrorSnackBar(binding!!.homeContent.rootView, this, message)

                    Handler(Looper.getMainLooper()).postDelayed({ navigate(PaymentMethodsFragment::class.java) }, 2000)
                }
            } else if (resultCode == 10259) {
                val extras = data!!.extras
                val message = extras!!.getString("message")

                if (message!!.length > 0) {
                    Util.Companion.showErrorSnackBar(binding!!.homeContent.rootView, this, message)
                }

            } else {

                // Any other unlock result sets status 1 and redraws from the ride the user manager
                // holds.
                status = 1
                if (getApp()!!.userManager!!.ride != null) {
                    ride = getApp()!!.userManager!!.ride!!
                    updateView()
                }
            }
        } else if (requestCode == 10257) {
            // Clears resetTimer, and sets status 2 when data came back. updateView is not called
            // here. onResume runs after this result and fetches user data, which sets up the
            // panel.
            resetTimer = false
            if (data != null) {
                status = 2
            }
            return
        }

        if (requestCode == 65535 || requestCode == 49374) {
            var code: String? = ""
            // A 10258 result carries a code extra that is passed on with unlockByCode set to true.
            // Other results are parsed as scanner output.
            if (resultCode == 10258 && data != null) {
                val extras = data.extras
                code = extras!!.getString("code")
                navigateForResult(LoadingCameraFragment::class.java, createArgs(code, true, viewModel.rideType?.type
                        ?: "", viewModel.groupId ?: ""), null, 10256)
                justScanned = true

                return
            }

            val result = IntentIntegrator.parseActivityResult(resultCode, data)
            // A cancelled scan has null contents, so nothing opens.
            if (result.contents != null) {
                try {
                    // Content with "?no=" gives everything after that marker. For example,
                    // "x?no=AB12" gives "AB12".
                    if (result.contents.contains("?no=")) {
                        code = result.contents.substring(result.contents.indexOf("?no=") + 4)

                        navigateForResult(LoadingCameraFragment::class.java,
                                createArgs(code, false, viewModel.rideType?.type
                                        ?: "", viewModel.groupId
                                        ?: ""), null, 10256)

                        justScanned = true
                    } else {
                        try {
                            // Otherwise a URL gives its last path segment. For example, path
                            // "/v/AB12" splits into ["", "v", "AB12"] and gives "AB12".
                            val url = URL(result.contents)
                            val path = url.path
                            val pathArgs = path.split("/").toTypedArray()

                            code = if (pathArgs.isNotEmpty()) pathArgs.last() else "-1"

                            navigateForResult(LoadingCameraFragment::class.java,
                                    createArgs(code, false, viewModel.rideType?.type
                                            ?: "", viewModel.groupId
                                            ?: ""), null, 10256)

                            justScanned = true
                        } catch (e2: MalformedURLException) {
                            // Not a URL: the scanned content is expected to be JSON
                            val json = JSONObject(result.contents.toString())
                            code = if (json.has("code")) {
                                json.getString("code")
                            } else {
                                "-1"
                            }

                            navigateForResult(LoadingCameraFragment::class.java,
                                    createArgs(code, false, viewModel.rideType?.type
                                            ?: "", viewModel.groupId
                                            ?: ""), null, 10256)

                            justScanned = true
                        }

                    }
                } catch (e: JSONException) {

                    // Unreadable content still opens the unlock screen, with code "-1".
                    navigateForResult(LoadingCameraFragment::class.java,
                            createArgs("-1", false, viewModel.rideType?.type
                                    ?: "", viewModel.groupId
                                    ?: ""), null, 10256)
                }

            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Refreshes the drawer for the current profile: fleet logo cache, sponsor footer, fleet menu
     * entries and avatar border. The state 13 observer calls it, after setupDrawerView has filled
     * list.
     */
    private fun setDrawerView(){

        val logoUrl  = getApp()!!.userManager!!.profile.getDefaultFleetLogoUrl(this)
        // With a logo URL, that image is evicted and then all Fresco caches are cleared, so the
        // next load fetches the logo again.
        logoUrl?.let {
            val   imagePipeline = Fresco.getImagePipeline();
            imagePipeline.evictFromCache(Uri.parse(logoUrl));
            imagePipeline.clearCaches();
        }

        val sponsorLogos  = getApp()!!.userManager!!.profile.getDefaultSponsorLogos(this)

        // Every footer logo starts hidden and is shown again below as the list allows.
        binding?.footerLayout?.sponsorLogo1?.visibility = View.GONE
        binding?.footerLayout?.sponsorLogo2?.visibility = View.GONE
        binding?.footerLayout?.sponsorLogo3?.visibility = View.GONE
        binding?.footerLayout?.labelPartner?.visibility = View.GONE
        binding?.footerLayout?.sponsorSecondaryLogos?.visibility = View.GONE

        // Index 0 is the logo on the map, so the footer uses indices 1 to 3. Two logos show
        // sponsorLogo1 and the partner label, and four show all three. With exactly one, the
        // footer is visible but shows no logo.
        if (sponsorLogos != null && sponsorLogos.isNotEmpty()) {
            binding?.footerLayout?.root?.visibility = View.VISIBLE
            if (sponsorLogos.size > 1) {
                binding?.footerLayout?.sponsorLogo1?.visibility = View.VISIBLE
                binding?.footerLayout?.sponsorLogo1?.setImageURI(Uri.parse(sponsorLogos.get(1)), this)

                if (sponsorLogos.size > 2) {
                    binding?.footerLayout?.sponsorSecondaryLogos?.visibility = View.VISIBLE
                    binding?.footerLayout?.sponsorLogo2?.visibility = View.VISIBLE
                    binding?.footerLayout?.sponsorLogo2?.setImageURI(Uri.parse(sponsorLogos.get(2)), this)

                    if (sponsorLogos.size > 3) {
                        binding?.footerLayout?.sponsorLogo3?.visibility = View.VISIBLE
                        binding?.footerLayout?.sponsorLogo3?.setImageURI(Uri.parse(sponsorLogos.get(3)), this)
                    }
                }else{
                    binding?.footerLayout?.sponsorSecondaryLogos?.visibility = View.GONE
                }

                binding?.footerLayout?.labelPartner?.visibility = View.VISIBLE
            }
        }else{
            binding?.footerLayout?.root?.visibility = View.GONE
        }

        // Runs only when the fleet has menu icons. The default titles are set again before the
        // fleet's entries are added after them.
        if (getApp()!!.userManager!!.profile != null
                && getApp()!!.userManager!!.profile.defaultFleet != null
                &&  getApp()!!.userManager!!.profile.defaultFleet.leftMenuIcons != null
                && getApp()!!.userManager!!.profile.defaultFleet.leftMenuIcons!!.isNotEmpty()) {

            viewModel.setMenuDefaultItems(list)

            viewModel.setAdditionalMenuItems(getApp()!!.userManager!!.profile.defaultFleet.leftMenuIcons!!)
        }

        updateProfilePicBorderColor()

    }

    /**
     * Shows the instruction link when the signed-in profile asks for it. The first time, it only
     * stores the current time under "date_first_intro". Once four hours have passed since that
     * time, the view model is asked to show the instruction.
     */
    private fun showInstructionIfNeed(){
        var isInstructionShow = false

        if (getApp()!!.userManager!!.isAuthenticated && getApp()!!.userManager!!.profile != null) {
            if (getApp()!!.userManager!!.profile.isShowInstruction) {
                isInstructionShow = true
            }
        }

        if (isInstructionShow) {

            var dateIntro =  Util.Companion.getLongData(this, "date_first_intro", 0L)

            // The first call only records the time, so no instruction request can happen on it.
            if (dateIntro.toInt() == 0) {
                dateIntro = System.currentTimeMillis()
                Util.Companion.saveData(this, "date_first_intro", dateIntro)
            } else {
                // 1000 × 60 × 240 = 14,400,000 ms, which is four hours after the stored date.
                val diff4Hours = 1000 * 60 * 240

                if (System.currentTimeMillis() >= (dateIntro + diff4Hours)) {
                    viewModel.userViewModel.instructionShow()
                }
            }

            // The link is added whenever the profile asks for instructions, including the first
            // call. Tapping it opens instructionUrl in an ACTION_VIEW intent.
            binding?.homeContent?.loadingViewMessage?.addLink(getApp()!!.userManager!!.profile.instructionText, object : ClickableSpan() {
                override fun onClick(view: View) {
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(getApp()!!.userManager!!.profile.instructionUrl))
                    startActivity(intent)
                }
            })
        }
    }

    /**
     * Binds the view model to both layouts so their data-binding expressions can read it.
     */
    private fun initView() {
        binding?.setViewModel(viewModel)
        binding?.homeContent?.setViewModel(viewModel)
        binding?.headerLayout?.distanceUomTv?.text = getString(R.string.distance_nav)
    }

    /**
     * Starts a ride flow with a scan. Signed-out users go to phone registration. Otherwise camera
     * permission is checked, and the ride type and group id are stored for onActivityResult.
     */
    fun onRideBtnClick(rideType:RideType, groupId:String? ="") {
        // If user isn't authenticated open registration
        if (!getApp()!!.userManager!!.isAuthenticated) {
            navigate(PhoneRegistrationFragment::class.java)
            return
        }
        // Prepare for scanning barcode
        getApp()!!.activity?.promptExternalCammeraPermissions { granted, canAskAgain ->
            if (granted) {
                // Stored here so onActivityResult can put them into the unlock arguments after the
                // scan.
                viewModel.rideType = rideType
                viewModel.groupId = groupId

                // 65535 equals CUSTOMIZED_REQUEST_CODE, the code onActivityResult parses as a
                // scan.
                navigateForResult(BarCodeScannerFragment::class.java, 65535)
            }else{

                val snackbar: Snackbar = Snackbar.make(binding!!.drawerLayout, R.string.camera_permission_rationale, Snackbar.LENGTH_LONG)

                // When the system will not ask again, the text changes and an action opens this
                // app's settings page.
                if (!canAskAgain) {
                    snackbar.setText(resources.getString(R.string.camera_permission_denied, resources.getString(R.string.application_name)))
                    snackbar.setAction(R.string.permission_open_settings) {
                        val intent = Intent()
                        intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                        intent.data = Uri.fromParts("package", packageName, null)
                        startActivity(intent)
                    }
                }

                snackbar.show()
            }
        }
    }

    /**
     * Back first closes an open drawer. Only with the drawer closed does it reach the default
     * handling.
     */
    override fun onBackPressed() {
        if (binding!!.drawerLayout.isDrawerOpen(GravityCompat.START)) {
            binding!!.drawerLayout.closeDrawer(GravityCompat.START)
        } else {
            super.onBackPressed()
        }
    }

    private fun onNavigationSelected() {
        binding?.drawerLayout!!.openDrawer(GravityCompat.START)
    }

    /**
     * Records when the dialog was seen, then shows it. The dialog cannot be cancelled.
     */
    private fun showBusinessInvestmentDialog() {
        LocaleHelper.setPartnershipPopupLastSeenTimestamp(this)

        val dialog = BusinessInvestmentDialog(this)
        dialog.setCancelable(false)
        dialog.show(supportFragmentManager)
    }


    /**
     * States 0 and 1 close any loading dialog and redraw the drawer header. Other states are
     * ignored.
     */
    override fun onStateChanged(user: UserManager, state: Int) {
        if (state == 0 || state == 1) {
            dismissLoadingDialog()
            setUserData()
        }
    }

    /**
     * The dialog is kept in dialogFragment, and this activity handles its reservation and vehicle
     * actions.
     */
    fun showSingleVehicleDetails(vehicle: Vehicle, status: Int) {
        dialogFragment = SingleVehicleDialog(this@HomeActivity, vehicle, status, this, this)
        dialogFragment!!.show(supportFragmentManager)
    }

    fun showRedZoneDialog() {
        val dialog = RedZoneDialog(this)
        dialog.show(supportFragmentManager)
    }

    /**
     * The dialog is kept in parkingDialog, with this activity as its listener.
     */
    fun showParkingDetails(vehicle: Station, status: Int) {
        parkingDialog = ParkingDialog(this, vehicle, status, this)
        parkingDialog!!.show(supportFragmentManager)
    }

    /**
     * Draws a 5 px border in the primary color and passes the profile to the avatar. setUserData
     * must have assigned both views before this runs.
     */
    private fun updateProfilePicBorderColor() {
        (profileAvatarLayout.background as GradientDrawable).setStroke(5, Util.getPrimaryColor())
        profileAvatar.setUser(app.userManager.profile)
    }


    /**
     * Fills the drawer header from the profile. It looks up the header views, assigns the avatar
     * fields that other methods need, and sets the click handlers. When the last ride is running,
     * it also sets status 1.
     */
    private fun setUserData() {
        val userNameTV: TextView_ = binding.headerLayout.root.findViewById(R.id.user_name)!!
        val totalDistanceTV: TextView_ = binding.headerLayout.root.findViewById(R.id.distance_count)!!
        val ridesCountTV: TextView_ = binding.headerLayout.root.findViewById(R.id.rides_count)!!
        val caloriesTV: TextView_ = binding.headerLayout.root.findViewById(R.id.points)!!
        profileAvatar = binding.headerLayout.root.findViewById(R.id.profile_avatar)!!
        profileAvatarLayout = binding.headerLayout.root.findViewById(R.id.profile_avatar_layout)!!

        val noImageIV: ImageView = binding.headerLayout.root.findViewById(R.id.profile_no_avatar)!!

        // Opens the profile when signed in, otherwise the phone registration
        val onAvatarClick = View.OnClickListener {
            if (app.userManager.isAuthenticated) {
                val launcher = ProfileLauncher.create().forUser(app.userManager.profile, this)
                navigate(launcher.fromView(profileAvatar))
            } else {
                navigate(PhoneRegistrationFragment::class.java)
            }
        }

        // The same handler goes on the placeholder, the avatar and the name, so any of them opens
        // the profile.
        noImageIV.setOnClickListener(onAvatarClick)
        profileAvatar.setOnClickListener(onAvatarClick)
        userNameTV.setOnClickListener(onAvatarClick)

        if (app.userManager.isAuthenticated) {

            if (app.userManager.profile != null && app.userManager.profile.firstName != null && app.userManager.profile.firstName.isNotEmpty()) {
                // With a first name the greeting reads "Hi, " followed by it. Otherwise it is just
                // the greeting.
                userNameTV.text =
                    getString(R.string.hi) + ", " + app.userManager.profile.firstName
            } else {
                userNameTV.text = getString(R.string.hi)
            }

            if (app.userManager.profile != null) {
                if (app.userManager.profile.totalDistance != null) {
                    // totalDistance is converted to the unit setting before formatting, so 2500 m
                    // shows as 2.5 with KM, or 1.55 with MILE, with the unit in parentheses after it.
                    totalDistanceTV.text =
                        (Util.getFormater()
                            .format(Util.getMeasuredDistance(app.userManager.profile.totalDistance.toFloat()))
                                + "(" + App.getInstance().settings.uom + ")")

                }

                if (app.userManager.profile.totalRides != null) {
                    ridesCountTV.text = app.userManager.profile.totalRides.toString()
                }

                if (app.userManager.profile.totalCalories != null) {
                    caloriesTV.text = app.userManager.profile.totalCalories.toString()
                }

                // With an avatar, its image URL is set and the avatar layout replaces the
                // placeholder.
                if (app.userManager.profile.isHasAvatar) {
                    profileAvatar.setImageURI(app.userManager.profile.getAvatarUrl(this))
                    profileAvatarLayout.visibility = View.VISIBLE
                    noImageIV.visibility = View.GONE
                }

                // The placeholder is used only when first name, last name and avatar are all
                // missing.
                if (StringUtils.isNullOrWhitespace(app.userManager.profile.firstName)
                    && StringUtils.isNullOrWhitespace(app.userManager.profile.lastName)
                    && !app.userManager.profile.isHasAvatar
                ) {
                    profileAvatarLayout.visibility = View.GONE
                    noImageIV.visibility = View.VISIBLE
                } else {
                    profileAvatarLayout.visibility = View.VISIBLE
                    noImageIV.visibility = View.GONE
                }
                profileAvatar.setUser(app.userManager.profile)

                userNameTV.visibility = View.VISIBLE

            }

            // A last ride in status 5 or 20 becomes the user manager's ride, and status 1 makes
            // the next updateView show it as running.
            if (app.userManager.profile != null && app.userManager.profile.lastRide != null && (app.userManager.profile.lastRide.status != null && (app.userManager.profile.lastRide.status == 5 || app.userManager.profile.lastRide.status == 20))
            ) {

                val lastRide: Ride = app.userManager.profile.lastRide
                // The ride keeps the distance the backend reports.
                app.userManager.removeDistance()

                app.userManager.ride = lastRide
                status = 1

            }

        } else {
            userNameTV.text = getString(R.string.hi)
            profileAvatarLayout.visibility = View.GONE
            noImageIV.visibility = View.VISIBLE

        }
    }

    /**
     * Turns status into a panel. 0 is idle, 1 a running ride (group or single), 2 the review of a
     * finished ride, and 4 refreshes the reserved vehicle.
     */
    private fun updateView() {
        when (status) {
            0 -> {
                viewModel.setInitialState()
            }

            1 -> {
                ride = app.userManager.ride
                // Only warns when location services are off. The ride panel is still set.
                if (!Util.isLocationServicesAvailable(this)) {
                    Util.showErrorSnackBar(
                        binding.homeContent.root, this,
                        resources.getString(R.string.your_location_is_disabled)
                    )
                }

                // The group panel is set first. A running lastRide then replaces it with the
                // single ride panel, so the single ride wins when both exist.
                if (app.userManager.profile.lastGroupRide != null
                    && app.userManager.profile.lastGroupRide.any { ride ->
                        ride.status != null && (ride.status == 5 || ride.status == 20)
                    }
                ) {
                    viewModel.setRideItems(app.userManager.profile.lastGroupRide.asList())
                    viewModel.viewState.value = HomeActivityViewModel.State.GroupRideState(viewModel.groupRidesList.value as List<Ride>)
                }

                if (app.userManager.profile.lastRide != null
                     &&    (app.userManager.profile.lastRide.status != null && (app.userManager.profile.lastRide.status == 5 || app.userManager.profile.lastRide.status == 20))
                            ) {
                        viewModel.singleRide.value = app.userManager.ride
                        viewModel.viewState.value = HomeActivityViewModel.State.SingleRideState(viewModel.singleRide.value as Ride)
                }
                // Any shown route is cleared once a ride panel is set.
                removeRoute()
            }


            // Status 2 needs a lastRide. Without one, a snackbar shows "last ride error" and the
            // panel stays as it is.
            2 -> {
                if (app.userManager.profile.lastRide != null) {
                    app.userManager.removeDistance()
                    viewModel.reportViewModel.feedbackImprovements()
                    viewModel.showLeaveAReviewView()
                    binding.headerLayout.distanceUomTv.text = getString(R.string.distance_nav)
                } else {
                    val reviewLayout = binding.homeContent.rootView

                    Util.showErrorSnackBar(
                        reviewLayout,
                        this, "last ride error"
                    )
                }
            }
            // Refreshes the reserved vehicle from the profile only when one is already shown.
            4 -> {
                if (viewModel.reservedVehicle.value != null) {
                    viewModel.reservedVehicle.value = app.userManager.profile.reserved
                }
            }
        }
    }

    /**
     * Opens the lock screen under LOCK_VIEW when the profile has group rides or a last ride, with
     * the same arguments in both cases. onActivityResult receives the result and may set status 2.
     * Without either, a toast says the ride was not found.
     */
    internal fun onClickEndRide(
        ride: Ride,
        groupId: String = "",
        endType: EndType
    ) {
        if (app.userManager.profile.lastGroupRide != null && app.userManager.profile.lastGroupRide.isNotEmpty()) {
            navigateForResult(
                LockBikeFragment::class.java,
                createBikeArgs(ride, groupId, endType),
                null,
                10257
            )
        } else if (app.userManager.profile.lastRide != null) {
            navigateForResult(
                LockBikeFragment::class.java,
                createBikeArgs(ride, groupId, endType),
                null,
                10257
            )
        } else Toast.makeText(
            this,
            "Ride not found",
            Toast.LENGTH_SHORT
        ).show()
    }

    /**
     * Rings the ride's vehicle. A ride without a vehicle does nothing.
     */
    private fun onClickRingFromRide(singleRideView: Ride) {
        if (singleRideView.vehicle != null) {
            ring(singleRideView.vehicle)
        }
    }


    /**
     * Opens the unlock screen for the ride under LOADING_DIALOG. onActivityResult then handles its
     * messages and the redraw.
     */
    internal fun unlock(ride: Ride?) {
        if (ride != null) {
            navigateForResult(LoadingCameraFragment::class.java, BundleBuilder().putString("extra_ride_id", ride.id).toBundle(), null, 10256)
        } else Toast.makeText(
            this,
            "Ride not found",
            Toast.LENGTH_SHORT
        ).show()
    }

    /**
     * Signed-out users go to registration first.
     */
    private fun onClickReportProblem() {
        if (!getApp().userManager.isAuthenticated()) {
            navigate(PhoneRegistrationFragment::class.java)
        } else {
            navigate(ReportAProblemFragment::class.java)
        }
    }

    /**
     * @Feature refresh filter ------------------------------
     * */
    private fun onFilterSettingsClicked() {
        // Options always start with "All", followed by electric, bikes and tricycles in that order
        // as the fleet's vehicleTypes allow. 15 adds electric, any of 5, 10 or 20 adds bikes, and
        // 25 adds tricycles. The checked index is worked out from the current filter in the same
        // order.
        val vehicleFilters = ArrayList<String>()
        vehicleFilters.add(resources.getString(R.string.all))
        if (getApp().userManager.profile.defaultFleet.vehicleTypes?.contains(15) == true)
            vehicleFilters.add(resources.getString(R.string.only_electric))
        if (getApp().userManager.profile.defaultFleet.vehicleTypes?.let { types ->
                types.contains(5) || types.contains(10) || types.contains(20)
            } == true)
            vehicleFilters.add(resources.getString(R.string.only_bikes))
        if (getApp().userManager.profile.defaultFleet.vehicleTypes?.contains(25) == true)
            vehicleFilters.add(resources.getString(R.string.only_tricycles))
        val builder = AlertDialog.Builder(this)
        builder.setTitle(resources.getString(R.string.vehicle_type_filter))
        var value = 0
        // Four options mean every filter is offered, so the positions are fixed.
        if (vehicleFilters.size == 4) {
            value = when (viewModel.applyFilter) {
                HomeActivityViewModel.Filter.ONLY_ELECTRIC -> 1
                HomeActivityViewModel.Filter.ONLY_BIKES -> 2
                HomeActivityViewModel.Filter.ONLY_TRICYCLES -> 3
                else -> 0
            }
        } else if (vehicleFilters.size == 3) {
            if (vehicleFilters.contains(resources.getString(R.string.only_electric)) &&
                vehicleFilters.contains(resources.getString(R.string.only_bikes)))
                value = when (viewModel.applyFilter) {
                    HomeActivityViewModel.Filter.ONLY_ELECTRIC -> 1
                    HomeActivityViewModel.Filter.ONLY_BIKES -> 2
                    else -> 0
                }
            else if (vehicleFilters.contains(resources.getString(R.string.only_electric)) &&
                vehicleFilters.contains(resources.getString(R.string.only_tricycles)))
                value = when (viewModel.applyFilter) {
                    HomeActivityViewModel.Filter.ONLY_ELECTRIC -> 1
                    HomeActivityViewModel.Filter.ONLY_TRICYCLES -> 2
                    else -> 0
                }
            else value = when (viewModel.applyFilter) {
                HomeActivityViewModel.Filter.ONLY_BIKES -> 1
                HomeActivityViewModel.Filter.ONLY_TRICYCLES -> 2
                else -> 0
            }
        } else if (vehicleFilters.contains(resources.getString(R.string.only_electric)))
            value = when (viewModel.applyFilter) {
                HomeActivityViewModel.Filter.ONLY_ELECTRIC -> 1
                else -> 0
            }
        else if (vehicleFilters.contains(resources.getString(R.string.only_bikes)))
            value = when (viewModel.applyFilter) {
                HomeActivityViewModel.Filter.ONLY_BIKES -> 1
                else -> 0
            }
        else
            value = when (viewModel.applyFilter) {
                HomeActivityViewModel.Filter.ONLY_TRICYCLES -> 1
                else -> 0
            }

        // The pick is mapped back with the same order. For example, types [10, 25] give [All, Only
        // bikes, Only tricycles], and picking index 2 sets ONLY_TRICYCLES. With only "All" no
        // branch matches and the filter stays as it was.
        builder.setSingleChoiceItems(vehicleFilters.toTypedArray(), value) { dialog: DialogInterface, which: Int ->
            if (vehicleFilters.size == 4) {
                viewModel.applyFilter = when (which) {
                    1 -> HomeActivityViewModel.Filter.ONLY_ELECTRIC
                    2 -> HomeActivityViewModel.Filter.ONLY_BIKES
                    3 -> HomeActivityViewModel.Filter.ONLY_TRICYCLES
                    else -> HomeActivityViewModel.Filter.NON
                }
            }
            if (vehicleFilters.size == 3) {
                if (vehicleFilters.contains(resources.getString(R.string.only_electric)) &&
                    vehicleFilters.contains(resources.getString(R.string.only_bikes)))
                    viewModel.applyFilter = when (which) {
                        1 -> HomeActivityViewModel.Filter.ONLY_ELECTRIC
                        2 -> HomeActivityViewModel.Filter.ONLY_BIKES
                        else -> HomeActivityViewModel.Filter.NON
                    }
                else if (vehicleFilters.contains(resources.getString(R.string.only_electric)) &&
                    vehicleFilters.contains(resources.getString(R.string.only_tricycles)))
                    viewModel.applyFilter = when (which) {
                        1 -> HomeActivityViewModel.Filter.ONLY_ELECTRIC
                        2 -> HomeActivityViewModel.Filter.ONLY_TRICYCLES
                        else -> HomeActivityViewModel.Filter.NON
                    }
                else viewModel.applyFilter = when (which) {
                    1 -> HomeActivityViewModel.Filter.ONLY_BIKES
                    2 -> HomeActivityViewModel.Filter.ONLY_TRICYCLES
                    else -> HomeActivityViewModel.Filter.NON
                }
            }
            if (vehicleFilters.size == 2)
                if (vehicleFilters.contains(resources.getString(R.string.only_electric)))
                    viewModel.applyFilter = when (which) {
                        1 -> HomeActivityViewModel.Filter.ONLY_ELECTRIC
                        else -> HomeActivityViewModel.Filter.NON
                    }
                else if (vehicleFilters.contains(resources.getString(R.string.only_bikes)))
                    viewModel.applyFilter = when (which) {
                        1 -> HomeActivityViewModel.Filter.ONLY_BIKES
                        else -> HomeActivityViewModel.Filter.NON
                    }
                else
                    viewModel.applyFilter = when (which) {
                        1 -> HomeActivityViewModel.Filter.ONLY_TRICYCLES
                        else -> HomeActivityViewModel.Filter.NON
                    }

            // After any pick, the dialog closes and the socket is set up again so the map reflects
            // the filter.
            dialog.dismiss()
            viewModel.setupSocket()
        }
        val dialog = builder.create()
        dialog.show()
    }

    /**
     * Clears the filter, shows the spinner, drops and fetches zones again, and sets up the socket.
     * The user-data observers stop the spinner on state 32 or an error.
     */
    private fun onClickRefresh() {
        viewModel.applyFilter = HomeActivityViewModel.Filter.NON
        viewModel._isRefreshing.setValue(true)
        viewModel.clearZones()
        viewModel.userViewModel.getZones()
        viewModel.setupSocket()
    }
    /**
     * @Feature refresh filter ------------------------------
     * */

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // Permissions may come back empty when the request was interrupted. That case is ignored.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (permissions.isEmpty())
            return
        for (i in permissions.indices) {
            val permission = permissions[i]
            // The socket is set up again once fine location is granted. A coarse grant alone does
            // nothing here.
            if (permission == Manifest.permission.ACCESS_FINE_LOCATION) {
                val granted = grantResults[i] == PackageManager.PERMISSION_GRANTED
                if (granted) viewModel.setupSocket()
            }
        }
    }

    /**
     * Builds the lock screen arguments. The whole ride is serialized with Gson, and key values are
     * also sent separately with defaults. For example, a ride with distance 1234.9, no duration
     * and no vehicle sends extra_distance 1234, extra_duration 0, extra_vehicle_type 5 and
     * extra_second false.
     */
    private fun createBikeArgs(ride: Ride, rideId: String, endRideType: EndType): Bundle {
        val args = Bundle()
        args.putString("extra_group_ride", getApp().defaultGson.toJson(ride))
        args.putString("extra_group_ride_id", rideId)
        args.putString("extra_end_ride_type", endRideType.type)

        args.putString("extra_ride_id", ride.id)
        args.putLong("extra_duration", ride.duration ?: 0)
        args.putInt("extra_distance", ride.distance?.toInt() ?: 0)
        args.putInt("extra_vehicle_type", ride.vehicle?.type ?: 5)
        args.putFloat("extra_calories", ride.calories ?: 0F)
        args.putBoolean("extra_second", ride.vehicle?.secondLocker == true)
        return args
    }

    /**
     * On every resume: the screen content is set up, the keyboard hidden, a pending report result
     * applied, remote config fetched, and user data fetched again. An activity result, such as the
     * lock screen's, is delivered before this runs.
     */
    override fun onResume() {
        super.onResume()
        setupHomeScreen()
        getApp().hideSoftKeyboard()
        checkFragmentResult()
        getRemoteConfigs()
        getUserData()
    }

    /**
     * When a report came back with reportFragmentResult 1 and the last ride is in status 10
     * without feedback, feedback 1 is saved and the idle panel shown. The flag is only reset in
     * that case, so otherwise it stays 1 for the next resume.
     */
    private fun checkFragmentResult() {
        if(getApp().reportFragmentResult == 1){
            if(getApp().userManager.profile.lastRide?.status == 10 && getApp().userManager.profile.lastRide.feedback == null){
                getApp().userManager.saveFeedback(getApp().userManager.profile.lastRide.id, 1)
                viewModel.setInitialState()
                getApp().reportFragmentResult = 0
            }
        }
    }
    /**
     * Rings the vehicle held as reserved. A null vehicle is ignored in ring.
     */
    private fun ringFromReserve() {
        ring(viewModel.reservedVehicle.value)
    }

    /**
     * Needs a signed-in profile with a reservation. Otherwise a toast says there is none.
     */
    private fun cancelReservation() {
        if(getApp().userManager.isAuthenticated() && getApp().userManager.profile != null &&
            getApp().userManager.profile.reserved != null) {
            viewModel.rideViewModel.cancelReservation(this@HomeActivity, getApp().userManager.profile.reserved.id)
        } else {
            Toast.makeText(this@HomeActivity, "there aren't any reserved vehicles", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Signed-out users go to registration. A null vehicle does nothing, and a missing location
     * shows a snackbar. Otherwise the loading dialog opens, and the reportViewModel state observer
     * closes it when the result arrives.
     */
    fun ring(vehicle: Vehicle?) {
        if (getApp().userManager.isAuthenticated()) {
            if (vehicle == null)
                return
            val location = Util.getCurrentLocation(this)
            if (location == null) {
                Util.showErrorSnackBar(binding.homeContent.rootView, this, resources.getString(R.string.determine_your_location))
            } else {
                showLoadingDialog()
                viewModel.reportViewModel.ring(vehicle.id, location, this)
            }
        } else {
            navigate(PhoneRegistrationFragment::class.java)
        }
    }

    /**
     * Asks for confirmation in a dialog that cannot be cancelled, with a transparent window
     * background for the custom layout. Report then follows the same location check as ring.
     */
    private fun reportMissing(vehicle: Vehicle?) {
        if (getApp().userManager.isAuthenticated()) {
            val dialog = Dialog(this)
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.setCancelable(false)
            dialog.setContentView(R.layout.report_dialog)
            val window = dialog.window
            window?.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
            dialog.findViewById<VButton>(R.id.btn_cancel)!!.setOnClickListener {
                dialog.dismiss()
            }

            dialog.findViewById<VButton>(R.id.btn_report)!!.setOnClickListener {
                dialog.dismiss()

                if (vehicle == null)
                    return@setOnClickListener
                val location = Util.getCurrentLocation(this)
                if (location == null) {
                    Util.showErrorSnackBar(binding.homeContent.rootView, this, resources.getString(R.string.determine_your_location))
                } else {
                    showLoadingDialog()
                    viewModel.reportViewModel.missing(vehicle.id, location, this)
                }
            }
            dialog.setCancelable(false)
            dialog.show()
        } else {
            navigate(PhoneRegistrationFragment::class.java)
        }

    }

    /**
     * Signed-in users with a vehicle reserve it through the ride view model. A null vehicle is
     * ignored.
     */
    override fun onReserve(vehicle: Vehicle?) {
        if (getApp().userManager.isAuthenticated()) {
            if (vehicle == null)
                return
            viewModel.rideViewModel.reserveBike(this, vehicle.id)
        } else {
            navigate(PhoneRegistrationFragment::class.java)
        }
    }

    /**
     * Keeps the vehicle in a field and opens the loading dialog. The reserveCount observer closes
     * it.
     */
    override fun getReserveCount(vehicle: Vehicle?) {
        if (getApp().userManager.isAuthenticated()) {
            if (vehicle == null)
                return
            this@HomeActivity.vehicle = vehicle
            showLoadingDialog()
            viewModel.rideViewModel.getReserveCount(this@HomeActivity, vehicle.id)
        } else {
            navigate(PhoneRegistrationFragment::class.java)
        }
    }

    /**
     * Signed-out users go to registration instead of the membership screen.
     */
    override fun getMembership() {
        if (getApp().userManager.isAuthenticated()) {
            navigate(MembershipFragment::class.java)
        } else {
            navigate(PhoneRegistrationFragment::class.java)
        }
    }

    override fun onRing(vehicle: Vehicle) {
        ring(vehicle)
    }

    override fun onReportMissing(vehicle: Vehicle) {
        reportMissing(vehicle)
    }

    /**
     * Opens the reservation dialog with this activity as its listener, so the reservation comes
     * back through onReserve.
     */
    override fun onVehicleReserve(vehicle: Vehicle) {

        if (getApp().userManager.isAuthenticated) {
            Util.showReserveDialog(this, this, vehicle)
        } else {
            navigate(PhoneRegistrationFragment::class.java)
        }
    }

    /**
     * Only logs. The settings check in enableGPSAutomatically does its work through its own
     * callback.
     */
    override fun onConnected(bundle: Bundle?) {
        Timber.i("Connected")
    }

    override fun onConnectionSuspended(cause: Int) {
        Timber.i("Suspended")
    }

    override fun onConnectionFailed(connectionResult: ConnectionResult) {
        Timber.e("Failed")
    }

    /**
     * Removes the user-manager listener and any pending GPS listener and disconnects the client
     * before the activity is destroyed.
     */
    override fun onDestroy() {
        app.userManager.removeListener(this)
        mLocationListener?.let { mLocationManager?.removeUpdates(it) }
        googleApiClient?.disconnect()
        super.onDestroy()
    }

    /**
     * Requests a route from the current location to the vehicle. The location is sent as
     * "lat,lng", for example "52.52,13.405". Nothing happens while currentLocation holds no value.
     */
    override fun showRoute(vehicle: Vehicle) {
        viewModel.getCurrentLocation()
        viewModel.currentLocation.value?.let {
            showLoadingDialog()
            val latLng = "${it.latitude},${it.longitude}"
            viewModel.userViewModel.getRoute(latLng, vehicle.id)
            viewModel.observeRout()
        }
    }

    /**
     * Removes the drawn route line and clears the route in the view model.
     */
    override fun removeRoute() {
        viewModel.rout?.let {
            polylineOfRout?.remove()
            viewModel.removeRoute()
        }
    }

    override fun removeService() {
    }

    /**
     * Handles drawer clicks by matching the tapped title against menuItems in order. The drawer
     * must be open. Indices 0 to 5 are the defaults from setupDrawerView. Indices 6 to 8 are fleet
     * entries that open leftMenuIcons 0 to 2 as ACTION_VIEW links.
     */
    override fun onClick(view: View) {
        val titleOfmenuItem = view.findViewById<TextView>(R.id.menu_item_title)!!
        val intent = Intent(Intent.ACTION_VIEW)
        if (binding.drawerLayout.isOpen) {
            when {
                viewModel.menuItems[0].title == titleOfmenuItem.text.toString() -> {
                    if (getApp().userManager.isAuthenticated)
                        navigate(WalletFragment::class.java)
                    else
                        navigate(PhoneRegistrationFragment::class.java)
                }

                viewModel.menuItems[1].title == titleOfmenuItem.text.toString() -> {
                    if (getApp().userManager.isAuthenticated)
                        navigate(RideHistoryFragment::class.java)
                    else
                        navigate(PhoneRegistrationFragment::class.java)
                }

                viewModel.menuItems[2].title == titleOfmenuItem.text.toString() -> {
                    if (!getApp().userManager.isAuthenticated) {
                        navigate(PhoneRegistrationFragment::class.java)
                    } else {
                        getApp().logContentView("how_to_ride")
                        // The how-to-ride screen replaces this activity.
                        navigate(HowToRideActivity::class.java)
                        finish()
                    }
                }

                viewModel.menuItems[3].title == titleOfmenuItem.text.toString() -> navigate(
                    SettingsFragment::class.java
                )

                viewModel.menuItems[4].title == titleOfmenuItem.text.toString() -> navigate(
                    HelpAndSupportFragment::class.java
                )

                viewModel.menuItems[5].title == titleOfmenuItem.text.toString() -> {
                    if (!getApp().userManager.isAuthenticated) {
                        navigate(PhoneRegistrationFragment::class.java)
                    } else {
                        navigate(ReportAProblemFragment::class.java)
                    }
                }

                viewModel.menuItems[6].title == titleOfmenuItem.text.toString() -> {
                    intent.data =
                        Uri.parse(getApp().userManager.profile.defaultFleet.leftMenuIcons?.get(0)?.url)
                    startActivity(intent)
                }

                viewModel.menuItems[7].title == titleOfmenuItem.text.toString() -> {
                    intent.data =
                        Uri.parse(getApp().userManager.profile.defaultFleet.leftMenuIcons?.get(1)?.url)
                    startActivity(intent)
                }

                viewModel.menuItems[8].title == titleOfmenuItem.text.toString() -> {
                    intent.data =
                        Uri.parse(getApp().userManager.profile.defaultFleet.leftMenuIcons?.get(2)?.url)
                    startActivity(intent)
                }
            }
        }
    }

    /**
     * Reading .value inside a composable records the read, so the caller recomposes when the state
     * changes.
     */
    fun readLatLng(state: State<LatLng>): LatLng? = state.value

    fun readMapZones(state: State<List<MapZoneModel>>): List<MapZoneModel> = state.value

    fun readText(state: State<String>): String? = state.value

    fun readRides(state: State<List<Ride>>): List<Ride>? = state.value

    fun readFlag(state: State<Boolean>): Boolean? = state.value

    private fun readEnabled(state: State<Boolean>): Boolean? = state.value

    private fun readStatus(state: State<String?>): String? = state.value

    /**
     * Writes into Compose state, so readers of it recompose with the new view.
     */
    fun setLeaveReviewView(state: MutableState<View?>, value: View?) {
        state.value = value
    }

    fun setRideDetailId(state: MutableState<Long?>, value: Long?) {
        state.value = value
    }

    fun setGroupRideId(state: MutableState<Long?>, value: Long?) {
        state.value = value
    }

    /**
     * Infix `and` binds tighter than `==`, so the night bits are masked out of uiMode before the
     * comparison.
     */
    val isNightMode: Boolean
        get() = resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES

    /**
     * Shares a capture of view when isShowShare is set. The orientation stays locked until
     * unlockOrientationIfLocked, so a rotation cannot recreate the view while it is captured.
     */
    fun captureViewAndShare(view: View, isShowShare: Boolean, filePath: String) {
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LOCKED
        if (isShowShare) shareResults(view)
    }

    /**
     * Only undoes the lock set by captureViewAndShare. Any other requested orientation is left as
     * it is.
     */
    fun unlockOrientationIfLocked() {
        if (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LOCKED)
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
    }

    companion object {
        const val LOCK_VIEW = 10257
        const val LOADING_DIALOG = 10256
        /**
         * 0xFFFF is 65535, the code onRideBtnClick uses to start the scanner and onActivityResult
         * checks for.
         */
        const val CUSTOMIZED_REQUEST_CODE = 0xFFFF
        private const val EXTRA_QR_CODE = "extra_qr_code"
        private const val EXTRA_QR_BY_CODE = "extra_qr_by_code"
        private const val RIDE_TYPE = "RIDE_TYPE"
        private const val GROUP_ID = "GROUP_ID"
        /**
         * Builds the unlock screen arguments under the private keys below. number may be null, and
         * groupId defaults to "" when not given.
         */
        fun createArgs(
            number: String?,
            unlockByCode: Boolean,
            rideType: String,
            groupId: String = ""
        ): Bundle {
            val bundle = Bundle()
            bundle.putString(EXTRA_QR_CODE, number)
            bundle.putBoolean(EXTRA_QR_BY_CODE, unlockByCode)
            bundle.putString(RIDE_TYPE, rideType)
            bundle.putString(GROUP_ID, groupId)
            return bundle
        }

        /**
         * Writes into Compose state so any composable that reads the duration recomposes.
         */
        fun setRideDuration(state: MutableState<Long>, value: Long) {
            state.value = value
        }
    }
}
