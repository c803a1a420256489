/*
 * Fetches a company's terms of service, its privacy policy and the public fleet list through the
 * shared web service, and publishes results through observable events. Each request method posts
 * state 9 before enqueueing. On an envelope status of 200, both text fetches write into the same
 * text event and post state 12, while the fleet fetch parses the fleets array with Gson and posts
 * state 11. A non-200 status or a JSON error posts state 10 plus an error message through the base
 * class. Because both texts share one event, an observer sees whichever response arrived last.
 */
package com.beldevia.whitelabel.viewModels;

import com.google.gson.reflect.TypeToken;
import com.beldevia.whitelabel.core.SingleLiveEvent;
import com.beldevia.whitelabel.models.BaseModel;
import com.beldevia.whitelabel.models.PublicFleetModel;
import com.beldevia.whitelabel.network.SuccessCallback;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

import retrofit2.Call;
import retrofit2.Response;

public class CompanyViewModel extends GeneralViewModel {

    /**
     * Shared by getTermOfService and getPrivacyPolicy, so the event alone does not say which text
     * it carries; the observer must know which request was made.
     */
    private final SingleLiveEvent<String> text = new SingleLiveEvent<>();
    /**
     * Not final so setPublicFleetItemsData can replace it; observers attached to the old event
     * receive no fleet lists after a swap.
     */
    private SingleLiveEvent<List<PublicFleetModel>> publicFleetItemsData = new SingleLiveEvent<>();

    public SingleLiveEvent<List<PublicFleetModel>> getPublicFleetItemsData() {
        return publicFleetItemsData;
    }

    public void setPublicFleetItemsData(SingleLiveEvent<List<PublicFleetModel>> publicFleetItemsData) {
        this.publicFleetItemsData = publicFleetItemsData;
    }

    /**
     * Reads data.termOfService from the response envelope; here a null body also posts state 10
     * and uses the HTTP response message as the error text.
     */
    public void getTermOfService(String companyId) {
        setState(9);
        webService.getTermOfService(companyId)
                .enqueue(new SuccessCallback<BaseModel>() {

                    @Override
                    public void onResponse(Call<BaseModel> call, Response<BaseModel> response) {
                        BaseModel result = response.body();
                        // Retrofit's body() is null for non-2xx HTTP codes or an empty body, so
                        // the envelope status below is never checked in that case.
                        if (result == null) {
                            setState(10);
                            setError(response.message());
                            return;
                        }

                        // The envelope carries its own status code, and only 200 counts as success
                        // even when the HTTP call itself succeeded.
                        if (result.getStatus() != 200) {
                            setState(10);
                            setError(result.getMessage());
                        } else {
                            try {
                                // getString throws JSONException when the key is absent, which
                                // reaches the catch and becomes state 10.
                                String data = result.getData().getString("termOfService");
                                text.setValue(data);
                                // The text is set before the state, so an observer reacting to
                                // state 12 can already read the new text.
                                setState(12);
                            } catch (JSONException e) {
                                e.printStackTrace();
                                setState(10);
                                setError(e.getMessage());
                            }
                        }
                    }
                });
    }

    /**
     * Same flow as getTermOfService but reads data.privacyPolicy; on a null body it returns
     * without posting any state or error after state 9.
     */
    public void getPrivacyPolicy(String companyId) {
        setState(9);
        webService.getPrivacyPolicy(companyId)
                .enqueue(new SuccessCallback<BaseModel>() {

                    @Override
                    public void onResponse(Call<BaseModel> call, Response<BaseModel> response) {
                        BaseModel result = response.body();
                        if (result == null) {
                            return;
                        }

                        if (result.getStatus() != 200) {
                            setState(10);
                            setError(result.getMessage());
                        } else {
                            try {
                                String data = result.getData().getString("privacyPolicy");
                                text.setValue(data);
                                setState(12);
                            } catch (JSONException e) {
                                e.printStackTrace();
                                setState(10);
                                setError(e.getMessage());
                            }
                        }
                    }
                });
    }


    public SingleLiveEvent<String> getText() {
        return text;
    }

    /**
     * Success posts the fleet list, then state 11.
     */
    public void getPublicFleets() {
        setState(9);

        webService.getPublicFleets().enqueue(new SuccessCallback<BaseModel>() {
            @Override
            public void onResponse(Call<BaseModel> call, Response<BaseModel> response) {
                BaseModel mainResponse = response.body();
                // A null body ends the callback with no further post, leaving state 9 as the last
                // state sent.
                if (mainResponse == null){
                    return;
                }

                if (mainResponse.getStatus() != 200) {
                    setState(10);
                    setError(mainResponse.getMessage());
                } else {
                    // TypeToken captures the generic List<PublicFleetModel> type, which a class
                    // literal cannot express, so Gson builds PublicFleetModel elements.
                    Type type = new TypeToken<List<PublicFleetModel>>() {}.getType();
                    List<PublicFleetModel> items = new ArrayList<>();
                    try {
                        // The fleets array is turned back into a string because Gson parses text,
                        // not org.json objects; a missing fleets key throws before anything is
                        // posted.
                        items = gson.fromJson(mainResponse.getData().getJSONArray("fleets").toString(),type);
                        publicFleetItemsData.setValue(items);
                        setState(11);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        setState(10);
                        setError(e.getMessage());
                    }
                }
            }
        });
    }
}
