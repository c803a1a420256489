/*
 * Holds the signed-in user's session: the token, the device token, the profile, active rides, the
 * geo position, the version and the region path. Each value is cached in a field and backed by a
 * SharedPreferences key or a JSON file through StorageService. Getters load lazily, reading
 * storage only while the field is null, and setters write the field and storage together. logout
 * and deleteAccount pair a server call with local clearing, then tell registered Listener screens
 * through notifyStateChanged.
 */
package com.beldevia.whitelabel.core;

import android.content.SharedPreferences;
import android.graphics.Color;

import com.beldevia.whitelabel.App;
import com.beldevia.whitelabel.models.BaseModel;
import com.beldevia.whitelabel.models.GeoPosition;
import com.beldevia.whitelabel.models.Ride;
import com.beldevia.whitelabel.models.User;
import com.beldevia.whitelabel.models.Version;
import com.beldevia.whitelabel.network.SuccessCallback;
import com.beldevia.whitelabel.network.BeldeviaAPI;
import com.beldevia.whitelabel.network.BeldeviaClient;
import com.beldevia.whitelabel.util.Util;

import java.util.ArrayList;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Response;

import timber.log.Timber;

public class UserManager {
    /**
     * Implemented by screens that register through addListener. Each notify method calls every
     * registered listener in the order they were added.
     */
    public interface Listener {
        void onStateChanged(UserManager manager, int state);

        void removeService();
    }

    /**
     * A screen adds itself when created and removes itself when destroyed.
     */
    private final ArrayList<Listener> listeners = new ArrayList<>();

    private String id;
    private String name;
    private String email;
    private String avatarUrl;
    private String token;
    private String deviseToken;
    private String regionUrl;
    /**
     * Used until setPrimaryColor replaces it; logout changes the colour in Util but leaves this
     * field as it is.
     */
    private int primaryColor = Color.parseColor("#5ac035");

    private GeoPosition geoPosition;
    private Ride activeRide;
    private Ride activeRides[];
    private Version version;

    private User profile;
    private final BeldeviaAPI webService;
    private final StorageService storageService;


    @Inject
    public UserManager(StorageService storageService) {
        this.storageService = storageService;
        // Taken from the App singleton at construction, so the App instance must already exist
        // when a UserManager is built.
        webService = App.Companion.getInstance().getWebService();
    }

    public void setToken(String token) {
        // The token is stored and returned in the wrapped form "beldevia <token>", not as the raw
        // value passed in.
        String newToken = "beldevia <" + token + ">";
        // apply updates the in-memory preferences at once and writes to disk later, so a read
        // right afterwards already sees the new token.
        storageService.getPreferences().edit().putString("user_token", newToken).apply();
        this.token = newToken;
    }

    /**
     * Lazy: while the field is null it reads "user_token" from preferences. It returns null when
     * no token was ever set, or after clearCachedUser(true). Once cached, the field is returned
     * without reading preferences again.
     */
    public String getToken() {
        if (token == null) {
            token = storageService.getPreferences().getString("user_token", null);
            Timber.i(" ****Token got from shp");
            Timber.e(" ****Token got from shp");
        }
        Timber.i(" ****Token");
        Timber.e(" ****Token");
        return token;
    }

    public void setGooglePayDefault(boolean isGooglePayDefault) {
        storageService.getPreferences().edit().putBoolean("is_google_pay_default", isGooglePayDefault).apply();
    }

    /**
     * Returns false when the flag has never been stored.
     */
    public boolean getIsGooglePayDefault() {
        return storageService.getPreferences().getBoolean("is_google_pay_default", false);
    }

    /**
     * The same lazy pattern as getToken, under the "devise_token" key.
     */
    public String getDeviseToken() {
        if (deviseToken == null) {
            deviseToken = storageService.getPreferences().getString("devise_token", null);
        }
        return deviseToken;
    }

    public void setDeviseToken(String deviseToken) {
        this.deviseToken = deviseToken;
        storageService.getPreferences().edit().putString("devise_token", deviseToken).apply();
    }

    public void saveFeedback(String rideId, int status) {
        // Stores the ride id and status in one edit; when nothing is stored, getLastRideId returns
        // null and getLastRideStatus returns 0.
        storageService.getPreferences().edit().putString("last_ride_id", rideId).putInt("last_ride_status", status).apply();
    }

    public String getLastRideId() {
        return storageService.getPreferences().getString("last_ride_id", null);
    }

    public int getLastRideStatus() {
        return storageService.getPreferences().getInt("last_ride_status", 0);
    }

    /**
     * Lazy read of "user_email"; setUser fills the field directly, and resetUser sets it back to
     * null so the next call reads preferences again.
     */
    public String getEmail() {
        if (email == null) {
            email = storageService.getPreferences().getString("user_email", null);
        }
        return email;
    }

    public boolean isAuthenticated() {
        return this.isHaveToken();
    }

    /**
     * Authentication here means only that a token is stored or cached; it is not checked with the
     * server.
     */
    public boolean isHaveToken() {
        return getToken() != null;
    }

    /**
     * Profile keys and profile.json are always removed. Only when includeConfidential is true is
     * the logged-out flag set and the token dropped.
     */
    public void clearCachedUser(boolean includeConfidential) {
        SharedPreferences.Editor editor = storageService.getPreferences().edit();
        editor.remove("user_id")
                .remove("user_name")
                .remove("user_email")
                .remove("user_password_hash")
                .remove("user_has_avatar")
                .remove("user_avatar_url");

        if (includeConfidential) {
            editor.putBoolean("user_logged_out", true);
            editor.remove("user_token");
        }
        storageService.deleteFile("profile.json");
        editor.apply();
        resetUser();
        // Cleared only once the stored token is gone, or a getToken() on another thread (the
        // logout request's) would read the old token back into the cache.
        if (includeConfidential) token = null;
    }

    /**
     * When no user id is stored, it falls back to migrateUser, and clears the in-memory user
     * unless that reports a token.
     */
    private void loadCachedUser() {
        SharedPreferences prefs = storageService.getPreferences();
        id = prefs.getString("user_id", null);

        if (id != null) {
            name = prefs.getString("user_name", "");
            email = prefs.getString("user_email", "");
            avatarUrl = prefs.getString("user_avatar_url", null);
        } else {
            boolean loggedIn = migrateUser();
            if (!loggedIn) {
                resetUser();
            }
        }
    }

    private void resetUser() {
        id = null;
        name = null;
        email = null;
        avatarUrl = null;
        profile = null;
    }

    public User getProfile() {
        if (profile == null) {
            String profileString = storageService.readText("profile.json");
            profile = App.Companion.getInstance().getDefaultGson().fromJson(profileString, User.class);
        }
        return profile;
    }

    /**
     * Migrates a user saved as one JSON string under "user". Parse errors are swallowed, and a
     * profile without an id is skipped. The key is removed in every case, so the migration runs at
     * most once.
     */
    private boolean migrateUser() {
        SharedPreferences shared = storageService.getPreferences();
        String data = shared.getString("user", null);
        if (data != null) {
            try {
                User profile = App.Companion.getInstance().getDefaultGson().fromJson(data, User.class);
                if (profile != null && profile.getId() != null) {
                    setUser(profile);
                }
            } catch (Exception ex) {
            }
        }
        shared.edit().remove("user").apply();

        // Reads the token field directly rather than through getToken, so the result reflects only
        // a token already loaded or set in this instance.
        return token != null;
    }

    /**
     * The profile must not be null, because getId is called on it straight away. avatarUrl is not
     * taken from the profile: the current field value is written as it is.
     */
    public void setUser(User profile) {
        this.profile = profile;
        this.id = profile.getId();
        this.name = profile.getFirstName();
        this.email = profile.getEmail();

        storageService.getPreferences().edit()
                .remove("user_id").putString("user_id", id)
                .remove("user_name").putString("user_name", name)
                .remove("user_email").putString("user_email", email)
                .remove("user_avatar_url").putString("user_avatar_url", avatarUrl)
                .remove("user_logged_out")
                .apply();

        storageService.remove("profile.json");
        // Written with the base Gson, while getProfile reads it back with the App's default Gson.
        storageService.writeText("profile.json", BeldeviaClient.Companion.getBaseGson().toJson(profile));
    }

    public void setRide(Ride activeRide) {
        this.activeRide = activeRide;
        storageService.writeText("active_ride.json", BeldeviaClient.Companion.getBaseGson().toJson(activeRide));
    }

    public void setRides(Ride activeRide[]) {
        this.activeRides = activeRide;
        storageService.writeText("active_rides.json", BeldeviaClient.Companion.getBaseGson().toJson(activeRides));
    }

    public void saveDistance(float distance) {
        // Returns 0 from getDistance when nothing is stored, and again after removeDistance.
        storageService.getPreferences().edit().putFloat("extra_distance", distance).apply();
    }

    public float getDistance() {
        return storageService.getPreferences().getFloat("extra_distance", 0);
    }

    public void removeDistance() {
        storageService.getPreferences().edit().remove("extra_distance").apply();
    }

    /**
     * Unlike getRide, this always rereads active_ride.json and replaces the cached ride.
     */
    public Ride loadRide() {
        String rideString = storageService.readText("active_ride.json");
        return activeRide = App.Companion.getInstance().getDefaultGson().fromJson(rideString, Ride.class);
    }

    public Ride getRide() {
        if (this.activeRide == null) {
            String rideString = storageService.readText("active_ride.json");
            activeRide = App.Companion.getInstance().getDefaultGson().fromJson(rideString, Ride.class);
        }
        return this.activeRide;
    }

    /**
     * Lazy read of active_rides.json; endRide does not clear this field or its file.
     */
    public Ride[] getRides() {
        if (this.activeRides == null) {
            String rideString = storageService.readText("active_rides.json");
            activeRides = App.Companion.getInstance().getDefaultGson().fromJson(rideString, Ride[].class);
        }
        return this.activeRides;
    }


    /**
     * Clears the single active ride and the geo position from memory and from their files, so the
     * next getRide or getGeoPosition reads storage again.
     */
    public void endRide() {
        this.activeRide = null;
        this.geoPosition = null;
        storageService.deleteFile("active_ride.json");
        storageService.deleteFile("geoPosition.json");
    }

    /**
     * logout, and the return to a signed-out Home, run from onResponse, not at the moment this
     * call returns.
     */
    public void deleteAccount() {
        // The request is sent only when there is a token and a profile; otherwise the method does
        // nothing and no callback runs.
        if (this.isAuthenticated() && getProfile() != null) {
            webService.deleteAccount(getProfile().getId()).enqueue(new SuccessCallback<BaseModel>() {
                @Override
                public void onResponse(Call<BaseModel> call, Response<BaseModel> response) {
                    logout();
                    App.Companion.getInstance().getActivity().navigateHome(0);
                }
            });
        }
    }

    public void removeAvatar() {
        if (this.isAuthenticated()) {
            // A request with no follow-up: the response is ignored and the local avatarUrl is not
            // changed.
            webService.deleteAvatar().enqueue(new SuccessCallback<BaseModel>() {
                @Override
                public void onResponse(Call<BaseModel> call, Response<BaseModel> response) {

                }
            });
        }
    }


    /**
     * The logout request is enqueued before clearCachedUser(true) removes the token. Local
     * clearing then happens whether or not the user was authenticated. Listeners are notified
     * last, once the ride, colour and cache have been reset.
     */
    public void logout() {
        storageService.setBoolean("open_introduction", true);
        if (this.isAuthenticated()) {
            webService.logout().enqueue(new SuccessCallback<BaseModel>() {
                @Override
                public void onResponse(Call<BaseModel> call, Response<BaseModel> response) {
                    BaseModel body = response.body();
                }
            });
            resetUser();
        }
        Util.Companion.setPrimaryColor("#000000");
        endRide();
        clearCachedUser(true);
        // 0 has the same value as States.STATE_NONE.
        notifyStateChanged(0);
    }

    /**
     * Iterates the live list, so a listener must not add or remove listeners inside its callback.
     * Doing so changes the ArrayList during the for-each and throws
     * ConcurrentModificationException.
     */
    public void notifyStateChanged(int state) {
        for (Listener listener : listeners) {
            listener.onStateChanged(this, state);
        }

    }

    public void notifyRemoveService() {
        for (Listener listener : listeners) {
            listener.removeService();
        }
    }


    public void setPrimaryColor(String color) {
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse.
        primaryColor = Color.parseColor(color);
    }

    public int getPrimaryColor() {
        return primaryColor;
    }

    public void addListener(Listener listener) {
        // Duplicates are allowed, and a listener added twice is notified twice. removeListener
        // removes only its first occurrence.
        listeners.add(listener);
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    /**
     * Lazy read of version.json, written back by setVersion.
     */
    public Version getVersion() {
        if (version == null) {
            String versionData = storageService.readText("version.json");
            version = App.Companion.getInstance().getDefaultGson().fromJson(versionData, Version.class);
        }
        return version;
    }

    public String getRegionUrl() {
        if (regionUrl == null) {
            // Read from the "kml_path" preference; this class has no setter for it.
            regionUrl = storageService.getPreferences().getString("kml_path", null);
        }
        return regionUrl;
    }

    public void setVersion(Version version) {
        this.version = version;
        storageService.writeText("version.json", BeldeviaClient.Companion.getBaseGson().toJson(version));
    }

    public GeoPosition getGeoPosition() {
        if (geoPosition == null) {
            String geoPositions = storageService.readText("geoPosition.json");
            geoPosition = App.Companion.getInstance().getDefaultGson().fromJson(geoPositions, GeoPosition.class);
        }
        return geoPosition;
    }

    /**
     * Updates the cache and geoPosition.json together; endRide deletes both.
     */
    public void setGeoPosition(GeoPosition geoPosition) {
        this.geoPosition = geoPosition;
        storageService.writeText("geoPosition.json", BeldeviaClient.Companion.getBaseGson().toJson(geoPosition));
    }

}
