/*
 * Drives payment flows against the inherited webService: buying plans and balance, Mercado
 * redirect URLs, card payments, one-time payments, card binding, listing, default selection and
 * deletion. Each public action builds a parameter map, enqueues an asynchronous call and, in the
 * callback, reads the BaseModel envelope. Status 200 leads to a numeric state through setState or
 * to a value pushed on one of the event fields, and any other status forwards the server message
 * through setError. Most callbacks silently drop a null body, but changeReload reports it as an
 * error and getCardsList turns it into state 10. Observers read the results through the getters
 * near the end.
 */
package com.beldevia.whitelabel.viewModels;

import android.content.Context;

import com.beldevia.whitelabel.core.SingleLiveEvent;
import com.beldevia.whitelabel.core.StorageService;
import com.beldevia.whitelabel.models.BaseModel;
import com.beldevia.whitelabel.models.Card;
import com.beldevia.whitelabel.models.MercadoRedirectModel;
import com.beldevia.whitelabel.models.OnetimePayment;
import com.beldevia.whitelabel.models.Payment;
import com.beldevia.whitelabel.network.SuccessCallback;
import com.beldevia.whitelabel.util.Util;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class PaymentViewModel extends GeneralViewModel {

    /**
     * The constructor takes no dependencies; webService and gson are superclass fields and are not
     * set here.
     */
    @Inject
    public PaymentViewModel() {
        super();
    }

    /**
     * Filled by both paymentCard overloads, always just before state 15 is emitted, so an observer
     * reacting to that state finds the payment already set.
     */
    private final SingleLiveEvent<Payment> paymentLivedata = new SingleLiveEvent<>();
    /**
     * Receives the OnetimePayment parsed by oneTimePayment; no state code goes with it, so
     * observers must watch this event itself.
     */
    private final SingleLiveEvent<OnetimePayment> oneTimePaymentData = new SingleLiveEvent<>();
    /**
     * Shared by both getMercadoCCVUrl4 methods, so a value carries no trace of whether a balance
     * or a plan request produced it.
     */
    private final SingleLiveEvent<String> mercadoRedirectURL = new SingleLiveEvent<>();

    public SingleLiveEvent<String> getMercadoRedirectUrl() {
        return mercadoRedirectURL;
    }

    /**
     * Written only by getCardsList, with a new list on each successful parse.
     */
    private SingleLiveEvent<List<Card>> cardItemsData = new SingleLiveEvent<>();
    StorageService storageService;

    /**
     * Sends paymentMethod, cardId and autoRenew for the given plan; a null cardId is still put,
     * since HashMap accepts null values. Success emits state 1, the same code bindingCompleted
     * uses when a plan id is given.
     */
    public void buyPlan(String planId, String cardId, int paymentMethod, boolean autoRenew) {
        Map<String, Object> params = new HashMap<>();
        params.put("paymentMethod", paymentMethod);
        params.put("cardId", cardId);
        params.put("autoRenew", autoRenew);
        webService.buyPlan(planId, params).enqueue(new SuccessCallback<BaseModel>() {
            @Override
            public void onResponse(Call<BaseModel> call, Response<BaseModel> response) {
                BaseModel baseModel = response.body();
                if (baseModel == null) {
                    return;
                }
                if (baseModel.getStatus() == 200) {
                    setState(1);
                } else {
                    setError(baseModel.getMessage());
                }
            }
        });
    }

    /**
     * Unlike most callbacks here, a null body is reported as an error instead of being dropped;
     * success emits state 34.
     */
    public void changeReload() {
        webService.reload().enqueue(new SuccessCallback<BaseModel>() {
            @Override
            public void onResponse(Call<BaseModel> call, Response<BaseModel> response) {
                BaseModel baseModel = response.body();
                if (baseModel == null) {
                    setError("Reload balance error");
                } else if (baseModel.getStatus() == 200) {
                    setState(34);
                } else {
                    setError(baseModel.getMessage());
                }
            }
        });
    }

    /**
     * Only paymentMethodId goes into the body; the balance id is passed to the web service as its
     * own argument. Success emits state 28.
     */
    public void buyBalance(String balanceId, String paymentMethodId) {
        Map<String, Object> params = new HashMap<>();
        params.put("paymentMethodId", paymentMethodId);


        webService.buyBalance(balanceId, params).enqueue(new SuccessCallback<BaseModel>() {
            @Override
            public void onResponse(Call<BaseModel> call, Response<BaseModel> response) {
                BaseModel baseModel = response.body();
                if (baseModel == null) {
                    return;
                }
                if (baseModel.getStatus() == 200) {
                    setState(28);

                } else {
                    setError(baseModel.getMessage());
                }
            }
        });

    }

    /**
     * Passes the balance id with a null plan id; the plan variant below fills the other slot, so
     * the two differ only in which id is null.
     */
    public void getMercadoCCVUrl4Balance(String backURL, String balanceId){
        webService.getMercadoCCVURL(backURL, balanceId, null).enqueue(new SuccessCallback<BaseModel>() {
            @Override
            public void onResponse(Call<BaseModel> call, Response<BaseModel> response) {
                BaseModel baseModel = response.body();
                if (baseModel == null) {
                    return;
                }
                if (baseModel.getStatus() == 200) {
                    // On status 200 getData() must be non-null; the data object is turned back
                    // into a string so Gson can map it onto MercadoRedirectModel.
                    MercadoRedirectModel model = gson.fromJson(baseModel.getData().toString(), MercadoRedirectModel.class);
                    mercadoRedirectURL.setValue(model.getRedirectUrl());
                } else {
                    setError(baseModel.getMessage());
                }
            }
        });
    }

    public void getMercadoCCVUrl4Plan(String backURL, String planId){
        webService.getMercadoCCVURL(backURL, null, planId).enqueue(new SuccessCallback<BaseModel>() {
            @Override
            public void onResponse(Call<BaseModel> call, Response<BaseModel> response) {
                BaseModel baseModel = response.body();
                if (baseModel == null) {
                    return;
                }
                if (baseModel.getStatus() == 200) {
                    MercadoRedirectModel model = gson.fromJson(baseModel.getData().toString(), MercadoRedirectModel.class);
                    mercadoRedirectURL.setValue(model.getRedirectUrl());
                } else {
                    setError(baseModel.getMessage());
                }
            }
        });
    }

    /**
     * With a null planId the body is sent empty; otherwise saveCard is sent under the key
     * autoRenew alongside the plan id.
     */
    public void paymentCard(String planId, boolean saveCard) {
        Map<String, Object> params = new HashMap<>();
        if (planId != null) {
            params.put("planId", planId);
            params.put("autoRenew",saveCard);
        }
        webService.paymentCard(params).enqueue(new SuccessCallback<BaseModel>() {
            @Override
            public void onResponse(Call<BaseModel> call, Response<BaseModel> response) {
                BaseModel baseModel = response.body();
                if (baseModel == null) {
                    return;
                }
                if (baseModel.getStatus() == 200) {
                    try {
                        // The payment arrives as a JSON string under "payment", with redirectUrl
                        // as a sibling key. Both are required here, because org.json's getString
                        // throws JSONException for a missing key, and the catch turns that into
                        // "payment card error".
                        Payment payment = gson.fromJson(baseModel.getData().getString("payment"), Payment.class);
                        payment.setRedirectUrl(baseModel.getData().getString("redirectUrl"));
                        // Set before state 15 so that a state observer can read the payment at
                        // once.
                        paymentLivedata.setValue(payment);
                        setState(15);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        setError("payment card error");
                    }
                } else {
                    setError(baseModel.getMessage());
                }
            }
        });
    }

    /**
     * Checks the id before any network call; a null id reports an error and sends nothing.
     */
    public void byPlanOneTime(String planId) {
        Map<String, Object> params = new HashMap<>();
        if (planId != null) {
            params.put("planId", planId);
            oneTimePayment(params);
        } else {
           setError("wrong planId");
        }
    }

    public void byBalanceOneTime(String balanceId) {
        Map<String, Object> params = new HashMap<>();
        if (balanceId != null) {
            params.put("balanceId", balanceId);
            oneTimePayment(params);
        } else {
            setError("wrong balanceID");
        }
    }

    /**
     * Shared by byPlanOneTime and byBalanceOneTime, whose maps each hold a single id key. The
     * whole data object maps onto OnetimePayment, and a null data object on status 200 is reported
     * as an error instead of being read.
     */
    private void oneTimePayment(Map<String, Object> params){
        webService.oneTimePayment(params).enqueue(new SuccessCallback<BaseModel>() {
            @Override
            public void onResponse(Call<BaseModel> call, Response<BaseModel> response) {
                BaseModel baseModel = response.body();
                if (baseModel == null) {
                    return;
                }
                if (baseModel.getStatus() == 200) {
                    JSONObject jsonObject = baseModel.getData();
                    if (jsonObject != null){
                        OnetimePayment data = gson.fromJson(jsonObject.toString(), OnetimePayment.class);
                        oneTimePaymentData.setValue(data);
                    }else {
                        setError("one time payment error");
                    }
                } else {
                    setError(baseModel.getMessage());
                }
            }
        });
    }

    /**
     * Starts a card-saving payment for the device's country. The country lookup can throw
     * IOException or return null, and either case ends with "get location error" before any
     * request is made. The body is always the country plus saveCard=true, with no plan id.
     */
    public void paymentCard(Context context) {
        Map<String, Object> params = new HashMap<>();
        String temp;
        try {
            temp = Util.Companion.getCurrentCountryCode(context);
        } catch (IOException e) {
            e.printStackTrace();
            setError("get location error");
            return;
        }
        if (temp == null){
            setError("get location error");
            return;
        }
        params.put("country", temp);
        params.put("saveCard",true);
        webService.paymentCard(params).enqueue(new SuccessCallback<BaseModel>() {
            @Override
            public void onResponse(Call<BaseModel> call, Response<BaseModel> response) {
                BaseModel baseModel = response.body();
                if (baseModel == null) {
                    return;
                }
                if (baseModel.getStatus() == 200) {
                    try {
                        Payment payment = gson.fromJson(baseModel.getData().getString("payment"), Payment.class);
                        // Here redirectUrl and clientSecret are optional and checked with has()
                        // before being read, while the planId overload requires redirectUrl; only
                        // "payment" is mandatory.
                        if (baseModel.getData().has("redirectUrl")) {
                            payment.setRedirectUrl(baseModel.getData().getString("redirectUrl"));
                        }
                        if (baseModel.getData().has("clientSecret")){
                            payment.setClientSecret(baseModel.getData().getString("clientSecret"));
                        }
                        paymentLivedata.setValue(payment);
                        setState(15);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    setError(baseModel.getMessage());
                }
            }
        });
    }

    /**
     * A null body and a JSON parse failure both emit state 10; status 200 with null data emits
     * nothing at all.
     */
    public void getCardsList() {
        webService.getCardsList().enqueue(new SuccessCallback<BaseModel>() {
            @Override
            public void onResponse(Call<BaseModel> call, Response<BaseModel> response) {
                BaseModel baseModel = response.body();
                if (baseModel == null) {
                    setState(10);
                    return;
                }
                if (baseModel.getStatus() == 200) {
                    if (baseModel.getData() != null) {
                        try {
                            // The "cards" entry is read as a string and parsed again as a
                            // JSONArray, and each element is turned back into a string so Gson can
                            // map it onto Card. An empty array gives an empty list, which is still
                            // emitted.
                            JSONArray jsonArray = new JSONArray(baseModel.getData().getString("cards"));
                            List<Card> cards = new ArrayList<>();

                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject object = jsonArray.getJSONObject(i);
                                Card card = gson.fromJson(object.toString(), Card.class);
                                cards.add(card);
                            }
                            cardItemsData.setValue(cards);
                        } catch (JSONException e) {
                            setState(10);
                        }
                    }
                } else {
                    setError(baseModel.getMessage());
                }
            }
        });
    }

    public SingleLiveEvent<Payment> getPaymentLiveData() {
        return paymentLivedata;
    }

    public SingleLiveEvent<OnetimePayment> getOnetimePaymentData(){
        return  oneTimePaymentData;
    }

    public SingleLiveEvent<List<Card>> getCardItemsData() {
        return cardItemsData;
    }

    /**
     * Success emits state 16.
     */
    public void setCardDefalult(String cardID) {
        webService.setCardDefalult(cardID).enqueue(new SuccessCallback<BaseModel>() {
            @Override
            public void onResponse(Call<BaseModel> call, Response<BaseModel> response) {
                BaseModel baseModel = response.body();
                if (baseModel == null) {
                    return;
                }
                if (baseModel.getStatus() == 200) {
                    setState(16);
                    JSONObject jsonObject = baseModel.getData();
                } else {
                    setError(baseModel.getMessage());
                }
            }
        });
    }


    /**
     * Shorthand for the full overload with no gateway (-1), no token and autoRenew false.
     */
    public void bindingCompleted(String orderId, String planId) {
        bindingCompleted(orderId, planId, -1, null, false);
    }
    /**
     * A gateway of -1 means no gateway and leaves that key out, and a null or empty token is left
     * out too, while autoRenew is always sent. For example, bindingCompleted("o1", null) sends
     * only {autoRenew=false} and emits state 17 on success; a non-null planId emits state 1
     * instead.
     */
    public void bindingCompleted (String orderId, String planId, int gateWay, String token, boolean autoRenew){
        HashMap<String, Object> map = new HashMap<>();
        if (gateWay != -1) {
            map.put("gateWay", gateWay);
        }
        if (token != null && token.isEmpty() == false) {
            map.put("token", token);
        }
        map.put("autoRenew", autoRenew);
        webService.bindingCompleted(orderId, map).enqueue(new SuccessCallback<BaseModel>() {
            @Override
            public void onResponse(Call<BaseModel> call, Response<BaseModel> response) {
                BaseModel baseModel = response.body();
                if (baseModel == null) {
                    return;
                }
                if (baseModel.getStatus() == 200) {
                    if (planId == null) {
                        setState(17);
                    } else {
                        setState(1);
                    }
                } else {
                    setError(baseModel.getMessage());
                }
            }
        });
    }

    /**
     * Success emits state 18 first; if data is present and its "cards" entry cannot be parsed as a
     * JSON array, state 10 follows.
     */
    public void deleteCard(String cardId) {

        webService.deleteCard(cardId).enqueue(new SuccessCallback<BaseModel>() {
            @Override
            public void onResponse(Call<BaseModel> call, Response<BaseModel> response) {
                BaseModel baseModel = response.body();
                if (baseModel == null) {
                    return;
                }
                if (baseModel.getStatus() == 200) {
                    setState(18);
                    if (baseModel.getData() != null) {
                        try {
                            new JSONArray(baseModel.getData().getString("cards"));
                        } catch (JSONException e) {
                            setState(10);
                        }
                    }
                } else {
                    setError(baseModel.getMessage());
                }
            }
        });
    }

}
