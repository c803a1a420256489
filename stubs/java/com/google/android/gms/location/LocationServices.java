package com.google.android.gms.location;

import android.Manifest;
import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;

import com.google.android.gms.common.GoogleApiAvailabilityLight;
import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResults;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for play-services-location's LocationServices (the served one asks Google Play services, which
 * this host lacks: its last location fails with ApiException 17 and its settings check never answers).
 * Only what the app calls:
 * - getFusedLocationProviderClient: its last location is the one set in the app's own settings (read
 *   through com.beldevia.whitelabel.core.StorageService.getLastLocation, by name, as the stand-ins build
 *   without the app), else the newest last known fix of an enabled LocationManager provider, else null;
 *   without a location permission the task fails with SecurityException.
 * - SettingsApi.checkLocationSettings: SUCCESS when a GPS or network provider is on, else
 *   RESOLUTION_REQUIRED, resolved by the system's location settings screen; the states say which
 *   providers are there and on.
 * - API, for GoogleApiClient.Builder.addApi: its client needs Google Play services, so connecting fails
 *   as it does on a device without them (onConnectionFailed).
 */
public class LocationServices {
    public static final Api<Api.ApiOptions.NoOptions> API =
            new Api<>("LocationServices.API", new UnavailableClientBuilder(), new Api.ClientKey<>());

    public static final SettingsApi SettingsApi = (client, request) ->
            PendingResults.immediatePendingResult(checkSettings(client.getContext()));

    private LocationServices() {
    }

    public static FusedLocationProviderClient getFusedLocationProviderClient(Activity activity) {
        return getFusedLocationProviderClient((Context) activity);
    }

    public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        return () -> lastLocation(app);
    }

    private static Task<Location> lastLocation(Context context) {
        if (context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return Tasks.forException(new SecurityException("Client must have ACCESS_COARSE_LOCATION or ACCESS_FINE_LOCATION permission"));
        }
        List<Double> set = settingsLocation(context);
        if (set != null && set.size() >= 2) {
            Location location = new Location("fused");
            location.setLatitude(set.get(0));
            location.setLongitude(set.get(1));
            location.setTime(System.currentTimeMillis());
            location.setElapsedRealtimeNanos(android.os.SystemClock.elapsedRealtimeNanos());
            return Tasks.forResult(location);
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location newest = null;
        if (manager != null) {
            for (String provider : manager.getProviders(true)) {
                Location fix = manager.getLastKnownLocation(provider);
                if (fix != null && (newest == null || fix.getTime() > newest.getTime())) {
                    newest = fix;
                }
            }
        }
        return Tasks.forResult(newest);
    }

    /** The app's settings location as [latitude, longitude], or null (none set, or the app's storage is not built). */
    @SuppressWarnings("unchecked")
    private static List<Double> settingsLocation(Context context) {
        try {
            Class<?> storage = Class.forName("com.beldevia.whitelabel.core.StorageService");
            Object service = storage.getConstructor(Context.class).newInstance(context);
            return (List<Double>) storage.getMethod("getLastLocation").invoke(service);
        } catch (ReflectiveOperationException | LinkageError e) {
            return null;
        }
    }

    private static LocationSettingsResult checkSettings(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        List<String> all = manager != null ? manager.getAllProviders() : Collections.emptyList();
        boolean gpsPresent = all.contains(LocationManager.GPS_PROVIDER);
        boolean networkPresent = all.contains(LocationManager.NETWORK_PROVIDER);
        boolean gpsOn = gpsPresent && manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean networkOn = networkPresent && manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        LocationSettingsStates states = new LocationSettingsStates(gpsOn, networkOn, false, gpsPresent, networkPresent, false);
        if (gpsOn || networkOn) {
            return new LocationSettingsResult(new Status(LocationSettingsStatusCodes.SUCCESS), states);
        }
        PendingIntent settings = PendingIntent.getActivity(context, 0,
                new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), PendingIntent.FLAG_IMMUTABLE);
        return new LocationSettingsResult(
                new Status(LocationSettingsStatusCodes.RESOLUTION_REQUIRED, "Location is off", settings), states);
    }

    /**
     * Builds, for GoogleApiClient, a client that needs Google Play services and has nothing else: the
     * connection is refused before the client is asked anything, as with any client on such a host.
     */
    private static final class UnavailableClientBuilder extends Api.AbstractClientBuilder<Api.Client, Api.ApiOptions.NoOptions> {
        @Override
        public Api.Client buildClient(Context context, Looper looper, ClientSettings settings, Api.ApiOptions.NoOptions options,
                                      GoogleApiClient.ConnectionCallbacks callbacks, GoogleApiClient.OnConnectionFailedListener failed) {
            return (Api.Client) Proxy.newProxyInstance(Api.Client.class.getClassLoader(), new Class<?>[]{Api.Client.class},
                    (proxy, method, args) -> {
                        switch (method.getName()) {
                            case "getMinApkVersion":
                                return GoogleApiAvailabilityLight.GOOGLE_PLAY_SERVICES_VERSION_CODE;
                            case "requiresGooglePlayServices":
                                return true;
                            case "getScopesForConnectionlessNonSignIn":
                                return Collections.<Object>emptySet();
                            case "getAvailableFeatures":
                            case "getRequiredFeatures":
                                return new Feature[0];
                            case "hashCode":
                                return System.identityHashCode(proxy);
                            case "equals":
                                return proxy == args[0];
                            case "toString":
                                return "LocationServices.API client (Google Play services unavailable)";
                            default:
                                Class<?> type = method.getReturnType();
                                return type == boolean.class ? Boolean.FALSE : type == int.class ? 0 : null;
                        }
                    });
        }
    }
}
