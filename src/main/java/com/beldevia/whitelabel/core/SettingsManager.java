/*
 * Stores user-facing settings through StorageService and reads each value back on demand: the app
 * language, the last known location, the unit of measure and a location-enabled flag. Only the
 * location flag is cached in a field. It is loaded once in the constructor and written through in
 * setIsLocationEnabled, while every other getter reads storage on each call. getLanguage also
 * picks and saves a default the first time it finds none, and reports that choice to the server
 * when a user token exists.
 */
package com.beldevia.whitelabel.core;

import com.beldevia.whitelabel.App;
import com.beldevia.whitelabel.models.BaseModel;
import com.beldevia.whitelabel.network.SuccessCallback;
import com.beldevia.whitelabel.network.BeldeviaAPI;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class SettingsManager {

    private static final String APPLICATION_LANGUAGE = "ApplicationLanguage";

    private static final String SETTINGS_UOM = "UnitOfMeasure";
    private static final String LOCATION_LONGITUDE = "location longitude";
    private static final String LOCATION_LATITUDE = "location latitude";
    private static final String LOCATION_KEY = "LOCATION_IS_ON";


    private boolean isLocationEnabled;

    private final StorageService storageService;
    private String deviceDefaultLanguage;

    public SettingsManager(StorageService storageService) {
        this.storageService = storageService;
        try {
            // Takes a two-letter lowercase code from the device locale. A language shorter than
            // two characters makes substring throw, and the catch falls back to "en".
            deviceDefaultLanguage = Locale.getDefault().getLanguage().substring(0, 2).toLowerCase();
        } catch (Exception e) {
            deviceDefaultLanguage = "en";
        }
        // Defaults to true when the flag has never been stored.
        isLocationEnabled = storageService.getPreferences().getBoolean(LOCATION_KEY, true);
    }

    public void setLanguage(String language) {
        storageService.setString(APPLICATION_LANGUAGE, language);
    }

    public String getLanguage() {
        // A single space marks the language as never set; any other stored value, even an empty
        // string, is returned unchanged.
        String language = storageService.getString(APPLICATION_LANGUAGE, " ");

        if (language.equals(" ")) {
            // Only these five device languages are adopted; a device set to "fr", for example,
            // stores and returns "en".
            if (deviceDefaultLanguage.equals("en") ||
                    deviceDefaultLanguage.equals("hy") ||
                    deviceDefaultLanguage.equals("ru") ||
                    deviceDefaultLanguage.equals("es") ||
                    deviceDefaultLanguage.equals("ar")) {
                setLanguage(deviceDefaultLanguage);
            } else {
                setLanguage("en");
            }

            language = storageService.getString(APPLICATION_LANGUAGE, "en");

            BeldeviaAPI webService = App.Companion.getInstance().getWebService();
            // The server is told only when a token exists. The call is asynchronous, its response
            // body is ignored, and the language is returned without waiting for it.
            if (App.Companion.getInstance().getUserManager().isHaveToken()) {
                Map<String, String> param = new HashMap<>();
                param.put("language", language);
                webService.setUserLanguage(param).enqueue(new SuccessCallback<BaseModel>() {
                    @Override
                    public void onResponse(Call<BaseModel> call, Response<BaseModel> response) {
                        BaseModel body = response.body();
                    }
                });
            }

        }
        return language;
    }

    public void setLocation(Float[] location) {
        // Expects [latitude, longitude]; an array of any other length is ignored and leaves the
        // stored location as it was.
        if (location.length == 2) {
            storageService.setFloat(LOCATION_LATITUDE, location[0]);
            storageService.setFloat(LOCATION_LONGITUDE, location[1]);
        }
    }

    public void resetLocation() {
        storageService.remove(LOCATION_LATITUDE);
        storageService.remove(LOCATION_LONGITUDE);
    }

    public List<Double> getLocation() {
        List<Double> d = new ArrayList<Double>();
        float lat = storageService.getFloat(LOCATION_LATITUDE, 0.0f);
        d.add((double) lat);
        float lng = storageService.getFloat(LOCATION_LONGITUDE, 0.0f);
        d.add((double) lng);
        // Both coordinates at 0 count as no location, which is also what the 0.0f defaults give
        // when nothing is stored. A single zero still returns a list: lat 0 with lng 5 gives [0.0,
        // 5.0].
        if (lat == 0.0f && lng == 0.0f) {
            return null;
        } else {
            return d;
        }
    }

    public void setUOM(String UOM) {
        storageService.setString(SETTINGS_UOM, UOM);
    }

    public String getUOM() {
        // Any stored value other than "MILE" yields "KM", including unknown strings.
        String uom = "KM";
        if (storageService.getString(SETTINGS_UOM, "KM").equals("KM")) {
            uom = "KM";
        } else if (storageService.getString(SETTINGS_UOM, "KM").equals("MILE")) {
            uom = "MILE";
        }

        return uom;
    }

    public boolean isLocationEnabled() {
        return isLocationEnabled;
    }

    public void setIsLocationEnabled(boolean isLocationEnabled) {
        this.isLocationEnabled = isLocationEnabled;
        storageService.setBoolean(LOCATION_KEY, isLocationEnabled);
    }
}
