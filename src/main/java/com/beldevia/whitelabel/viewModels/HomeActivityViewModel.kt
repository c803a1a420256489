/*
 * Holds the state behind the home map screen. It tracks live vehicles and stations pushed over a
 * Socket.IO connection, the user's location, the drawer menu, the ride and reservation view state,
 * and a reservation countdown. setupSocket opens the connection and registers onVehicle and
 * onStation, which parse each JSON batch on the main thread into Compose state maps; clearMap and
 * clearItems empty those maps on reconnect and in onDestroy. The location methods write
 * currentLocation, either once or through a LocationListener that onDestroy unregisters. viewState
 * moves between the states set here, and setHasReservedVehicleState starts a 15-minute countdown
 * that is published through time and reset by setInitialState.
 */
package com.beldevia.whitelabel.viewModels

import android.Manifest
import android.content.Context
import android.content.Context.LOCATION_SERVICE
import android.content.pm.PackageManager
import android.location.Criteria
import android.location.LocationListener
import android.location.LocationManager
import android.os.CountDownTimer
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.core.app.ActivityCompat
import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableInt
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.android.gms.maps.model.LatLng
import com.beldevia.whitelabel.R
import com.beldevia.whitelabel.adapters.DrawerMenuAdapter
import com.beldevia.whitelabel.data.DrawerMenuItem
import com.beldevia.whitelabel.data.RideType
import com.beldevia.whitelabel.models.ExtraMenuItemData
import com.beldevia.whitelabel.models.FeedbackImprovement
import com.beldevia.whitelabel.models.MapZoneModel
import com.beldevia.whitelabel.models.ReservedVehicle
import com.beldevia.whitelabel.models.Ride
import com.beldevia.whitelabel.models.Station
import com.beldevia.whitelabel.models.Vehicle
import com.beldevia.whitelabel.network.BeldeviaClient
import com.beldevia.whitelabel.util.StringUtils
import com.beldevia.whitelabel.util.TimeUtils
import com.beldevia.whitelabel.util.Util
import com.beldevia.whitelabel.util.isEmoji
import io.socket.client.IO
import io.socket.client.Socket
import io.socket.emitter.Emitter
import java.net.URISyntaxException
import java.util.Date
import javax.inject.Inject
import kotlin.math.roundToInt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONException

/**
 * The injected context serves permission checks, the LocationManager, toasts and Util's location
 * lookups.
 */
class HomeActivityViewModel @Inject constructor(
    val menuAdapter: DrawerMenuAdapter,
    val context: Context,
    val userViewModel: UserViewModel,
    val rideViewModel: RideViewModel,
    val reportViewModel: ReportViewModel
) : GeneralViewModel() {

    /**
     * The one reservation countdown; each start cancels the previous one first, and pauseTimer
     * cancels it.
     */
    private var countDownTimer: CountDownTimer? = null

    /**
     * The listener registered by startTrackLocation, kept so that a later call or onDestroy can
     * unregister it before it is replaced.
     */
    private var locationListener: LocationListener? = null

    /**
     * Set by setupSocket to the namespace socket; it is null until the first setupSocket call.
     */
    var mSocket : Socket? = null
    /**
     * Checked in onVehicle against each incoming vehicle's type, so changing it affects only later
     * events; vehicles already in the maps stay.
     */
    var applyFilter: Filter = Filter.NON


    val rideToRemoveId = mutableStateOf("")

    var groupId: String? = null

    val menuItems = ObservableArrayList<DrawerMenuItem>()

    private val menuDefaultItems = ObservableArrayList<DrawerMenuItem>()
    private val menuAdditionalItems = ObservableArrayList<DrawerMenuItem>()

    enum class Filter {
        NON,
        ONLY_ELECTRIC,
        ONLY_BIKES,
        ONLY_TRICYCLES
    }

    /**
     * Vehicles from the socket, keyed by id; onVehicle only stores ones with status 5 and removes
     * a known one when an UPDATE brings another status.
     */
    var allVeiclesMap = mutableStateMapOf<String, Vehicle>()
    /**
     * Every station from a station ADD event, keyed by id; vehicle UPDATEs for vehicles that
     * already had a station detach and attach them through these entries.
     */
    var allStationsMap = mutableStateMapOf<String, Station>()

    /**
     * Filled by onStation with the same entries as allStationsMap; onVehicle attaches new vehicles
     * here, and whether it is empty decides if a vehicle waits in vehicleMap instead.
     */
    var stationsMap = mutableStateMapOf<String, Station>()
    /**
     * Vehicles that arrived with a station id while stationsMap was still empty, mapped to that
     * id. Example: vehicle V with station s1 comes first, so vehicleMap[V] = s1, and the later ADD
     * of s1 calls setBike or setEbike on s1 with V.
     */
    internal val vehicleMap =  mutableStateMapOf<Vehicle, String>()

    /**
     * Set from the stored profile by setHasReservedVehicleState; its reservationDate drives the
     * countdown length.
     */
    var reservedVehicle: MutableState<ReservedVehicle?> = mutableStateOf<ReservedVehicle?>(null)

    var rideType: RideType? = null
    var groupRidesEnabled  = MutableLiveData<Boolean>(false)
    val groupRidesList = MutableLiveData<List<Ride>>()
    val singleRide = mutableStateOf<Ride?>(null)
    var selectedRideListIndex = mutableStateOf(0)

    val rideViewVisibility = ObservableInt(View.GONE)

    private var _reserveTimer = MutableLiveData<String>("")
    var reserveTimer: LiveData<String> = _reserveTimer

    /**
     * Read by the timer's onFinish: in SingleRideState only the countdown display resets, and in
     * any other state the whole screen returns to InitialState.
     */
    val viewState = MutableLiveData<State>()


    sealed class State {
        object None : State()
        object InitialState : State()
        data class SingleRideState(val singleRide: Ride) : State()
        data class GroupRideState(val groupRideList: List<Ride>) : State()
        object ReservedState : State()
        object LeaveAReviewState : State()
    }

    var _isRefreshing = MutableLiveData<Boolean>(false)
    val isRefreshing: LiveData<Boolean> =  _isRefreshing

    /**
     * Starts at Util's stored location, read once per coordinate, or 0.0 for each coordinate when
     * Util has none; the location methods below overwrite it.
     */
    var currentLocation = MutableLiveData<LatLng>(
        LatLng(
        Util.getCurrentLocation(context)?.get(0)?.toDouble() ?: 0.0,
        Util.getCurrentLocation(context)?.get(1)?.toDouble() ?: 0.0
    ))


    private val vehicleList = mutableMapOf<String, Vehicle>()
    private val stationList = mutableMapOf<String, Station>()

    private var _zoneList = MutableLiveData<List<MapZoneModel>>(emptyList())
    val zoneList: LiveData<List<MapZoneModel>> = _zoneList

    /**
     * Asks userViewModel to load zones, then mirrors each emission into zoneList; observeForever
     * must be called on the main thread and receives values regardless of any lifecycle.
     */
    fun observeZoneList() {
        userViewModel.getZones()
        userViewModel.zonesList
            .observeForever {
                _zoneList.value = it
            }
    }

    private var _rout = MutableLiveData("")
    val rout: LiveData<String> = _rout

    /**
     * Mirrors userViewModel.routeObserver into rout; removeRoute can blank it locally until the
     * source emits again.
     */
    fun observeRout() {
        userViewModel.routeObserver
            .observeForever {
                _rout.value = it
            }
    }

    val _improvementsList = MutableLiveData<List<FeedbackImprovement>>()
    val improvementsList: MutableLiveData<List<FeedbackImprovement>> = _improvementsList

    /**
     * Staged by setImprovementsFeedback and read by leaveReview; before the first call they are
     * null, 0 and empty, and leaveReview sends them as they are.
     */
    private var feedbackRideId: String? = null
    private var feedbackStar = 0
    private var feedbackImprovementsIds: List<String> = emptyList()

    /**
     * Keeps the review of lastRide until leaveReview sends it. The rating is rounded to whole
     * stars; the description is not sent.
     */
    fun setImprovementsFeedback(lastRide: Ride?, rate: Double, description: String?, improvementsIds: List<String>) {
        feedbackRideId = lastRide?.id
        feedbackStar = rate.roundToInt()
        feedbackImprovementsIds = improvementsIds
    }

    /**
     * Marks the ride as reviewed and sends the review set by setImprovementsFeedback. The ride
     * view model's state 22 then reloads the user data.
     */
    fun leaveReview() {
        userManager.saveFeedback(feedbackRideId, 1)
        rideViewModel.setFeedback(feedbackRideId, feedbackImprovementsIds, feedbackStar)
    }

    /**
     * Ending a reservation is the same as returning to the initial state, which also stops the
     * countdown.
     */
    fun endReserve() {
        setInitialState()
    }

    /**
     * Handles a socket "vehicle" event whose first argument is a JSON array of objects, each with
     * an action and a data string holding a Vehicle. The work is moved to the main thread because
     * the Compose maps and LiveData are written there. A JSONException stops the loop, so the rest
     * of that batch is dropped.
     */
    private val onVehicle = Emitter.Listener {

        viewModelScope.launch(Dispatchers.Main) {

            // An event with no arguments changes nothing but still clears the refreshing flag
            // below.
            if (it.isNotEmpty()) {
                try {

                    val jsonValueArray = JSONArray(it[0].toString())

                    val rideCount = jsonValueArray.length()
                    for (i in 0 until rideCount) {
                        val obj = jsonValueArray.getJSONObject(i)
                        val action = obj.getString("action")
                        val vehicle =
                            BeldeviaClient.baseGson.fromJson(
                                obj.getString("data"),
                                Vehicle::class.java
                            )

                        // Filtered-out vehicles are skipped before their action is read, so even
                        // an UPDATE for them leaves the maps untouched. ONLY_ELECTRIC passes type
                        // 15, ONLY_BIKES passes types 5, 10 and 20, and ONLY_TRICYCLES passes type
                        // 25.
                        if (applyFilter == Filter.ONLY_ELECTRIC && vehicle.type != 15) continue
                        if (applyFilter == Filter.ONLY_BIKES && vehicle.type != 10 && vehicle.type != 5 && vehicle.type != 20) continue
                        if (applyFilter == Filter.ONLY_TRICYCLES && vehicle.type != 25) continue


                        // ADD only stores vehicles with status 5; an ADD with another status fails
                        // both branches and is ignored.
                        if (action.equals("ADD", ignoreCase = true) && vehicle.status == 5) {

                            // flag marks a repeat: a second ADD for the same id replaces the
                            // stored copy but does not attach the vehicle to its station again.
                            var flag = allVeiclesMap[vehicle.id] != null
                            allVeiclesMap[vehicle.id] = vehicle

                            if (!flag) {
                                Log.i("WS_LOG", "action: ADD, location: ${vehicle.location.coordinates[0]} ${vehicle.location.coordinates[1]}" )

                                // A vehicle with a station goes to stationsMap once any station
                                // has arrived, and waits in vehicleMap while none has. A station
                                // id missing from a non-empty stationsMap leaves the vehicle
                                // unattached.
                                if (!vehicle.station.isNullOrBlank()) {
                                    if (stationsMap.isNotEmpty()) {
                                        stationsMap[vehicle.station]?.apply {
                                            if (vehicle.isHaveCharger)
                                                setEbike(vehicle)
                                            else
                                                setBike(vehicle)
                                        }
                                    } else
                                        vehicleMap[vehicle] = vehicle.station
                                }
                            }
                        } else if (action.equals("UPDATE", ignoreCase = true)) {

                            // UPDATE branches on whether the id is already stored and on the new
                            // status.
                            var vehicleUpdate = allVeiclesMap[vehicle.id]

                            Log.i("WS_LOG", "action: UPDATE, location: ${vehicle.location.coordinates[0]} ${vehicle.location.coordinates[1]}" )

                            // For a known vehicle, status 5 replaces and re-attaches it, and any
                            // other status removes it and detaches it from its old station.
                            if (vehicleUpdate != null) {
                                if (vehicle.status == 5) {
                                    // A previously stationless vehicle can only gain a station,
                                    // which is attached through stationsMap with no vehicleMap
                                    // fallback.
                                    if (StringUtils.isNullOrWhitespace(vehicleUpdate.station)) {

                                        allVeiclesMap.remove(vehicleUpdate.id)
                                        allVeiclesMap[vehicle.id] = vehicle

                                        if (!StringUtils.isNullOrWhitespace(vehicle.station)) {
                                            if (stationsMap.isNotEmpty()) {
                                                stationsMap[vehicle.station]?.apply {
                                                    if (vehicle.isHaveCharger)
                                                        setEbike(vehicle)
                                                    else
                                                        setBike(vehicle)
                                                }
                                            }
                                        }
                                    } else {

                                        // For a vehicle previously at a station, the old copy is
                                        // detached from its station in allStationsMap and the new
                                        // copy is attached to its new station, if it has one.
                                        // Example: a move from s1 to s2 calls removeBike on s1 and
                                        // setBike on s2; staying at s1 removes it from s1 and adds
                                        // it back.
                                        allVeiclesMap[vehicle.id] = vehicle
                                        allStationsMap[vehicleUpdate.station]?.apply {
                                            if (vehicleUpdate.isHaveCharger)
                                                removeEbike(vehicleUpdate)
                                            else
                                                removeBike(vehicleUpdate)
                                        }
                                        if (!StringUtils.isNullOrWhitespace(vehicle.station))
                                            allStationsMap[vehicle.station]?.apply {
                                                if (vehicle.isHaveCharger)
                                                    setEbike(vehicle)
                                                else
                                                    setBike(vehicle)
                                            }
                                    }
                                } else {
                                    // Any status other than 5 takes the vehicle out of the map and
                                    // out of its old station, when that station is in
                                    // allStationsMap.
                                    allVeiclesMap.remove(vehicleUpdate.id)
                                    allStationsMap[vehicleUpdate.station]?.apply {
                                        if (vehicleUpdate.isHaveCharger)
                                            removeEbike(vehicleUpdate)
                                        else
                                            removeBike(vehicleUpdate)
                                    }
                                }
                            } else {
                                // An unknown id with status 5 is handled like a first ADD; an
                                // unknown id with another status is ignored.
                                if (vehicle.status == 5) {

                                    allVeiclesMap[vehicle.id] = vehicle
                                    if (!StringUtils.isNullOrWhitespace(vehicle.station)) {
                                        if (stationsMap.isNotEmpty()) {
                                            stationsMap[vehicle.station]?.apply {
                                                if (vehicle.isHaveCharger)
                                                    setEbike(vehicle)
                                                else
                                                    setBike(vehicle)
                                            }
                                        } else
                                            vehicleMap[vehicle] = vehicle.station
                                    }
                                }
                            }
                        }
                    }

                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
        }

        // Runs whether or not the payload parsed, so every vehicle event ends the refreshing
        // state.
        viewModelScope.launch(Dispatchers.Main) {
            _isRefreshing.value = false
        }
    }


    /**
     * Handles a socket "station" event with the same array format. Only ADD actions are applied,
     * and any other action is skipped.
     */
    private val onStation = Emitter.Listener {

        viewModelScope.launch(Dispatchers.Main) {

            if (it.isNotEmpty()) {
                try {
                    val jsonValueArray = JSONArray(it[0].toString())
                    val stationCount = jsonValueArray.length()
                    for (i in 0 until stationCount) {
                        val obj = jsonValueArray.getJSONObject(i)
                        val action = obj.getString("action")
                        Log.d("Station", obj.getString("data"))
                        val station =
                            BeldeviaClient.baseGson.fromJson(
                                obj.getString("data"),
                                Station::class.java
                            )

                        if (action.equals("ADD", ignoreCase = true)) {
                            // With no vehicles waiting, the station is stored as it arrived;
                            // otherwise each waiting vehicle whose station id matches is attached
                            // to it before it is stored.
                            if (vehicleMap.isEmpty()) {
                                stationsMap[station.id] = station
                            } else {
                                // attach vehicles that arrived before their station
                                for (i in vehicleMap.keys) {
                                    if (vehicleMap[i] == station.id) {
                                        if (i.isHaveCharger)
                                            station.setEbike(i)
                                        else
                                            station.setBike(i)
                                    }
                                }
                                stationsMap[station.id] = station
                            }
                            // allStationsMap gets the same Station object as stationsMap, so
                            // attachments made through either map show in both.
                            allStationsMap[station.id] = station
                        }
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
        }

        viewModelScope.launch(Dispatchers.Main) {
            _isRefreshing.value = false
        }
    }


    /**
     * Replaces any existing connection: the old socket is disconnected, its two data listeners are
     * removed and the maps are cleared before a new socket is built.
     */
    fun setupSocket() {

        if (mSocket != null) {
            mSocket!!.disconnect()
            mSocket!!.off("station", onStation)
            mSocket!!.off("vehicle", onVehicle)
            clearMap()
        }

        var opts: IO.Options? = null
        try {
            // forceNew asks for a new manager instead of a cached one, websocket is tried before
            // polling, and reconnection lets the client reconnect on its own.
            opts = IO.Options().apply {
                forceNew = true
                reconnection = true
                transports = arrayOf("websocket", "polling")
            }
            // The query carries the token when the user is authenticated and the location when
            // Util has two coordinates. Example: auth abc at 12.5, 41.9 gives
            // token=abc&location=12.5 41.9, while a guest without a location sends an empty query.
            var query = ""
            if (userManager.isAuthenticated()) {
                val  token = userManager.getToken()
                // the auth value sits between '<' and '>' in the stored token
                val auth = token.substring(token.indexOf("<") + 1, token.indexOf(">"))
                query = "token=${auth}"

                val location = Util.getCurrentLocation(context)
                if (location != null && location.size >= 2) {
                    val longitude = location[0].toDouble()
                    val latitude = location[1].toDouble()
                    query += "&location=${longitude} ${latitude}"
                }
            } else {
                val location = Util.getCurrentLocation(context)
                if (location != null && location.size >= 2) {
                    val longitude = location[0].toDouble()
                    val latitude = location[1].toDouble()
                    query = "location=${longitude} ${latitude}"
                }
            }

            opts.query = query

            // The stored base-URL setting selects the socket URL, with 4 used when nothing is
            // stored.
            val socketUrl = Util.getSocketUrl(storage.getInt("KEY_BASE_URL", 4))

            // The first socket only supplies its Manager; the second socket, on namespace
            // /ElektronGO with the same options, is the one kept and used.
            mSocket = IO.socket(socketUrl, opts)
            mSocket = Socket(mSocket?.io(), "/ElektronGO", opts)

            // Each connect empties every map on the main thread, so entries from an earlier
            // connection don't mix with the data that follows.
            mSocket?.on(Socket.EVENT_CONNECT) { args ->
                Log.v("SOCKET", "connect")
                viewModelScope.launch(Dispatchers.Main) {
                    clearItems()
                    clearMap()
                }
            }?.on(Socket.EVENT_DISCONNECT) {
                Log.v("SOCKET", "EVENT_DISCONNECT")
            }?.on(Socket.EVENT_CONNECT_ERROR) {
                Log.v("SOCKET", "EVENT_CONNECT_ERROR")
            }

            // The data listeners are attached before connect, so no event from this connection
            // arrives without a handler.
            mSocket?.on("station", onStation)
            mSocket?.on("vehicle", onVehicle)
            mSocket?.connect()

        } catch (e: URISyntaxException) {
        }
    }


    /**
     * Empties the four Compose maps; used when the socket is replaced and on teardown.
     */
    internal fun clearMap() {
        allVeiclesMap.clear()
        allStationsMap.clear()
        vehicleMap.clear()
        stationsMap.clear()
    }

    /**
     * Does what clearMap does and also empties the two private lists; runs on every connect.
     */
    internal fun clearItems() {
        allVeiclesMap.clear()
        allStationsMap.clear()
        vehicleMap.clear()
        stationsMap.clear()
        vehicleList.clear()
        stationList.clear()
    }

    /**
     * Disconnects, unregisters the data listeners, clears the maps and stops location updates;
     * setupSocket can build a new connection afterwards.
     */
    fun onDestroy() {
        if (mSocket != null) {
            mSocket!!.disconnect()
            mSocket!!.off("station", onStation)
            mSocket!!.off("vehicle", onVehicle)
        }
        clearMap()
        locationListener?.let { listener ->
            (context.getSystemService(LOCATION_SERVICE) as LocationManager?)?.removeUpdates(listener)
        }
        locationListener = null
    }

    /**
     * Publishes the list as given; setInitialState sets it back to null.
     */
    fun setRideItems(ridesList: List<Ride>) {
        groupRidesList.value = ridesList
    }


    /**
     * Expects at least six titles, paired in order with the wallet, ride history, how-to-ride,
     * settings, help and report icons; a shorter array throws ArrayIndexOutOfBoundsException.
     */
    fun setMenuDefaultItems(titlesList: Array<String>) {
        menuDefaultItems.clear()
        menuDefaultItems.addAll(listOf(
            DrawerMenuItem(R.drawable.ic_wallet, titlesList[0]),
            DrawerMenuItem(R.drawable.ic_ride_history, titlesList[1]),
            DrawerMenuItem(R.drawable.ic_how_to_ride__1_, titlesList[2]),
            DrawerMenuItem(R.drawable.ic_settings, titlesList[3]),
            DrawerMenuItem(R.drawable.ic_help_and_support, titlesList[4]),
            DrawerMenuItem(R.drawable.ic_report_problem__1_, titlesList[5])
        ))
        setMenuItems()
    }

    /**
     * Uses the first space-separated word of each name as its icon when isEmoji says so, and
     * strips that word from the title. Example: "🚲 Rentals" gives icon "🚲" and title "Rentals",
     * while "Rentals" keeps its full title and gets an empty icon.
     */
    fun setAdditionalMenuItems(menuItems: Array<ExtraMenuItemData>) {
        menuAdditionalItems.clear()
        menuAdditionalItems.addAll(
            menuItems.map {
                val name = it.getName()
                val icon = name.split(" ").first().trim()

                val emojiIcon = if (icon.isEmoji() == true)  icon else ""
                DrawerMenuItem(null, name.substring(emojiIcon.length, name.length).trim(), emojiIcon)
            }
        )
        setMenuItems()
    }

    /**
     * Rebuilds the whole drawer from both lists, defaults first, so the two setters can be called
     * in either order and each list keeps its last contents.
     */
    private fun setMenuItems() {
        menuItems.clear()
        menuItems.addAll(menuDefaultItems)
        menuItems.addAll(menuAdditionalItems)
        menuAdapter.setMenuItems(menuItems)
    }


    /**
     * Moves currentLocation to the location Util gives, [latitude, longitude]; without one it
     * keeps its value.
     */
    fun getCurrentLocation() {
        Util.getCurrentLocation(context)?.let { currentLocation.value = LatLng(it[0], it[1]) }
    }

    /**
     * Does the same one-time lookup as startTrackLocation without registering for updates. It
     * returns silently without either location permission. getBestProvider with enabledOnly false
     * may name a disabled provider, and a null last-known location becomes 0.0, 0.0.
     */
    fun getCurrentLocation_2() {
        val criteria = Criteria()

        if (ActivityCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            return
        }

        val locationManager = context.getSystemService(LOCATION_SERVICE) as LocationManager?

        if (locationManager == null) {
            Toast.makeText(context, "get location error", Toast.LENGTH_SHORT).show()
            return
        }

        val provider = locationManager.getBestProvider(criteria, false)
        if (provider != null) {
            val location = locationManager.getLastKnownLocation(provider)
            currentLocation.value = LatLng(location?.latitude ?: 0.0, location?.longitude ?: 0.0)
        }
    }

    /**
     * Sets currentLocation from the last known fix, then keeps it updated every 5000 ms or 50 m,
     * whichever comes first. The previous listener is removed first, so only one stays registered.
     * requestLocationUpdates without a Looper uses the calling thread's, and the listener writes
     * currentLocation.value, so call this on the main thread.
     */
    fun startTrackLocation() {

        val criteria = Criteria()

        if (ActivityCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            return
        }

        val locationManager = context.getSystemService(LOCATION_SERVICE) as LocationManager?

        if (locationManager == null) {
            Toast.makeText(context, "get location error", Toast.LENGTH_SHORT).show()
            return
        }

        val provider = locationManager.getBestProvider(criteria, false)
        if (provider != null) {
            val location = locationManager.getLastKnownLocation(provider)
            currentLocation.value = LatLng(location?.latitude ?: 0.0, location?.longitude  ?: 0.0)
            locationListener?.let { locationManager.removeUpdates(it) }
            val listener = LocationListener { location ->
                currentLocation.value = LatLng(location.latitude, location.longitude)
            }
            locationListener = listener
            locationManager.requestLocationUpdates(provider, 5000L, 50F, listener)
        }
    }

    /**
     * Moves currentLocation to the given coordinates in list order; a list shorter than two or a
     * missing location permission leaves it unchanged.
     */
    fun showPlace(location: List<Double>?) {
        if (location == null || location.size < 2) return

        if (ActivityCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {

            return
        }

        currentLocation.value = LatLng(
            location[0],
            location[1]
        )
    }

    /**
     * Writes only when a route is set, so observers don't receive a repeated empty value.
     */
    fun removeRoute() {
        if (!_rout.value.isNullOrBlank())
            _rout.value = ""
    }

    fun clearZones() {
        _zoneList.value = emptyList()
    }



    /**
     * Clears both ride holders, shows InitialState and stops the countdown, resetting the
     * displayed time to the full 900000 ms.
     */
    fun setInitialState() {

        groupRidesList.value = null
        singleRide.value = null

        viewState.value = State.InitialState
        pauseTimer()
    }

    /**
     * Requires the profile to hold a reservation, since reservationDate is read through !!. The
     * countdown runs for 900000 ms (15 minutes) minus the time since the reservation. Example: a
     * reservation made 4 minutes ago leaves 900000 - 240000 = 660000 ms; after more than 15
     * minutes the length is not positive and CountDownTimer finishes at once.
     */
    fun setHasReservedVehicleState() {
        reservedVehicle.value = userManager.getProfile().reserved
        val currentDate = Date().time
        handleCountDownTimer(900000L - (currentDate - reservedVehicle.value!!.reservationDate.time))
        viewState.value = State.ReservedState

    }

    /**
     * Cancelling first keeps repeated reservation states from leaving two timers writing to time.
     */
    private fun handleCountDownTimer(remainsTime: Long) {
        countDownTimer?.cancel()

        startTimer(remainsTime)
   }

    /**
     * Stops the countdown and shows the full 15-minute value again.
     */
    internal fun pauseTimer() {
        countDownTimer?.cancel()
        handleTimerValues(TimeUtils.formatTime(900000L))
    }

    /**
     * Ticks once per second into time through handleTimerValues, and onFinish applies the
     * viewState rule described at that field.
     */
    private fun startTimer(remainsTime: Long) {

        countDownTimer = object : CountDownTimer(remainsTime, 1000) {

            override fun onTick(millisUntilFinished: Long) {
                handleTimerValues(TimeUtils.formatTime(millisUntilFinished))
             }

            override fun onFinish() {
                if (viewState.value !is State.SingleRideState)
                    setInitialState()
                else {
                    pauseTimer()
                }
            }
        }.start()
    }

    /**
     * Starts at the full 15 minutes, so the view shows that value before any countdown runs.
     */
    private val _time = MutableLiveData<String>(TimeUtils.formatTime(
        900000L
    ))

    val time: LiveData<String> = _time

    internal fun handleTimerValues(time: String) {
        _time.value = time
    }

    /**
     * Only switches viewState; the review is sent later by leaveReview.
     */
    fun showLeaveAReviewView() {
        viewState.value = State.LeaveAReviewState
    }


}
