/*
 * Declares the backend's HTTP endpoints as a Retrofit service interface, grouped by area. Retrofit
 * builds each request from the annotations: the verb and relative path, {name} placeholders filled
 * from @Path arguments, @Query and @QueryMap values added to the URL, @Body maps sent as the
 * request body, and @PartMap maps sent as multipart parts. Every method returns an unexecuted
 * Call<BaseModel>, the type the WrappedResponse converter builds. Callers must execute or enqueue
 * the call and then read status, code and data from the model.
 */
package com.beldevia.whitelabel.network;

import com.beldevia.whitelabel.models.BaseModel;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface BeldeviaAPI {
    // EMAIL
    @POST("auth/customer/login")
    Call<BaseModel> createUser(@Body HashMap<String, String> body);

    @POST("auth/customer/verify")
    Call<BaseModel> verifyUser(@Body HashMap<String, String> body);

    // PROBLEM
    @POST("feedback/report-problems/create")
    @Multipart
    Call<BaseModel> reportProblem(@PartMap Map<String, RequestBody> body);

    /**
     * encoded = true puts the values into the URL without percent-escaping. filter may be null;
     * Retrofit drops a query parameter whose value is null, so the request then carries only type.
     */
    @GET("feedback/report-problems/categories")
    Call<BaseModel> reportProblemcategories(@Query(value = "type", encoded = true) int type, @Query(value = "vehicleType", encoded = true) Integer filter);

    @GET("feedback/report-problems/categories")
    Call<BaseModel> reportProblemcategories(@QueryMap Map<String, Object> option);

    // VEHICLE
    @PUT("vehicle/closest-vehicles")
    Call<BaseModel> closestVehicle(@Body Map<String, Object> body);

    @PUT("ride/{id}/unlock")
    Call<BaseModel> unlock(@Path("id") String id);

    @POST("vehicle/{id}/ring")
    Call<BaseModel> ring(@Path("id") String id, @Body Map<String, Object> body);

    @PUT("vehicle/{id}/reserve")
    Call<BaseModel> reserve(@Path("id") String id, @Body Map<String, Object> body);

    @PUT("vehicle/{id}/cancel-reservation")
    Call<BaseModel> cancelReservation(@Path("id") String id);

    @POST("vehicle/{id}/missing")
    Call<BaseModel> missing(@Path("id") String id, @Body Map<String, Object> body);

    @GET("vehicle/{id}/reserve-count")
    Call<BaseModel> reserveCount(@Path("id") String id);

    // RIDE
    @POST("ride/start")
    Call<BaseModel> startRide(@Body HashMap<String, Object> body);

    /**
     * Has the same name as the group-ride endRide below, and the two overloads differ only in
     * their parameters. Passing an id selects this one, which calls PUT ride/{id}/end.
     */
    @PUT("ride/{id}/end")
    Call<BaseModel> endRide(@Body HashMap<String, Object> body, @Path("id") String id);

    @GET("ride/{activeRideId}")
    Call<BaseModel> getRideById(@Path("activeRideId") String activeRideId);

    // BALANCE
    @PUT("balance/reload")
    Call<BaseModel> reload();

    /**
     * paymentMethodNonce is the whole request body map, not a single value; buyPlan and
     * bindingCompleted take theirs the same way.
     */
    @POST("balance/{balanceId}/buy")
    Call<BaseModel> buyBalance(@Path("balanceId") String balanceId, @Body Map<String, Object> paymentMethodNonce);

    // COUPONS
    @POST("coupon/{coupons_code}/use")
    Call<BaseModel> couponsCode(@Path("coupons_code") String coupons_code);

    // USER
    @PUT("user/instruction-show")
    Call<BaseModel> instructionShow();

    /**
     * Either coordinate may be null, and Retrofit then leaves that query parameter out.
     */
    @GET("user/me")
    Call<BaseModel> getUserData(@Query(value = "lat", encoded = true) Double lat, @Query(value = "lng", encoded = true) Double lng);

    /**
     * The email goes into a path segment; because encoded is not set, Retrofit percent-escapes any
     * characters that are not allowed there.
     */
    @POST("user/{email}/resend-confirm-email")
    Call<BaseModel> confirmEmail(@Path("email") String email);

    @PUT("user/set-language")
    Call<BaseModel> setUserLanguage(@Body Map<String, String> queryBody);
    @GET("user/wallet")
    Call<BaseModel> getUserWallet(@Query(value = "lat", encoded = true) Double lat, @Query(value = "lng", encoded = true) Double lng);

    @DELETE("user/{id}")
    Call<BaseModel> deleteAccount(@Path("id") String id);

    @DELETE("user/profile-picture")
    Call<BaseModel> deleteAvatar();

    /**
     * Multipart: each map key names a part, and its RequestBody supplies that part's content and
     * media type.
     */
    @Multipart
    @PUT("user/upload-profile-picture")
    Call<BaseModel> uploadAvatar(@PartMap Map<String, RequestBody> params);

    /**
     * Both values go into the URL unescaped because of encoded = true, so the caller must pass
     * text that is already URL-safe.
     */
    @GET("user/route")
    Call<BaseModel> getRoute(@Query(value = "currentLocation", encoded = true) String currentLocation, @Query(value = "vehicleId", encoded = true) String vehicleId);

    @PUT("user/auto-renew")
    Call<BaseModel> updateAutoRenew(@Body Map<String, Boolean> params);

    @PUT("user/{id}")
    Call<BaseModel> updateUser(@Body HashMap<String, String> body, @Path("id") String id);

    @GET("feedback/improvements")
    Call<BaseModel> feedbackImprovements();

    @POST("feedback")
    Call<BaseModel> setFeedback(@Body HashMap<String, Object> body);

    // PAYMENT
    @GET("payment/mercado/getPaymentUrl")
    Call<BaseModel> getMercadoCCVURL(@Query(value = "card", encoded = true) String card, @Query(value = "balanceId", encoded = true) String balanceId,
                                     @Query(value = "planId", encoded = true) String planId);

    @POST("payment/{paymentId}/binding-completed")
    Call<BaseModel> bindingCompleted(@Path("paymentId") String paymentId, @Body Map<String, Object> paymentMethodNonce);

    @POST("payment/one-time-payment")
    Call<BaseModel> oneTimePayment(@Body Map<String, Object> oneTimePayRequest);

    @POST("payment/card")
    Call<BaseModel> paymentCard(@Body Map<String, Object> paymentMethodNonce);

    @GET("payment/cards")
    Call<BaseModel> getCardsList();

    @DELETE("payment/card/{id}")
    Call<BaseModel> deleteCard(@Path("id") String id);

    @POST("payment/card/{id}/default")
    Call<BaseModel> setCardDefalult(@Path("id") String id);

    // LOGOUT
    @PUT("user/{id}/device")
    Call<BaseModel> sendNotificationToken(@Body HashMap<String, String> hashMap, @Path("id") String id);

    @GET("auth/logout")
    Call<BaseModel> logout();

    // PLAN
    @GET("plan/membership")
    Call<BaseModel> getMemberships(@Query(value = "page", encoded = true) String page, @Query(value = "limit", encoded = true) String page_size);

    @POST("plan/{membershipId}/buy")
    Call<BaseModel> buyPlan(@Path("membershipId") String membershipId, @Body Map<String, Object> paymentMethodNonce);

    @POST("auth/customer/login-call")
    Call<BaseModel> createUserCall(@Body HashMap<String, String> body);

    // FLEET
    @GET("fleet/public")
    Call<BaseModel> getPublicFleets();

    @GET("fleet/privacy-policy")
    Call<BaseModel> getPrivacyPolicy(@Query(value = "fleetId", encoded = true) String fleetId);

    @GET("fleet/term-of-service")
    Call<BaseModel> getTermOfService(@Query(value = "fleetId", encoded = true) String fleetId);

    // APP
    @GET("app/main/a/{currentVersion}")
    Call<BaseModel> checkVersion(@Path("currentVersion") Integer currentVersion);

    // RIDE HISTORY
    @GET("ride/history")
    Call<BaseModel> rideHistory(@Query(value = "page", encoded = true) String page, @Query(value = "limit", encoded = true) String limit);

    // ZONES
    @GET("zones")
    Call<BaseModel> getZones();

    // GROUP RIDE
    @POST("ride/group/add")
    Call<BaseModel> addGroupRide(@Body HashMap<String, Object> body);

    /**
     * Overload of endRide that takes no id and posts to ride/group/remove. Check the argument list
     * when calling endRide, because one argument fewer changes the endpoint.
     */
    @POST("ride/group/remove")
    Call<BaseModel> endRide(@Body HashMap<String, Object> body);

    @POST("ride/group/end/{groupId}")
    Call<BaseModel> endAll(@Body HashMap<String, Object> body, @Path("groupId") String groupId);

    /**
     * The Java parameter is called rideId but is bound to the {groupId} placeholder. The
     * annotation value, not the parameter name, decides what gets substituted.
     */
    @GET("ride/group/list/{groupId}")
    Call<BaseModel> getGroupRideList(@Path("groupId") String rideId);

    @Multipart
    @PUT("ride/{id}/saveVehiclePhoto")
    Call<BaseModel> saveVehiclePhoto(@Path("id") String id, @PartMap  Map<String, RequestBody> body);

    // TUTORIALS
    @GET("tutorial/fleet/{fleetId}")
    Call<BaseModel> getTutorials(@Path("fleetId") String fleetId, @Query(value = "vehicleType", encoded = true)int vehicleType);
}
