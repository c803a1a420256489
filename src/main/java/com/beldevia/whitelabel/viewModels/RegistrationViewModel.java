/*
 * Handles phone sign-up and profile steps: asking for a verification code by SMS or by call,
 * confirming it, updating the profile, uploading an avatar and sending a confirmation email. Each
 * request goes through the app-wide web service and reports through two events, a numeric state
 * and an error message, both exposed as read-only LiveData. confirmCode stores the user and token
 * in UserManager, and updateUser refuses to run while UserManager has no profile.
 */
package com.beldevia.whitelabel.viewModels;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.google.gson.Gson;
import com.beldevia.whitelabel.App;
import com.beldevia.whitelabel.core.SingleLiveEvent;
import com.beldevia.whitelabel.core.UserManager;
import com.beldevia.whitelabel.models.BaseModel;
import com.beldevia.whitelabel.models.LoginData;
import com.beldevia.whitelabel.models.User;
import com.beldevia.whitelabel.network.SuccessCallback;
import com.beldevia.whitelabel.network.BeldeviaAPI;

import java.io.File;
import java.security.SecureRandom;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class RegistrationViewModel extends ViewModel {

    private final SingleLiveEvent<Integer> state = new SingleLiveEvent<>();
    private final SingleLiveEvent<String> errorMessages = new SingleLiveEvent<>();
    private BeldeviaAPI webService;
    private Gson gson;
    private UserManager userManager;
    /**
     * One generator, reused for every token.
     */
    private final SecureRandom secureRandom = new SecureRandom();


    /**
     * Reads the web service, Gson and UserManager from App's singleton, so App must be set up
     * before this view model is built.
     */
    public RegistrationViewModel() {
        this.webService = App.Companion.getInstance().getWebService();
        this.gson = App.Companion.getInstance().getDefaultGson();
        this.userManager = App.Companion.getInstance().getUserManager();
    }

    /**
     * Sends the phone number with a fresh token; a null body reports "invalid data", and success
     * emits state 1.
     */
    public void signInUser(String phoneNumber) {
        HashMap<String, String> params = new HashMap<>();
        params.put("contactNumber", phoneNumber);
        params.put("tokenSMS",getSmsToken());
        webService.createUser(params).enqueue(new SuccessCallback<BaseModel>() {
            @Override
            public void onResponse(Call<BaseModel> call, Response<BaseModel> response) {
                BaseModel baseModel = response.body();
                if (baseModel == null) {
                    errorMessages.setValue("invalid data");
                    return;
                }
                if (baseModel.getStatus() == 200) {
                    state.setValue(1);
                } else {
                    errorMessages.setValue(baseModel.getMessage());
                }
            }
        });
    }

    // three random digits around the current time in milliseconds
    private String getSmsToken(){
        // nextInt(900) gives 0 to 899, so i is always 100 to 999 and has exactly three digits;
        // with i = 427 the token is "427", then the millisecond count, then "427".
        int i = secureRandom.nextInt(900) + 100;
        return String.valueOf(i)+String.valueOf(new Date().getTime())+String.valueOf(i);
    }

    /**
     * Same body as signInUser but a different endpoint; success emits state 37, and a transport
     * failure passes on the throwable's message.
     */
    public void loginByCall(String phoneNumber) {
        HashMap<String, String> params = new HashMap<>();
        params.put("contactNumber", phoneNumber);
        params.put("tokenSMS",getSmsToken());
        webService.createUserCall(params).enqueue(new SuccessCallback<BaseModel>() {
            @Override
            public void onResponse(Call<BaseModel> call, Response<BaseModel> response) {
                BaseModel baseModel = response.body();
                if (baseModel == null) {
                    errorMessages.setValue("invalid data");
                    return;
                }
                if (baseModel.getStatus() == 200) {
                    state.setValue(37);
                } else {
                    errorMessages.setValue(baseModel.getMessage());
                }
            }

            @Override
            public void onFailure(Call<BaseModel> call, Throwable t) {
                errorMessages.setValue(t.getMessage());
            }
        });
    }

    protected void setError(String error) {
        errorMessages.setValue(error);
    }

    /**
     * Sends the code with the phone number; a null body is dropped without any event.
     */
    public void confirmCode(String code, String phone) {
        HashMap<String, String> body = new HashMap<>();

        body.put("verificationCode", code);
        body.put("contactNumber", phone);
        webService.verifyUser(body).enqueue(new SuccessCallback<BaseModel>() {
            @Override
            public void onResponse(Call<BaseModel> call, Response<BaseModel> response) {
                BaseModel baseModel = response.body();
                if (baseModel == null) {
                    return;
                }
                if (baseModel.getStatus() == 200) {
                    try {
                        // getString throws JSONException when "loginData" is missing; the catch
                        // reports "invalid data" and emits no state.
                        LoginData loginData = gson.fromJson(baseModel.getData().getString("loginData"), LoginData.class);

                        User user = new User();
                        // Copies LoginData field by field into a new User before storing it; the
                        // token is then stored again on its own.
                        user.setId(loginData.getUserId());
                        user.setFirstName(loginData.getFirstName());
                        user.setLastName(loginData.getLastName());
                        user.setToken(loginData.getToken());
                        user.setEmail(loginData.getEmail());
                        user.setPhoneNumber(loginData.getPhoneNumber());
                        user.setHasAvatar(loginData.isHasAvatar());
                        user.setRole(loginData.getRole());
                        userManager.setUser(user);
                        userManager.setToken(user.getToken());
                    } catch (JSONException e) {
                        e.printStackTrace();
                        errorMessages.setValue("invalid data");
                        return;
                    }
                    // Reached only after the user and token have been stored.
                    state.setValue(2);
                } else {
                    errorMessages.setValue(baseModel.getMessage());
                }
            }
        });

    }

    /**
     * The profile id in UserManager chooses the user to update, so without a profile the method
     * ends with an error before any request.
     */
    public void updateUser(HashMap<String, String> params) {
        if (userManager.getProfile() == null) {
            setError("Profile is not defined");
            return;
        }
        webService.updateUser(params, userManager.getProfile().getId()).enqueue(new SuccessCallback<BaseModel>() {
            @Override
            public void onResponse(Call<BaseModel> call, Response<BaseModel> response) {
                BaseModel baseModel = response.body();
                if (baseModel == null) {
                    return;
                }
                if (baseModel.getStatus() == 200) {

                    try {
                        if (baseModel.getData() != null) {
                            JSONObject jsonObject = baseModel.getData().getJSONObject("user");
                            // In org.json, putting null removes the key, so Gson maps the User
                            // without any "plan" from this response.
                            jsonObject = jsonObject.put("plan", null);

                            User user = gson.fromJson(jsonObject.toString(), User.class);
                            userManager.setUser(user);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        errorMessages.setValue("invalid data");
                        return;
                    }

                    // Emitted even when data is null.
                    state.setValue(1);
                } else {
                    errorMessages.setValue(baseModel.getMessage());
                }
            }

            @Override
            public void onFailure(Call<BaseModel> call, Throwable t) {
                setError(t.getMessage());
            }
        });
    }

    /**
     * Uses postValue, which queues delivery to the main thread, while errorMessages is written
     * with setValue and delivers at once.
     */
    private void setState(int s) {
        state.postValue(s);
    }

    public LiveData<Integer> getState() {
        return state;
    }

    public LiveData<String> getErrorMessages() {
        return errorMessages;
    }

    /**
     * Wraps the file as a request body with a generic image media type; OkHttp reads the file when
     * the request is written.
     */
    private RequestBody makeFile(File srcPhotoFile) {
        return RequestBody.create(MediaType.parse("image/*"), srcPhotoFile);
    }

    public void uploadAvatar(File imageFile) {
        Map<String, RequestBody> map = new HashMap<>();
        if (imageFile != null) {
            String fileName = imageFile.getName().toLowerCase();
            // When the key is written into a name="..." Content-Disposition value, the embedded
            // quote closes name and adds a filename parameter. For example, Photo.JPG gives the
            // key profilePic"; filename="photo.jpg. With a null file the map stays empty.
            map.put("profilePic\"; filename=\"" + fileName, makeFile(imageFile));
        }

        webService.uploadAvatar(map).enqueue(new SuccessCallback<BaseModel>() {
            @Override
            public void onResponse(Call<BaseModel> call, Response<BaseModel> response) {
                BaseModel baseModel = response.body();
                if (baseModel == null) {
                    // A null body falls back to the HTTP reason phrase of the response.
                    setError(response.message());
                } else if (baseModel.getStatus() == 200) {
                    setState(25);
                } else {
                    setError(baseModel.getMessage());
                }
            }

            @Override
            public void onFailure(Call<BaseModel> call, Throwable t) {
                setError(t.getMessage());
            }
        });
    }

    /**
     * Success emits state 26; a transport failure reports the fixed text "send email error"
     * instead of the throwable's message.
     */
    public void sendConfirmationEmail(String email) {
        webService.confirmEmail(email).enqueue(new SuccessCallback<BaseModel>() {
            @Override
            public void onResponse(Call<BaseModel> call, Response<BaseModel> response) {
                BaseModel baseModel = response.body();
                if (baseModel == null) {
                    setError(response.message());
                    return;
                }
                if (baseModel.getStatus() == 200) {
                    setState(26);
                } else {
                    setError(baseModel.getMessage());
                }
            }

            @Override
            public void onFailure(Call<BaseModel> call, Throwable t) {
                errorMessages.setValue("send email error");

            }
        });
    }

}
