/*
 * Sends ride requests through the inherited webService and turns each reply into observable
 * results: starting, reserving and ending rides, paging ride history, feedback and photo upload.
 * Each public method builds a parameter map and enqueues one Retrofit call. Its callback reports
 * the outcome in one of three ways: a numeric code passed to setState, a message passed to
 * setError, or an assignment to one of the SingleLiveEvent fields. In every onResponse a reply
 * without a body is dropped, except in ride history, which sets state 10 instead. History paging
 * shares isLoading, hasReachedEnd, index, loadingId and the item list with the base class, and a
 * counter makes replies from superseded requests be ignored.
 */
package com.beldevia.whitelabel.viewModels

import android.content.Context
import android.util.Log
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.gson.reflect.TypeToken
import com.beldevia.whitelabel.App
import com.beldevia.whitelabel.R
import com.beldevia.whitelabel.core.LiveDataManager
import com.beldevia.whitelabel.core.SingleLiveEvent
import com.beldevia.whitelabel.data.EndType
import com.beldevia.whitelabel.data.RideType
import com.beldevia.whitelabel.models.BaseModel
import com.beldevia.whitelabel.models.ErrorModel
import com.beldevia.whitelabel.models.ReservationModel
import com.beldevia.whitelabel.models.Ride
import com.beldevia.whitelabel.models.RideHistory
import com.beldevia.whitelabel.models.UploadRideImageModel
import com.beldevia.whitelabel.models.WrongZoneErrorModel
import com.beldevia.whitelabel.network.SuccessCallback
import com.beldevia.whitelabel.util.GooglePayUtils
import com.beldevia.whitelabel.util.Util
import java.io.File
import java.io.IOException
import java.util.Locale
import javax.inject.Inject
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import org.json.JSONArray
import org.json.JSONException
import retrofit2.Call
import retrofit2.Response

/**
 * Adds five SingleLiveEvent fields to the inherited setState and setError channels. reserveCount,
 * currentRide and uploadedImageURL carry parsed success payloads. extrachargeErrorMessage and
 * errorMessage carry failure details that a plain error string can't hold.
 */
class RideViewModel @Inject constructor() : GeneralViewModel() {
    /**
     * Filled by getReserveCount with the reply data parsed as a ReservationModel; no state is set
     * alongside it.
     */
    val reserveCount = SingleLiveEvent<ReservationModel>()
    /**
     * Filled by getRideById from the ride object inside the reply data.
     */
    val currentRide = SingleLiveEvent<Ride>()
    /**
     * Posted only by endRide for server code 1002015, with the code, an optional integer extra
     * code and the message to show.
     */
    val extrachargeErrorMessage = SingleLiveEvent<WrongZoneErrorModel>()
    /**
     * Set just before state 33 or 35 for codes 1005001 and 1005002, so observers of the state can
     * read the server text here.
     */
    val errorMessage = SingleLiveEvent<String>()
    /**
     * Filled by uploadPicture with the reply data parsed as an UploadRideImageModel.
     */
    val uploadedImageURL = SingleLiveEvent<UploadRideImageModel>()

    /**
     * Builds the start parameters, waits for the mobile-payment readiness check, then picks the
     * endpoint by rideType. startLocation is added only for a non-empty list. groupId is added
     * only on the group path; its default is the empty string, which is sent as is when a group
     * ride is started without one.
     */
    fun startRide(
        context: Context,
        vehicleCode: String,
        location: List<Double>?,
        unlockByCode: Boolean,
        rideType: RideType,
        groupId: String = ""
    ) {
        var googlePayUtils = GooglePayUtils(context)
        var params: HashMap<String, Any?> = HashMap()

        params["vehicleCode"] = vehicleCode

        if (!location.isNullOrEmpty()) {
            params["startLocation"] = location
        }

        params["unlockByCode"] = unlockByCode

        // The ride is started whether or not the mobile-payment check succeeds. Only
        // hasMobilePayment differs: the task result on success, false on failure.
        googlePayUtils.isReadyToPay()!!.addOnCompleteListener(OnCompleteListener { task ->
            if (!task.isSuccessful) return@OnCompleteListener
            // The early return above means task.result is read only after the check has succeeded.
            params["hasMobilePayment"] = task.result

            when (rideType) {
                RideType.SINGLE_RIDE -> startSingleRide(context, params)
                RideType.GROUP_RIDE -> {
                    params["groupId"] = groupId
                    startGroupRide(context, params)
                }
            }
        }).addOnFailureListener(OnFailureListener { exception ->
            params["hasMobilePayment"] = false

            // This must mirror the dispatch in the completion listener. A change to one branch,
            // such as a new RideType or an extra parameter, has to be repeated here.
            when (rideType) {
                RideType.SINGLE_RIDE -> startSingleRide(context, params)
                RideType.GROUP_RIDE -> {
                    params["groupId"] = groupId
                    startGroupRide(context, params)
                }
            }

        })
    }

    /**
     * Posts the start request. On status 200 it stores the returned ride on the user manager, then
     * sets state 1. Other replies go through the code switch: 1001690 and 1003001 give an error
     * plus state 14; 1005001 and 1005002 fill errorMessage with state 33 or 35; 1002005 swaps the
     * server text for the please-get-closer string. Any other code, or no code, shows the server
     * message.
     */
    private fun startSingleRide(context: Context, params: HashMap<String, Any?>) {
        webService.startRide(params).enqueue(object : SuccessCallback<BaseModel>() {
            override fun onResponse(call: Call<BaseModel>, response: Response<BaseModel>) {
                val responseBody = response.body() ?: return

                when {
                    responseBody.status == 200 -> {
                        // A 200 reply without data counts as a failure and returns before any
                        // state change.
                        responseBody.data ?: run {
                            setError("Ride not found")
                            return
                        }
                        // If data has no ride object, the JSONException is only printed and the
                        // stored ride keeps its old value. State 1 is still set.
                        try {
                            App.getInstance().userManager.ride =
                                gson.fromJson(responseBody.data!!.getJSONObject("ride").toString(), Ride::class.java)
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }

                        setState(1)
                    }
                    // This check comes first so that the non-null assertion on code in the next
                    // branch can't throw.
                    responseBody.code == null -> {
                        setError(responseBody.message)
                    }
                    // An empty code skips this branch and reaches the final else, which shows the
                    // server message as for a missing code.
                    responseBody.code!!.isNotEmpty() -> {
                        when (responseBody.code) {
                            "1001690" -> {
                                setError(responseBody.message)
                                setState(14)
                            }
                            "1003001" -> {
                                setError(responseBody.message)
                                setState(14)
                            }
                            "1005001" -> {
                                errorMessage.value = responseBody.message
                                setState(33)
                            }
                            "1005002" -> {
                                errorMessage.value = responseBody.message
                                setState(35)
                            }
                            "1002005" -> {
                                setError(context.getString(R.string.please_get_closer))
                            }
                            else -> setError(responseBody.message)
                        }
                    }
                    else -> setError(responseBody.message)
                }
            }
        })
    }

    /**
     * Handles the reply exactly as startSingleRide does, except for the success payload. It calls
     * the group endpoint and stores a rides array rather than a single ride.
     */
    private fun startGroupRide(context: Context, params: HashMap<String, Any?>) {
        webService.addGroupRide(params).enqueue(object : SuccessCallback<BaseModel>() {
            override fun onResponse(call: Call<BaseModel>, response: Response<BaseModel>) {
                val responseBody = response.body() ?: return

                when {
                    responseBody.status == 200 -> {
                        responseBody.data ?: run {
                            setError("Ride not found")
                            return
                        }
                        // The parsed array replaces userManager.rides as a whole. A missing rides
                        // key is only printed, and state 1 is still set.
                        try {
                            App.getInstance().userManager.rides = gson.fromJson(
                                responseBody.data!!.getJSONArray("rides").toString(),
                                object : TypeToken<Array<Ride>>() {}.type
                            )
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }

                        setState(1)
                    }
                    responseBody.code == null -> {
                        setError(responseBody.message)
                    }
                    responseBody.code!!.isNotEmpty() -> {
                        when (responseBody.code) {
                            "1001690" -> {
                                setError(responseBody.message)
                                setState(14)
                            }
                            "1003001" -> {
                                setError(responseBody.message)
                                setState(14)
                            }
                            "1005001" -> {
                                errorMessage.value = responseBody.message
                                setState(33)
                            }
                            "1005002" -> {
                                errorMessage.value = responseBody.message
                                setState(35)
                            }
                            "1002005" -> {
                                setError(context.getString(R.string.please_get_closer))
                            }
                            else -> setError(responseBody.message)
                        }
                    }
                    else -> setError(responseBody.message)
                }
            }
        })
    }

    /**
     * Requests a reservation marked as paid for the given id; status 200 sets state 1. A reply
     * with a non-empty code always ends in setError, after the switch below may have swapped the
     * text or set state 35.
     */
    fun reserveBike(context: Context, id: String?) {
        var message: String
        val params: HashMap<String, Any?> = HashMap()
        params["paid"] = true
        webService.reserve(id, params).enqueue(object : SuccessCallback<BaseModel>() {
            override fun onResponse(call: Call<BaseModel>, response: Response<BaseModel>) {

                val responseBody = response.body() ?: return

                when {
                    responseBody.status == 200 -> {
                        setState(1)
                    }
                    responseBody.code == null -> {
                        setError(responseBody.message)
                    }
                    responseBody.code!!.isNotEmpty() -> {
                        message = responseBody.message
                        // Both 1005001 and 1005002 lead to state 35 here, unlike the start
                        // methods, and the error is raised afterwards too. For example, code
                        // 1005001 with message m sets errorMessage to m, then state 35, then calls
                        // setError(m).
                        when (responseBody.code) {
                            "1002005" -> message =
                                    context.getString(R.string.please_get_closer)
                            "1005001" -> {
                                errorMessage.value = message
                                setState(35)
                            }
                            "1005002" -> {
                                errorMessage.value = message
                                setState(35)
                            }
                        }
                        // Runs for every non-empty code, including the handled ones. For 1002005
                        // it shows the localized please-get-closer text instead of the server
                        // message.
                        setError(message)
                    }
                    else -> setError(responseBody.message)
                }
            }
        })
    }

    /**
     * Status 200 sets state 29. Any other status shows a fixed localized cancellation error and
     * ignores the server message and code.
     */
    fun cancelReservation(context: Context, id: String?) {
        webService.cancelReservation(id).enqueue(object : SuccessCallback<BaseModel>() {
            override fun onResponse(call: Call<BaseModel>, response: Response<BaseModel>) {
                val responseBody = response.body() ?: return

                when {
                    responseBody.status == 200 -> {
                        setState(29)
                    }
                    else -> setError(context.getString(R.string.cancelation_error_message))
                }
            }
        })
    }

    /**
     * On status 200 the whole data object is parsed and delivered through reserveCount. Any other
     * status shows the server message, replaced by the please-get-closer string when the code is
     * 1002005.
     */
    fun getReserveCount(context: Context, id: String?) {
        var message: String
        webService.reserveCount(id).enqueue(object :
            SuccessCallback<BaseModel>() {
            override fun onResponse(call: Call<BaseModel>, response: Response<BaseModel>) {
                val responseBody = response.body() ?: return

                when {
                    responseBody.status == 200 -> {
                        // A null data turns into the text null through toString, which Gson parses
                        // to a null result, so observers can receive null.
                        val result = gson.fromJson(
                            responseBody.data.toString(),
                            ReservationModel::class.java
                        )
                        reserveCount.value = result
                    }
                    else -> {
                        message = responseBody.message

                        if (responseBody.code == "1002005")
                            message = context.getString(R.string.please_get_closer)

                        setError(message)
                    }
                }
            }
        })
    }

    /**
     * On status 200 it parses the ride object from data and publishes it through currentRide. A
     * missing ride key is only printed, so nothing is published and no error is raised. Other
     * statuses pass the server message to setError.
     */
    fun getRideById(id: String?) {
        webService.getRideById(id).enqueue(object : SuccessCallback<BaseModel>() {
            override fun onResponse(call: Call<BaseModel>, response: Response<BaseModel>) {
                val responseBody = response.body() ?: return

                when {
                    responseBody.status == 200 -> {
                        try {
                            val ride = gson.fromJson(
                                responseBody.data!!.getJSONObject("ride").toString(),
                                Ride::class.java
                            )
                            Log.v("YYYYY", "${ride.calories} ${ride.distance}");

                            currentRide.value = ride
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }
                    }
                    else -> {
                        val error = responseBody.message
                        Log.v("YYYYY", "" + error);

                        setError(error)
                    }
                }
            }
        })
    }

    /**
     * Sends the unlock request for the ride id. Status 200 sets state 23; otherwise the server
     * message becomes the error.
     */
    fun unlock(rideId: String?) {
        webService.unlock(rideId).enqueue(object : SuccessCallback<BaseModel>() {
            override fun onResponse(call: Call<BaseModel>, response: Response<BaseModel>) {
                val responseBody = response.body() ?: return
                when {
                    responseBody.status == 200 -> setState(23)
                    else -> {
                        val error = responseBody.message
                        setError(error)
                    }
                }
            }
        })
    }

    /**
     * Builds the shared parameters once, then compares endType with the three EndType type strings
     * to pick an endpoint. An endType that matches none of them sends nothing and changes no
     * state. Every branch maps status 200 to state 1 and code 1002015 to a wrong-zone model posted
     * on extrachargeErrorMessage. Only the two group branches add calories and distance.
     */
    fun endRide(
        endLocation: List<Double>?,
        rideId: String?,
        groupId: String?,
        endRideForce: Boolean,
        imageURL: String?,
        endType: String,
        ride: Ride?
    ) {
        val params: HashMap<String, Any?> = HashMap()

        if (!endLocation.isNullOrEmpty()) {
            params["endLocation"] = endLocation
        }

        params["endRideForce"] = endRideForce
        // photoUrl is sent in every request; a null imageURL becomes an empty string.
        params["photoUrl"] = imageURL ?: ""
        params["model"] = Util.getDeviceInfo()

        if (endType == EndType.SINGLE_RIDE_END.type) {
            // The single-ride end passes rideId as a separate argument, while the group-member end
            // puts it in the body map.
            webService.endRide(params, rideId).enqueue(object : SuccessCallback<BaseModel>() {
                override fun onResponse(call: Call<BaseModel>, response: Response<BaseModel>) {
                    val responseBody = response.body() ?: return
                    var message = responseBody.message

                    when {
                        responseBody.status == 200 -> {
                            setState(1)
                        }
                        // The wrong-zone model records the code and copies extra.code when
                        // present. In this branch the server message is used unchanged.
                        responseBody.code == "1002015" -> {
                            var errorCodeModel = WrongZoneErrorModel()
                            errorCodeModel.errorCode = "1002015"

                            // A code value that isn't an integer throws JSONException. The
                            // exception is printed, extraCode keeps its default, and the model is
                            // still posted.
                            if (responseBody.extra != null && responseBody.extra!!.has("code")) {
                                try {
                                    errorCodeModel.extraCode = responseBody.extra!!.getInt("code")
                                } catch (exception: JSONException) {
                                    exception.printStackTrace()
                                }

                            }

                            errorCodeModel.message = message
                            extrachargeErrorMessage.postValue(errorCodeModel)

                        }
                        else -> {
                            setError(message)
                        }
                    }
                }
            })
        } else if (endType == EndType.GROUP_RIDE_END.type) {
            // The cast throws when rideId is null, so GROUP_RIDE_END needs a non-null rideId.
            params["rideId"] = rideId as String
            // The elvis fallback sends 0.0 for both calories and distance when ride is null.
            params["calories"] = ride?.calories ?: 0.0f
            params["distance"] = ride?.distance ?: 0.0f

            webService.endRide(params).enqueue(object : SuccessCallback<BaseModel>() {
                override fun onResponse(call: Call<BaseModel>, response: Response<BaseModel>) {
                    val responseBody = response.body() ?: return
                    var message = responseBody.message

                    when {
                        responseBody.status == 200 -> {
                            setState(1)
                        }
                        responseBody.code == "1002015" -> {
                            var errorCodeModel = WrongZoneErrorModel()
                            errorCodeModel.errorCode = "1002015"

                            if (responseBody.extra != null && responseBody.extra!!.has("code")) {
                                try {
                                    errorCodeModel.extraCode = responseBody.extra!!.getInt("code")
                                } catch (exception: JSONException) {
                                    exception.printStackTrace()
                                }

                            }

                            errorCodeModel.message = message
                            extrachargeErrorMessage.postValue(errorCodeModel)

                        }
                        else -> {
                            setError(message)
                        }
                    }
                }
            })

        } else if (endType == EndType.GROUP_RIDE_END_ALL.type) {
            // Ending the whole group sends groupId as a separate argument and no rideId; calories
            // and distance come from ride as in the member end.
            params["calories"] = ride?.calories ?: 0f
            params["distance"] = ride?.distance ?: 0f

            webService.endAll(params, groupId).enqueue(object : SuccessCallback<BaseModel>() {
                override fun onResponse(call: Call<BaseModel>, response: Response<BaseModel>) {
                    val responseBody = response.body() ?: return
                    var message = responseBody.message

                    when {
                        responseBody.status == 200 -> {
                            setState(1)
                        }
                        responseBody.code == "1002015" -> {
                            var errorCodeModel = WrongZoneErrorModel()
                            errorCodeModel.errorCode = "1002015"

                            if (responseBody.extra != null && responseBody.extra!!.has("code")) {
                                try {
                                    errorCodeModel.extraCode = responseBody.extra!!.getInt("code")
                                } catch (exception: JSONException) {
                                    exception.printStackTrace()
                                }

                            }

                            // The 1002015 branch here requires extra to carry an "errorMessages"
                            // array. The first entry's message, when present, replaces the server
                            // message.
                            val data: Any? =
                                gson.fromJson(
                                    responseBody.extra!!.getJSONArray("errorMessages").toString(),
                                    object : TypeToken<Array<ErrorModel>>() {}.type
                                )

                            // firstOrNull keeps the server message for an empty array. For
                            // example, entries [{message: "m"}] make the shown text m, while []
                            // leaves responseBody.message.
                            data?.let { param ->
                                message = (param as? Array<ErrorModel>)?.firstOrNull()?.message ?: message
                            }

                            errorCodeModel.message = message
                            extrachargeErrorMessage.postValue(errorCodeModel)

                        }
                        else -> {
                            // This path uses optJSONArray and a safe call, so a missing extra or
                            // errorMessages key leaves data null. The plain server message is then
                            // shown.
                            val data: Any? = responseBody.extra?.optJSONArray("errorMessages")?.let {
                                gson.fromJson<Array<ErrorModel>>(
                                    it.toString(),
                                    object : TypeToken<Array<ErrorModel>>() {}.type
                                )
                            }

                            data?.let { param ->
                                message = (param as? Array<ErrorModel>)?.firstOrNull()?.message ?: message
                            }

                            setError(message)
                        }
                    }
                }
            })
        }
    }

    /**
     * Does nothing while a page is loading or once the last page has been seen, so repeated scroll
     * triggers don't stack requests. Otherwise it sets state 9 and fetches the page at the current
     * index.
     */
    fun loadMoreRides() {
        if (isLoading || hasReachedEnd) {
            return
        }

        setState(9)
        loadRideHistory(false)
    }

    /**
     * Fetches one page of 10 rides: page 1 on refresh, otherwise the stored index. On a good reply
     * the parsed RideHistory items replace the list (page 1) or are appended to a copy of it. The
     * live data is then updated, hasReachedEnd and state 11 or 0 are set, and index advances.
     */
    fun loadRideHistory(refresh: Boolean) {
        // Each call bumps the field and captures it in a local of the same name. A reply whose
        // captured value no longer matches the field returns early, leaving isLoading and the list
        // to the newer request.
        loadingId++
        val loadingId = loadingId
        isLoading = true

        // refresh forces page 1 without writing index; index changes only in the success path
        // below.
        val loadIndex = if (refresh) 1 else index

        webService.rideHistory(loadIndex.toString(), "10")
            .enqueue(object : SuccessCallback<BaseModel>() {
                override fun onResponse(call: Call<BaseModel>, response: Response<BaseModel>) {
                    if (loadingId != this@RideViewModel.loadingId) {
                        return
                    }

                    val body = response.body()
                    // A null body sets state 10 and clears isLoading, so paging can be triggered
                    // again.
                    if (body == null) {
                        setState(10)
                        isLoading = false
                        return
                    }

                    // A non-200 status or a missing data object changes nothing except clearing
                    // isLoading at the end. The list, index and state stay as they were, so the
                    // same page is requested next time.
                    if (body.status == 200 && body.data != null) {
                        var start = 0
                        var count = 0

                        try {
                            // A missing or unparsable rides value throws JSONException, caught
                            // below, and count stays 0. For a later page this means nothing is
                            // submitted, hasReachedEnd becomes true, state 11 is set and index
                            // still advances.
                            val data = JSONArray(body.data!!.getString("rides"))

                            // Later pages copy the list held by the current LiveDataManager in
                            // items. items must therefore already hold one, which a prior page-1
                            // load provides.
                            itemsList = if (loadIndex == 1) {
                                arrayListOf()
                            } else {
                                (items.value!! as LiveDataManager).listData.toMutableList()
                            }

                            // start is the first new position. For example, with 10 rides shown
                            // and 7 arriving, start is 10 and the size passed with it becomes 17.
                            start = itemsList.size
                            count = data.length()

                            for (i in 0 until count) {
                                val jsonObject = data.getJSONObject(i)
                                // A row that Gson can't read is skipped silently. itemsList can
                                // then grow by less than count, while itemsCount and the end check
                                // still use the raw count.
                                try {
                                    val history =
                                        gson.fromJson(jsonObject.toString(), RideHistory::class.java)
                                    (itemsList as ArrayList<Any>).add(history)
                                } catch (e: Exception) {

                                }
                            }

                            itemsCount += count

                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }

                        // The first page always replaces the list; later pages are submitted only if items arrived
                        if (loadIndex == 1) {
                            liveDataManager.setLiveData(itemsList, loadIndex, 0)
                            items.value = liveDataManager
                        } else if (count > 0) {
                            liveDataManager.setLiveData(itemsList, start, itemsList.size, 0)
                            items.value = liveDataManager
                        }

                        // Mark as end if we got fewer items than requested
                        hasReachedEnd = count < 10
                        // With a page size of 10, a final page of exactly 10 leaves paging open.
                        // The next request then returns 0 rides and sets state 11.
                        if (hasReachedEnd) {
                            setState(11)
                        } else {
                            setState(0)
                        }

                        // Advanced only when status is 200 and data is present.
                        index++
                    }
                    // Cleared for every reply that is current and has a body, including non-200
                    // ones.
                    isLoading = false
                }
            })
    }

    /**
     * Returns false and does nothing while a load is running; a refresh isn't queued. Otherwise it
     * calls clear, sets state 7, starts a page-1 load and returns true.
     */
    fun refresh(): Boolean {
        if (isLoading) return false

        clear()
        setState(7)
        loadRideHistory(true)
        return true
    }

    /**
     * Unlike refresh, this runs even during a load; the loadingId bump makes the earlier reply be
     * ignored. It loads the page at index instead of forcing page 1.
     */
    fun reload() {
        clear()
        setState(9)
        loadRideHistory(false)
    }

    /**
     * Sends the ride id (empty when null), the improvement labels as an array and the star rating.
     * Status 200 sets state 22; otherwise the server message becomes the error.
     */
    fun setFeedback(ride: String?, improve: List<String>, star: Int) {
        val params: HashMap<String, Any?> = HashMap()

        params["ride"] = ride ?: ""
        val data = JSONArray().apply {
            improve.forEach {
                put(it)
            }
        }
        params["improves"] = improve.toTypedArray()
        params["star"] = star

        webService.setFeedback(params).enqueue(object : SuccessCallback<BaseModel>() {
            override fun onResponse(call: Call<BaseModel>, response: Response<BaseModel>) {

                val responseBody = response.body() ?: return
                when {
                    responseBody.status == 200 -> {
                        setState(22)
                    }
                    else -> {
                        val error = responseBody.message
                        setError(error)
                    }
                }
            }
        })
    }

    private fun makeFile(file: File): RequestBody {
        return file.asRequestBody("image/*".toMediaTypeOrNull())
    }

    /**
     * Passes the photo through Util.saveBitmapToFile with the value 20 and sends the result as the
     * photo part. A null file still sends the request, with an empty part map. On status 200 the
     * data is parsed and published through uploadedImageURL. Transport failures and unsuccessful
     * HTTP replies also reach setError after the base callback runs.
     */
    @Throws(IOException::class)
    fun uploadPicture(rideId: String?, file: File?, context: Context) {
        val map = HashMap<String, RequestBody>()

        if (file != null) {
            val compressedFile = Util.saveBitmapToFile(file, context, 20)
            // The key closes the name value and appends a filename attribute built from the file
            // name, lowercased with the device locale. For Photo.JPG the key is photo";
            // filename="photo.jpg.
            map["photo\"; filename=\"${file.name.lowercase(Locale.getDefault())}"] = makeFile(compressedFile)
        }

        webService.saveVehiclePhoto(rideId, map).enqueue(object : SuccessCallback<BaseModel>() {
            override fun onResponse(call: Call<BaseModel>, response: Response<BaseModel>) {
                val body = response.body() ?: return

                when {
                    body.status == 200 -> {
                        val result = gson.fromJson(
                            body.data.toString(),
                            UploadRideImageModel::class.java
                        )

                        uploadedImageURL.value = result
                    }

                    else -> setError(body.message)

                }
            }

            // Shows the throwable's message, which can be null.
            override fun onFailure(call: Call<BaseModel>, t: Throwable) {
                super.onFailure(call, t)
                setError(t.message)
            }

            // Shows the HTTP reason phrase from response.message() rather than a server body
            // message.
            override fun onFailure(response: Response<BaseModel>) {
                super.onFailure(response)
                setError(response.message())
            }

            override fun onSuccess(response: Response<BaseModel>) {
                super.onSuccess(response)
            }
        })
    }

    /**
     * True only when ride is non-null, its fleet is found in the profile, and that fleet has
     * enableTakePicture set. A null ride or an unknown fleet gives false.
     */
    fun isTakePicture(ride: Ride?): Boolean {
        ride?.let {
            val fleet = userManager.profile.getFleetById(ride.fleet) ?: return false

            return fleet.enableTakePicture
        } ?: run {
            return false
        }
    }
}
