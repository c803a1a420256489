/*
 * Backs user-facing screens by calling the app's web service and turning each JSON reply into
 * observable values and numeric state codes. Most methods enqueue one request. Its callback reads
 * the BaseModel body and checks for status 200, then parses the data object with gson. It pushes
 * the results into LiveData fields or the user manager and reports progress through setState, or
 * through setError with the server message. Membership plans are paged: loadMoreMemberships and
 * reloadMembership drive getMemberships, which shares index, isLoading, hasReachedEnd and
 * loadingId with clearPlans so pages append in order and stale replies are dropped. getUserData
 * assembles the signed-in User from several keys and, outside the home screen, goes on to
 * updateToken and sendNotificationToken to register the push token.
 */
package com.beldevia.whitelabel.viewModels

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.FirebaseMessaging
import com.google.gson.reflect.TypeToken
import com.beldevia.whitelabel.activities.AppActivity
import com.beldevia.whitelabel.core.LiveDataManager
import com.beldevia.whitelabel.core.SingleLiveEvent
import com.beldevia.whitelabel.models.BaseModel
import com.beldevia.whitelabel.models.Fleet
import com.beldevia.whitelabel.models.MapZoneModel
import com.beldevia.whitelabel.models.PaymentMethod
import com.beldevia.whitelabel.models.Plan
import com.beldevia.whitelabel.models.Rate
import com.beldevia.whitelabel.models.ReservedVehicle
import com.beldevia.whitelabel.models.Ride
import com.beldevia.whitelabel.models.User
import com.beldevia.whitelabel.models.Version
import com.beldevia.whitelabel.models.Wallet
import com.beldevia.whitelabel.network.SuccessCallback
import com.beldevia.whitelabel.util.Util
import java.lang.reflect.Type
import javax.inject.Inject
import org.json.JSONArray
import org.json.JSONException
import retrofit2.Call
import retrofit2.Response

class UserViewModel @Inject constructor() : GeneralViewModel() {

    private val items = SingleLiveEvent<LiveDataManager>()
    override fun getItems(): LiveData<LiveDataManager> = super.items

    /**
     * Holds the route's "points" string from getRoute, unparsed; it changes only when a 200 reply
     * carries that key.
     */
    var routeObserver: MutableLiveData<String> = MutableLiveData()

    /**
     * Accumulates plans across pages in the order they arrive; only clearPlans empties it.
     */
    @JvmField
    val planList = mutableListOf<Plan>()
    /**
     * Receives planList itself after every page, so an observer holds the very list that later
     * pages are appended to.
     */
    @JvmField
    val planItemsData = SingleLiveEvent<List<Plan>>()
    val plans: LiveData<List<Plan>> get() = planItemsData

    /**
     * Written only by getZones; zonesList exposes it read-only.
     */
    private val zonesData = SingleLiveEvent<List<MapZoneModel>>()
    val zonesList: LiveData<List<MapZoneModel>> get() = zonesData

    /**
     * Set by getUserWallet with the parsed Wallet on every 200 reply that carries data.
     */
    val wallet = SingleLiveEvent<Wallet>()

    /**
     * The chosen payment method; getUserWallet sets it from the wallet and callers may replace it
     * with setCurrentPaymentMethod.
     */
    val currentPaymentMethod = SingleLiveEvent<PaymentMethod>()

    /**
     * Accepts null, which clears the selection the same way an empty wallet does.
     */
    fun setCurrentPaymentMethod(paymentMethod: PaymentMethod?) {
        currentPaymentMethod.value = paymentMethod
    }

    /**
     * Does nothing unless the user is signed in, so no zones state is emitted for guests.
     */
    fun getZones() {
        if (!userManager.isAuthenticated) return

        webService.getZones().enqueue(object : SuccessCallback<BaseModel>() {
            override fun onResponse(call: Call<BaseModel>, response: Response<BaseModel>) {
                // A reply without a body ends here with no state and no error.
                val data = response.body() ?: return

                if (data.status == 200) {
                    try {
                        if (data.data != null) {
                            // Stays an empty list when the data lacks "zones", so observers still
                            // receive a value.
                            var zones: List<MapZoneModel> = mutableListOf()
                            val listType: Type = object : TypeToken<List<MapZoneModel?>?>() {}.type
                            if (data.data!!.has("zones"))
                                zones = gson.fromJson(
                                    data.data!!.getJSONArray("zones").toString(),
                                    listType
                                )
                            zonesData.setValue(
                                zones
                            )
                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                    // Reached even after a JSONException or null data, so the loaded state does
                    // not mean zonesData changed.
                    setState(STATE_ZONES_LOADED)
                } else {
                    setError(data.message)
                }
            }

            override fun onFailure(call: Call<BaseModel>, t: Throwable) {
                super.onFailure(call, t)
            }

            override fun onSuccess(response: Response<BaseModel>) {
                super.onSuccess(response)
            }

            override fun onFailure(response: Response<BaseModel>) {
                super.onFailure(response)
            }
        })
    }


    /**
     * Without a signed-in user nothing is sent; otherwise the current position goes with the
     * wallet request when one can be read.
     */
    fun getUserWallet(mContext: Context?) {
        if (userManager.isAuthenticated) {
            val loc = Util.forceGetCurrentLocation(mContext)
            // Both stay null when no location is known, and the request then goes out without
            // coordinates.
            var lat: Double? = null
            var lon: Double? = null
            if (loc != null) {
                // The location array is read as latitude at index 0 and longitude at index 1.
                lat = loc[0]
                lon = loc[1]
            }

            webService.getUserWallet(lat, lon)
                .enqueue(object : SuccessCallback<BaseModel>() {
                    override fun onResponse(
                        call: Call<BaseModel>,
                        response: Response<BaseModel>
                    ) {
                        val data = response.body() ?: return

                        if (data.status == 200) {
                            if (data.data != null) {
                                val userWallet = gson.fromJson(
                                    data.data.toString(),
                                    Wallet::class.java
                                )
                                wallet.setValue(userWallet)
                                val defaultPaymentMethods = userWallet.paymentMethods

                                // An empty or absent list clears the selection; a non-empty list
                                // with no default entry leaves the earlier selection as it was.
                                if (defaultPaymentMethods == null || defaultPaymentMethods.size == 0){
                                    currentPaymentMethod.setValue(null)
                                } else {
                                    // select the first method marked as default, if any
                                    for (pm in defaultPaymentMethods) {
                                        if (pm.isDefault) {
                                            currentPaymentMethod.setValue(pm)
                                            break
                                        }
                                    }
                                }
                            }
                            // Emitted for any 200 reply, whether or not data was present.
                            setState(STATE_USER_WALLET_LOADED)
                        } else setError(data.message)

                    }
                })
        }
    }

    /**
     * Guards against a second request while one is in flight and against paging past the last
     * page.
     */
    fun loadMoreMemberships() {
        if (isLoading || hasReachedEnd) return
        setState(STATE_DISABLE_LOAD_MORE_ANIMATION)
        getMemberships(false, false)
    }

    /**
     * refresh starts at offset 0 instead of index; isUpdate adds STATE_MEMBERSHIP_UPDATED after
     * the page is applied.
     */
    fun getMemberships(refresh: Boolean, isUpdate: Boolean) {
        isLoading = true
        val start = if (refresh) 0 else index
        // The captured id ties this response to this call; a later getMemberships or clearPlans()
        // moves loadingId on and the response is then dropped.
        val id = ++loadingId
        // Offsets become 1-based page numbers: start 0 asks for page 1, and start 20 with LIMIT 10
        // asks for page 3.
        webService.getMemberships((start / LIMIT + 1).toString(), LIMIT.toString())
            .enqueue(object : SuccessCallback<BaseModel>() {
                override fun onResponse(
                    call: Call<BaseModel>,
                    response: Response<BaseModel>
                ) {
                    // ignore responses of requests started before the latest one
                    if (id != loadingId) return
                    val data = response.body()
                    // An empty body reports an empty list and frees isLoading so a later load can
                    // run.
                    if (data == null) {
                        setState(STATE_EMPTY_MEMBERSHIP_LIST)
                        isLoading = false
                        return
                    }

                    if (data.status == 200) {
                        if (data.data != null) {
                            try {

                                // "plans" is read as a string and reparsed into a JSONArray, then
                                // each entry is decoded on its own with gson.
                                val jsonArray = data.data!!.getString("plans")
                                val jsonplans = JSONArray(jsonArray)
                                for (i in 0 until jsonplans.length()) {
                                    val obj = jsonplans.getJSONObject(i)
                                    val plan = gson.fromJson(
                                        obj.toString(),
                                        Plan::class.java
                                    )
                                    planList.add(plan)
                                }

                            } catch (e: JSONException) {
                                // Plans decoded before the failing entry stay in planList, and the
                                // code below still runs, so this state is followed by a ready or
                                // no-more state.
                                setState(STATE_EMPTY_MEMBERSHIP_LIST)
                            }


                            // The end is reached when this page brought fewer than LIMIT plans,
                            // e.g. 7 plans with LIMIT 10 means no further page is requested.
                            hasReachedEnd = planList.size - start < LIMIT
                            // The next start offset is what is held, e.g. 10 plans give index 10,
                            // the start of page 2.
                            index = planList.size
                            planItemsData.setValue(
                                planList
                            )

                            if (hasReachedEnd) setState(STATE_NO_MORE_MEMBERSHIP) else setState(
                                STATE_READY
                            )

                            // Emitted last, after the page state, when the load came from
                            // reloadMembership(true) or a coupon.
                            if (isUpdate)
                                setState(STATE_MEMBERSHIP_UPDATED)

                        }
                    }
                    // Runs for every reply that passes the id check, including non-200 ones, which
                    // set no error here.
                    isLoading = false
                }
            })
    }

    /**
     * Resets paging to the first page; bumping loadingId makes any reply still in flight fail the
     * id check in getMemberships.
     */
    private fun clearPlans() {
        index = 0
        ++loadingId
        hasReachedEnd = false
        planList.clear()
    }

    fun reloadMembership(isUpdate: Boolean) {
        // Clearing first sets index to 0, so passing refresh false here still fetches page 1.
        clearPlans()
        setState(STATE_LOADING_MEMBERSHIP)
        getMemberships(false, isUpdate)
    }

    /**
     * Both arguments go to the service as given; a reply lacking "points" leaves routeObserver
     * unchanged.
     */
    fun getRoute(location: String?, vehicleId: String?) {
        webService.getRoute(location, vehicleId)
            .enqueue(object : SuccessCallback<BaseModel>() {
                override fun onResponse(
                    call: Call<BaseModel>,
                    response: Response<BaseModel>
                ) {
                    val data = response.body() ?: return

                    if (data.status == 200) {
                        if (data.data != null && data.data!!.has("points")) {
                            try {
                                val points = data.data!!.getString("points")
                                routeObserver.setValue(points)
                            } catch (e: JSONException) {
                                e.printStackTrace()
                            }
                        }
                    } else setError(data.message)

                }

                override fun onFailure(call: Call<BaseModel>, t: Throwable) {
                    super.onFailure(call, t)
                }

                override fun onSuccess(response: Response<BaseModel>) {
                    super.onSuccess(response)
                }

                override fun onFailure(response: Response<BaseModel>) {
                    super.onFailure(response)
                }
            })
    }

    /**
     * context is not read here, and lat and lng go to the request as given. fromHome decides
     * whether the user is only stored, or also checked for an email and followed by a token
     * refresh.
     */
    fun getUserData(
        context: Context?,
        lat: Double?,
        lng: Double?,
        fromHome: Boolean
    ) {
        webService.getUserData(lat, lng)
            .enqueue(object : SuccessCallback<BaseModel>() {
                override fun onResponse(
                    call: Call<BaseModel>,
                    response: Response<BaseModel>
                ) {

                    val data = response.body() ?: return

                    if (data.status == 200) {
                        try {
                            if (data.data != null) {
                                // A missing "user" key yields a fresh User(), onto which the other
                                // keys are still attached.
                                val user =
                                    if (data.data!!.has("user")) gson.fromJson(
                                        data.data!!.getString("user"),
                                        User::class.java
                                    ) else User()


                                val lastRide =
                                    if (data.data!!.has("lastRide")) {
                                        val r = gson.fromJson(
                                            data.data!!.getString("lastRide"),
                                            Ride::class.java
                                        )
                                        if (r != null && r.vehicle != null) {
                                            // Copies the vehicle's _id into id, so code reading id
                                            // sees the value the server sent as _id.
                                            r.vehicle!!.id = r.vehicle!!._id
                                        }
                                        r
                                    } else null

                                val lastGroupRide: Array<Ride>? =
                                    if (data.data!!.has("lastGroupRide")) gson.fromJson(
                                        data.data!!.getJSONArray("lastGroupRide")
                                            .toString(), object : TypeToken<Array<Ride>>() {}.type
                                    ) else null

                                val reserved =
                                    if (data.data!!.has("reservedVehicle")) gson.fromJson(
                                        data.data!!.getString("reservedVehicle"),
                                        ReservedVehicle::class.java
                                    ) else null


                                var rates: List<Rate> = mutableListOf()
                                // One list type serves both rates and defaultRates; each stays
                                // empty when its key is absent.
                                val listType: Type = object : TypeToken<List<Rate?>?>() {}.type
                                if (data.data!!.has("rates"))
                                    rates = gson.fromJson(
                                        data.data!!.getJSONArray("rates").toString(),
                                        listType
                                    )

                                var defaultRates: List<Rate> = mutableListOf()
                                if (data.data!!.has("defaultRates"))
                                    defaultRates = gson.fromJson(
                                        data.data!!.getJSONArray("defaultRates").toString(),
                                        listType
                                    )

                                var fleets: List<Fleet> = mutableListOf()
                                val listTypeFleet: Type =
                                    object : TypeToken<List<Fleet?>?>() {}.type
                                if (data.data!!.has("fleets"))
                                    fleets = gson.fromJson(
                                        data.data!!.getJSONArray("fleets").toString(),
                                        listTypeFleet
                                    )

                                user.fleets = fleets

                                // The fleet color is pushed to both Util and userManager before
                                // the user is stored.
                                val fleetColor = user.defaultFleetColor
                                Util.setPrimaryColor(fleetColor)
                                userManager.setPrimaryColor(fleetColor)

                                user.lastRide = lastRide
                                user.lastGroupRide = lastGroupRide
                                user.rates = rates
                                user.defaultRates = defaultRates
                                user.reserved = reserved

                                if(user.isShowInstruction) {
                                    // getString throws JSONException when a key is absent; the
                                    // catch below then skips storing the user, though
                                    // STATE_USER_DATA_LOADED is still set.
                                    user.instructionText = data.data!!.getString("instructionText")
                                    user.instructionUrl = data.data!!.getString("instructionLink")
                                }

                                if (fromHome) {
                                    userManager.setUser(user)
                                } else {
                                    // A user without an email is not stored; clearCachedUser(true)
                                    // runs instead, and the token refresh still follows.
                                    if (user.email == null) {
                                        userManager.clearCachedUser(true)
                                    } else {
                                        userManager.setUser(user)
                                    }
                                    // Runs after setUser, so updateToken's check of
                                    // userManager.profile sees the user just stored.
                                    updateToken()
                                }
                            }
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }
                        setState(STATE_USER_DATA_LOADED)
                    } else setError(data.message)

                }

                override fun onFailure(call: Call<BaseModel>, t: Throwable) {
                    super.onFailure(call, t)
                }

                override fun onSuccess(response: Response<BaseModel>) {
                    super.onSuccess(response)
                }

                override fun onFailure(response: Response<BaseModel>) {
                    super.onFailure(response)
                }
            })
    }

    fun closestVehicle(context: Context) {
        // No location ends the check at once with a failure state and no request.
        val coordinates = Util.getCurrentLocation(context)

        if (coordinates == null) {
            setState(STATE_CHECK_VEHICLE_FAILED)
            return
        }

        val params: MutableMap<String, Any> = HashMap()

        // An empty coordinate array sends the request with no location parameter.
        if (coordinates.isNotEmpty()) {
            params["location"] = coordinates
        }

        webService.closestVehicle(params)
            .enqueue(object : SuccessCallback<BaseModel>() {
                override fun onResponse(
                    call: Call<BaseModel>,
                    response: Response<BaseModel>
                ) {
                    val data = response.body() ?: return

                    // Success is judged only by status; the reply data is not read.
                    if (data.status == 200) {
                        setState(STATE_CHECK_VEHICLE_SUCCEED)
                    } else {
                        setState(STATE_CHECK_VEHICLE_FAILED)
                        setError(data.message)
                    }
                }

                override fun onFailure(response: Response<BaseModel>) {
                    super.onFailure(response)
                }

                override fun onFailure(
                    call: Call<BaseModel>,
                    t: Throwable
                ) {
                    super.onFailure(call, t)
                }
            })
    }

    /**
     * appVersion is not read; only apiVersion goes to the server.
     */
    fun checkVersion(apiVersion: Int, appVersion: String?) {
        webService.checkVersion(apiVersion).enqueue(object : SuccessCallback<BaseModel>() {
            override fun onResponse(call: Call<BaseModel>, response: Response<BaseModel>) {
                val data = response.body() ?: return

                if (data.status == 200 && data.data != null) {
                    val version = gson.fromJson(
                        data.data.toString(),
                        Version::class.java
                    )

                    // The region URL is stored on every 200 reply with data, before the update
                    // branch.
                    storage.setString("kml_path", version.regionUrl)

                    // update 1 means an optional update and also stores the version in
                    // userManager, 0 means none, and any other value, such as 2, asks for a forced
                    // update. Only the first two store "app_version".
                    when (version.update) {
                        1 -> {
                            setState(STATE_UPDATE_AVAILABLE)
                            storage.setString(
                                "app_version",
                                version.apiVersion
                            )
                            userManager.setVersion(version)
                        }
                        0 -> {
                            setState(STATE_NO_UPDATE)
                            storage.setString(
                                "app_version",
                                version.apiVersion
                            )
                        }
                        else -> setState(STATE_FORCED_UPDATE_REQUIRED)
                    }
                }
            }

            // Network failures end here with no state, so callers receive no version result.
            override fun onFailure(call: Call<BaseModel>, t: Throwable) {
            }
        })
    }

    /**
     * Sends {"autoRenew": autoRenew} as the body, and success is signalled by
     * STATE_AUTO_RENEW_UPDATE.
     */
    fun updateAutoRenew(autoRenew:Boolean) {

        val  params : MutableMap<String , Boolean> = HashMap()
        params["autoRenew"] = autoRenew
        webService.updateAutoRenew(params)
            .enqueue(object : SuccessCallback<BaseModel>() {
                override fun onResponse(
                    call: Call<BaseModel>,
                    response: Response<BaseModel>
                ) {
                    val data = response.body() ?: return

                    if (data.status == 200) {
                        setState(STATE_AUTO_RENEW_UPDATE)
                    } else{
                        setError(data.message)
                    }
                }
            })
    }

    /**
     * Sends {"language": language}; only the server's status is checked.
     */
    fun setUserLanguage(language:String) {

        val  params : MutableMap<String , String> = HashMap()
        params["language"] = language
        webService.setUserLanguage(params)
            .enqueue(object : SuccessCallback<BaseModel>() {
                override fun onResponse(
                    call: Call<BaseModel>,
                    response: Response<BaseModel>
                ) {
                    val data = response.body() ?: return

                    if (data.status == 200) {
                        setState(STATE_SET_LANGUAGE_SUCCESSFULLY)
                    } else{
                        setError(data.message)
                    }
                }
            })
    }

    fun instructionShow() {

        webService.instructionShow()
            .enqueue(object : SuccessCallback<BaseModel>() {
                override fun onResponse(
                    call: Call<BaseModel>,
                    response: Response<BaseModel>
                ) {
                    val data = response.body()

                    if (data != null && data.status == 200) {
                        setState(STATE_PREF_INSTRUCTION_SHOW_SUCCESFULY)
                    }  else {
                        // Falls back to "Error" both when the body is missing and when the message
                        // is null, so observers always get text.
                        setError( if(data == null) "Error" else data.message?:"Error")
                    }
                }
            })
    }

    fun couponsCode(code:String?) {

        webService.couponsCode(code)
            .enqueue(object : SuccessCallback<BaseModel>() {
                override fun onResponse(
                    call: Call<BaseModel>,
                    response: Response<BaseModel>
                ) {
                    val data = response.body()?: return

                    if (data.status == 200) {

                        try {
                        // A null data object gives a null type, which matches no branch.
                        val type = data.data?.getInt("type")

                        // Type 5 means activated and 10 means promotion; other types emit no
                        // coupon state.
                        when(type){
                            5 -> setState(STATE_COUPONS_CODE_SUCCESFULY_ACTIVATED)
                            10 -> setState(STATE_COUPONS_CODE_SUCCESFULY_PROMOTION)
                        }} catch (e: JSONException) {
                            e.printStackTrace()
                        }


                        // Runs after any 200 reply, even one with a JSON error, so plans restart
                        // from page 1 and STATE_MEMBERSHIP_UPDATED follows.
                        reloadMembership(true)

                    }  else {
                        setError(data.message)
                    }
                }
            })
    }

    /**
     * The token arrives asynchronously; a failed task stores and sends nothing.
     */
    fun updateToken() {
        FirebaseMessaging.getInstance().token
            .addOnCompleteListener(OnCompleteListener { task: Task<String?> ->
                if (!task.isSuccessful) {
                    return@OnCompleteListener
                }

                val token = task.result
                // The token is stored even when no profile exists, so a later call can send it.
                userManager.setDeviseToken(token)
                val currentUser = userManager.profile
                // Sends only for a profile with an id, since sendNotificationToken addresses the
                // request by that id.
                if (currentUser != null && currentUser.id != null) sendNotificationToken(token)
            })
    }

    /**
     * Reads userManager.profile.id directly, so callers must make sure a profile exists, as
     * updateToken does.
     */
    fun sendNotificationToken(pnToken: String?) {
        val deviceId = AppActivity.ANDROID_ID
        val params = HashMap<String, String?>()
        // Registers the device under the type code "a" together with AppActivity.ANDROID_ID and
        // the token.
        params["deviceType"] = "a"
        params["deviceId"] = deviceId
        params["pnToken"] = pnToken

        webService.sendNotificationToken(params, userManager.profile.id)
            .enqueue(object : SuccessCallback<BaseModel>() {
                override fun onResponse(
                    call: Call<BaseModel>,
                    response: Response<BaseModel>
                ) {
                    val data = response.body() ?: return

                    // Success produces no state; only a non-200 status is reported.
                    if (data.status != 200) {
                        setError(data.message)
                    }
                }
            })
    }

    companion object {
        /**
         * Page size for membership requests, and also the threshold that decides hasReachedEnd.
         */
        const val LIMIT = 10
        /**
         * Codes that the methods above pass to setState; observers react to the number alone.
         */
        const val STATE_READY = 0
        const val STATE_USER_DATA_LOADED = 13
        const val STATE_ZONES_LOADED = 32
        const val STATE_EMPTY_MEMBERSHIP_LIST = 10
        const val STATE_LOADING_MEMBERSHIP = 9
        const val STATE_MEMBERSHIP_UPDATED = 19
        const val STATE_DISABLE_LOAD_MORE_ANIMATION = 9
        const val STATE_NO_MORE_MEMBERSHIP = 11
        const val STATE_CHECK_VEHICLE_FAILED = 24
        const val STATE_CHECK_VEHICLE_SUCCEED = 1
        const val STATE_NO_UPDATE = 3
        const val STATE_UPDATE_AVAILABLE = 5
        const val STATE_FORCED_UPDATE_REQUIRED = 4
        const val STATE_USER_WALLET_LOADED = 27
        const val STATE_AUTO_RENEW_UPDATE = 1
        const val STATE_SET_LANGUAGE_SUCCESSFULLY = 1
        const val STATE_PREF_INSTRUCTION_SHOW_SUCCESFULY = 1
        const val STATE_COUPONS_CODE_SUCCESFULY_ACTIVATED = 30
        const val STATE_COUPONS_CODE_SUCCESFULY_PROMOTION = 31
    }
}
