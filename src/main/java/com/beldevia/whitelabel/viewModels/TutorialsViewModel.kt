/*
 * Fetches tutorials for a fleet and vehicle type through the inherited web service and publishes
 * the parsed list as a single-delivery live event. The callback reads the data JSON of the
 * response, deserializes its tutorials array with Gson, and reports a non-200 status through
 * setError.
 */
package com.beldevia.whitelabel.viewModels

import com.google.gson.reflect.TypeToken
import com.beldevia.whitelabel.core.SingleLiveEvent
import com.beldevia.whitelabel.models.BaseModel
import com.beldevia.whitelabel.models.TutorialModel
import com.beldevia.whitelabel.network.SuccessCallback

import javax.inject.Inject

import org.json.JSONException

import retrofit2.Call
import retrofit2.Response

class TutorialsViewModel @Inject constructor() : GeneralViewModel() {

    var tutorialItemsData: SingleLiveEvent<List<TutorialModel>> = SingleLiveEvent<List<TutorialModel>>()

    /**
     * Needs webService and gson to be non-null when called, since the !! operators throw
     * otherwise.
     */
    fun getTutorials(fleetId: String?, vehicleType: Int) {
        webService!!.getTutorials(fleetId, vehicleType).enqueue(object : SuccessCallback<BaseModel>() {
            override fun onResponse(call: Call<BaseModel>, response: Response<BaseModel>) {
                val model = response.body()
                if (model == null) {
                    return
                }
                if (model.status == 200) {
                    // The anonymous TypeToken subclass keeps the generic element type, so Gson
                    // builds TutorialModel objects instead of maps.
                    val type = object : TypeToken<List<TutorialModel>>() {}.type
                    var tempTutorial: List<TutorialModel>? = null
                    try {
                        tempTutorial = gson!!.fromJson(model.data!!.getJSONArray("tutorials").toString(), type)
                        tutorialItemsData.value = tempTutorial
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                } else {
                    setError("get tutorials error")
                }
            }
        })
    }


}
