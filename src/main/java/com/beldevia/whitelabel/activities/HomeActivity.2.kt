package com.beldevia.whitelabel.activities

import android.os.Bundle
import android.view.View
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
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
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import coil.compose.AsyncImage
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.rememberPagerState
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.maps.android.PolyUtil
import com.google.maps.android.compose.GoogleMap
import com.google.maps.android.compose.MapProperties
import com.google.maps.android.compose.MapUiSettings
import com.google.maps.android.compose.Polygon
import com.google.maps.android.compose.Polyline
import com.google.maps.android.compose.clustering.Clustering
import com.google.maps.android.compose.rememberCameraPositionState
import com.beldevia.whitelabel.R
import com.beldevia.whitelabel.compose.ReserveView
import com.beldevia.whitelabel.compose.SingleRideView
import com.beldevia.whitelabel.compose.clickWithRipple
import com.beldevia.whitelabel.compose.mainBackground
import com.beldevia.whitelabel.compose.mapFill
import com.beldevia.whitelabel.compose.mapStroke
import com.beldevia.whitelabel.compose.parseColor
import com.beldevia.whitelabel.compose.textColorDark
import com.beldevia.whitelabel.core.UserManager
import com.beldevia.whitelabel.data.ClusteringItem
import com.beldevia.whitelabel.data.RideType
import com.beldevia.whitelabel.databinding.ActivityHomeBinding
import com.beldevia.whitelabel.fragments.ReportProblemFragment
import com.beldevia.whitelabel.helpers.BundleBuilder
import com.beldevia.whitelabel.interfaces.IVehicleDialogActionsListener
import com.beldevia.whitelabel.interfaces.RouteListener
import com.beldevia.whitelabel.listeners.ReserveListener
import com.beldevia.whitelabel.models.Ride
import com.beldevia.whitelabel.models.Vehicle
import com.beldevia.whitelabel.util.TimeUtils
import com.beldevia.whitelabel.viewModels.HomeActivityViewModel
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Activity hosting the Compose home map. HomeScreen picks the bottom panel from the view model's
 * view state. Ride, reserve, route and vehicle-dialog callbacks arrive through the implemented
 * listener interfaces.
 */
@AndroidEntryPoint
class HomeActivity : BaseActivity<ActivityHomeBinding>(ActivityHomeBinding::inflate), UserManager.Listener, ReserveListener, IVehicleDialogActionsListener, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, RouteListener, View.OnClickListener {

    lateinit var list: Array<String>
    /**
     * Group ride picked in the group ride list. It is stored before the pager scrolls to the
     * details page.
     */
    private var ride: Ride? = null
    private var vehicle: Vehicle? = null
    private var primaryColor = com.beldevia.whitelabel.compose.primaryColor

    @OptIn(ExperimentalPagerApi::class)
    @Composable
    fun HomeScreen(modifier: Modifier = Modifier) {
        Box(modifier = modifier) {
            val pagerState = rememberPagerState(0)
            val coroutineScope = rememberCoroutineScope()
            val configuration = LocalConfiguration.current
            // Screen width in pixels, used to scroll the pager by exactly one page. For example,
            // 360 dp at density 3 gives 1080 px.
            val screenWidth = with(LocalDensity.current) {
                configuration.screenWidthDp.dp.toPx()
            }
            val currentLocation by viewModel.currentLocation.observeAsState()

            // The camera starts at the user's location only if one is already known at first
            // composition. Otherwise the LaunchedEffect on currentLocation moves it once a fix
            // arrives.
            val cameraPositionState = rememberCameraPositionState {
                currentLocation?.let { position = CameraPosition.fromLatLngZoom(it, 14f) }
            }
            var uiSettings by remember {
                mutableStateOf(
                    MapUiSettings(
                        compassEnabled = false,
                        myLocationButtonEnabled = false,
                        zoomControlsEnabled = false
                    )
                )
            }
            // Remembered once, so isMyLocationEnabled reflects the permission as it was at first
            // composition. Granting it later does not update these properties in this composition.
            var mapProperties by remember {
                mutableStateOf(
                    MapProperties(
                        isMyLocationEnabled = isLocationPermissionGranted(),
                        mapStyleOptions = MapStyleOptions.loadRawResourceStyle(this@HomeActivity, R.raw.map_style),
                        maxZoomPreference = 30f,
                    )
                )
            }

            val lifecycleOwner = LocalLifecycleOwner.current
            // Keyed on the lifecycle owner, so a new owner gets a new observer and the old one is
            // removed in onDispose. LifecycleRegistry replays events up to the current state for a
            // new observer. If the screen is already resumed when this runs, the location is
            // fetched right away too.
            DisposableEffect(lifecycleOwner) {
                val observer = LifecycleEventObserver { _, event ->
                    // Refresh the location when coming back, if the permission is granted
                    if (event == Lifecycle.Event.ON_RESUME && isLocationPermissionGranted()) {
                        viewModel.getCurrentLocation()
                    }
                }

                lifecycleOwner.lifecycle.addObserver(observer)

                onDispose {
                    lifecycleOwner.lifecycle.removeObserver(observer)
                }
            }

            // remember keeps the map reference taken at first composition. If the view model later
            // replaces the map object, this screen keeps reading the old one.
            val allVehicles = remember { viewModel.allVeiclesMap }
            val zones by viewModel.zoneList.observeAsState()
            val routes by viewModel.rout.observeAsState()
            val allStations = remember { viewModel.allStationsMap }
            var isMapLoaded by remember { mutableStateOf(false) }
            // Delegates to the view model's state object, so reads and writes here go to the same
            // state the view model holds.
            var reservedVehicle by remember { viewModel.reservedVehicle }
            val groupRidesList by viewModel.groupRidesList.observeAsState()

            // Only vehicles and stations inside the visible map area are clustered
            val bounds = cameraPositionState.projection?.visibleRegion?.latLngBounds
            val allVehicleList: ArrayList<ClusteringItem> = ArrayList()
            // Rebuilt on every recomposition. Until the map has a projection, bounds is null and
            // nothing is clustered. Vehicles are added first, then stations, each wrapped with
            // only one of vehicle or station set.
            allVehicleList.addAll(allVehicles.values.filter { vehicle -> bounds != null && bounds.contains(vehicle.position) }
                .map { vehicle -> ClusteringItem(vehicle, null, vehicle.position, vehicle.name, vehicle.snippet) })
            allVehicleList.addAll(allStations.values.filter { station -> bounds != null && bounds.contains(station.position) }
                .map { station -> ClusteringItem(null, station, station.position, station.name, station.snippet) })

            // Runs again for each new location, cancelling any camera animation still running from
            // the previous one. The zoom is 14, the same as the initial position and onMapLoaded.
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

            var clusterItemList = allVehicleList
            LaunchedEffect(key1 = clusterItemList) {
                clusterItemList = allVehicleList
            }

            // Below is the Google Map composable
            GoogleMap(
                modifier = Modifier.fillMaxSize(),
                cameraPositionState = cameraPositionState,
                properties = mapProperties,
                uiSettings = uiSettings,
                onMapLoaded = {
                    isMapLoaded = true
                    viewModel.userViewModel.getZones()
                    viewModel.setupSocket()
                    coroutineScope.launch {
                        // Once the map has loaded, it moves again to the last known location at
                        // the same zoom 14. This runs after zones are requested and the socket is
                        // set up.
                        currentLocation?.let {
                            cameraPositionState.animate(CameraUpdateFactory.newLatLngZoom(it, 14f))
                        }
                    }
                }
            ) {
                // Gets only the items inside the visible bounds computed above, so the list is
                // empty on the first frame.
                Clustering(items = clusterItemList)

                // Zones and the route are drawn only after onMapLoaded has set isMapLoaded.
                if (isMapLoaded) {
                    zones?.forEach { item ->
                        val shape = item.shape
                        // Zones whose shape is null or empty are skipped, since a polygon needs
                        // points.
                        if (!shape.isNullOrEmpty()) {
                            // Missing colour strings fall back to the theme's mapStroke and
                            // mapFill. Tapping a zone is passed to the view model.
                            Polygon(
                                points = shape.map { LatLng(it.lat, it.lng) },
                                strokeColor = item.fillColor?.let { parseColor(it) }
                                    ?: mapStroke,
                                strokeWidth = 3f,
                                clickable = true,
                                onClick = { viewModel.onPolygonClick(item) },
                                fillColor = item.color?.let { parseColor(it) }
                                    ?: mapFill
                            )
                        }
                    }

                    routes?.let { route ->
                        if (route.isNotBlank()) {
                            // The route is an encoded polyline string, and PolyUtil.decode turns
                            // it into points. A blank string draws nothing.
                            Polyline(points = PolyUtil.decode(route), width = 5f)
                        }
                    }

                }
            }
            // Place the menu icon in the corner
            IconButton(
                onClick = { onNavigationSelected() },
                modifier = Modifier
                    .align(Alignment.TopStart)
                    .clip(CircleShape)
            ) {
                MenuIcon()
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
                    // The bottom padding keeps the floating buttons clear of the ride button row:
                    // 22 dp padding, 62 dp buttons and 22 dp padding make 106 dp, so 108 dp leaves
                    // a 2 dp gap.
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
                            // It snaps back to upright as soon as refreshing stops.
                            val isRefreshing by viewModel.isRefreshing.observeAsState()
                            // Used only as the starting value of the animatable.
                            var progress by remember { mutableStateOf(0f) }

                            val animatable = remember { Animatable(progress) }
                            // Restarts whenever isRefreshing changes, cancelling any running turn.
                            // A null value is treated the same as false.
                            LaunchedEffect(isRefreshing) {
                                if (isRefreshing != true) {
                                    // Reset the refresh state and progress
                                    progress = 0.0f
                                    animatable.snapTo(0f) // Immediately reset animation to 0
                                } else {
                                    // Keep rotating while refreshing is true
                                    animatable.animateTo(
                                        targetValue = 1f,
                                        animationSpec = tween(durationMillis = 1000)
                                    )

                                    // Reads the current state on each pass, so the icon finishes
                                    // its current turn and then stops once refreshing ends.
                                    while (isRefreshing == true) {
                                        // Reset progress to 0 and continue the cycle
                                        animatable.snapTo(0f)
                                        animatable.animateTo(
                                            targetValue = 1f,
                                            animationSpec = tween(durationMillis = 1000)
                                        )
                                    }
                                }
                            }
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
                                contentPadding = PaddingValues(7.dp)
                            ) {
                                // The animated value runs from 0 to 1 and maps to degrees, so 0.5
                                // gives 180°.
                                Icon(
                                    modifier = Modifier
                                        .size(21.dp)
                                        .rotate(animatable.value * 360f), // Apply rotation animation
                                    painter = painterResource(id = R.drawable.swap),
                                    contentDescription = null,
                                    tint = primaryColor
                                )
                            }
                        }
                    }

                    // The close tab appears only while a non-blank route is shown. Tapping it asks
                    // the view model to remove the route.
                    if (!routes.isNullOrBlank()) {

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
                    val groupRideEnabled by viewModel.groupRidesEnabled.observeAsState()
                    // Ride buttons
                    Row(
                        modifier = Modifier
                            .padding(22.dp)
                            .align(Alignment.BottomCenter),
                        horizontalArrangement = Arrangement.spacedBy(9.dp)
                    ) {
                        // With group rides enabled, the two buttons share the row 0.6 to 0.4 after
                        // the 9 dp gap. Without them, the single weighted button takes the whole
                        // width.
                        if (groupRideEnabled == true) {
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
                                // Kept per button. Each layout that overflows the width shrinks
                                // the text by 10% and triggers another layout, for example 20 → 18
                                // → 16.2 sp, until one line fits. It never grows back in this
                                // composition.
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
                        // When group rides are enabled, the background and content colours swap so
                        // this button is filled with the primary colour.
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
                    // The formatted 900000L value is shown until the view model emits its first
                    // time text.
                    val time by viewModel.time
                        .observeAsState(initial = TimeUtils.formatTime(900000L))
                    ReserveView(modifier = Modifier.align(Alignment.BottomCenter),
                        reservedVehicle = reservedVehicle,
                        timeText = time,
                        onCopyClick = { vehicleName ->
                            copyTextToClipboard(vehicleName)
                        },
                        onRingClick = {
                            ringFromReserve()  // Handle ring request
                        },
                        onCancelClick = {
                            cancelReservation()  // Cancel the reservation
                        },
                        onStartRideClick = { rideType ->
                            onRideBtnClick(rideType)  // Start ride as single or group based on rideType
                        },
                        rates = app.userManager.profile?.rates ?: emptyList(),
                        primaryColor = primaryColor
                    )
                }
                is HomeActivityViewModel.State.SingleRideState -> {
                    // Refresh the user data every 30 seconds while the ride is shown
                    LaunchedEffect(Unit) {
                        // Tied to this branch: the loop starts when the single ride state is
                        // composed and is cancelled when the state changes. The first refresh
                        // happens after 30 s, not right away.
                        while (true) {
                            delay(30000)  // wait for 30 seconds
                            getUserData()
                        }
                    }
                    SingleRideView(modifier = Modifier.align(Alignment.BottomCenter),
                        ride = state.singleRide,
                        primaryColor = primaryColor,
                        rates = app.userManager.profile.getRates(),
                        onCopyClick = {
                            copyTextToClipboard(
                                it
                            )
                        },  // Handle copy
                        onUnlockClick = { ride -> unlock(ride) },  // Handle unlock action
                        onRemoveClick = { },
                        onRingClick = { ride -> onClickRingFromRide(ride) },  // Handle ring request
                        onEndRideClick = { ride, endType ->
                            app.userManager.setRide(ride)  // Store the ride being ended
                            onClickEndRide(ride, endType = endType)  // End ride
                        }
                    )
                }

                is HomeActivityViewModel.State.GroupRideState -> {
                    // Same 30 s refresh as for a single ride, cancelled when the group ride state
                    // leaves composition.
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
                            // Page 0 lists the group rides and their actions. Page 1 shows the
                            // selected ride. Swiping is disabled, so only these scroll calls
                            // change the page.
                            0 -> Column(modifier = Modifier.fillMaxWidth()) {
                                if (groupRidesList?.isNotEmpty() == true) {
                                    GroupRideListView(groupRidesList) { selectedRide ->
                                        this@HomeActivity.ride = selectedRide
                                        coroutineScope.launch {
                                            // Scrolls forward by one full screen width, which
                                            // lands on page 1.
                                            pagerState.animateScrollBy(screenWidth)
                                        }
                                    }
                                }
                                Row(
                                    modifier = Modifier.padding(22.dp),
                                    horizontalArrangement = Arrangement.spacedBy(9.dp)
                                ) {
                                    // The button that rings every ride is shown only with more
                                    // than one group ride. It rings them in list order.
                                    if (groupRidesList?.isNotEmpty() == true && groupRidesList!!.size > 1) {
                                        Button(
                                            onClick = {
                                                groupRidesList?.forEach { groupRide -> onClickRingFromRide(groupRide) }
                                            },
                                            modifier = Modifier.weight(1f),
                                            shape = RoundedCornerShape(9.dp),
                                            colors = ButtonDefaults.buttonColors(backgroundColor = primaryColor),
                                            contentPadding = PaddingValues(horizontal = 22.dp, vertical = 20.dp)
                                        ) {
                                            Text(
                                                text = stringResource(R.string.label_group_ride),
                                                color = mainBackground,
                                                fontWeight = FontWeight.Bold
                                            )
                                        }
                                    }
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
                                    // The single-ride button is offered only when there are no
                                    // group rides and no single ride is active.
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
                            // Going back scrolls by minus one screen width, returning to page 0.
                            1 -> RideDetailView {
                                coroutineScope.launch {
                                    pagerState.animateScrollBy(-screenWidth)
                                }
                            }
                        }
                    }
                }

                is HomeActivityViewModel.State.LeaveAReviewState -> {
                    // Submitting opens the problem report with the selected report type, vehicle
                    // type and vehicle code as arguments.
                    LeaveAReviewView(modifier = Modifier.align(Alignment.BottomCenter),
                        onSubmit = { selectedItem, selectedVehicleType, vehicleCode ->

                            navigate(
                                ReportProblemFragment::class.java,
                                bundle = BundleBuilder()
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
companion object {

    /**
     * Builds the launch arguments under fixed keys. These keys must match wherever the bundle is
     * read. The number may be null, and the group id defaults to an empty string.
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
