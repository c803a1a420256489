/*
 * Turns Android connectivity broadcasts into ConnectionModel values for observers. A receiver is
 * registered for CONNECTIVITY_ACTION while the LiveData has active observers, then unregistered
 * and dropped when it loses them, and rebuilt on the next activation. Each broadcast carrying
 * extras posts a model: WIFI_DATA or MOBILE_DATA with true when connected or connecting, or 0 with
 * false when not.
 */
package com.beldevia.whitelabel.viewModels;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.lifecycle.LiveData;

import com.beldevia.whitelabel.models.ConnectionModel;

public class NetworkLiveData extends LiveData<ConnectionModel> {

    private final Context context;
    /**
     * Values for ConnectionModel's first argument; 0 is posted when there is no connection.
     */
    public static final int WIFI_DATA = 1;
    public static final int MOBILE_DATA = 2;
    private NetworkBroadcastReceiver networkReceiver;

    public NetworkLiveData(Context context) {
        super();
        this.context = context;
        this.networkReceiver = new NetworkBroadcastReceiver();
    }

    @Override
    protected void onActive() {
        super.onActive();
        // the receiver is dropped when going inactive, so recreate it on reactivation
        if (networkReceiver == null) {
            networkReceiver = new NetworkBroadcastReceiver();
        }
        final IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        register(context, intentFilter);
    }

    /**
     * Does nothing while networkReceiver is null, the state between unregisterInternal and the
     * next onActive.
     */
    public void register(Context context, IntentFilter intentFilter) {
        if (networkReceiver != null) {
            context.registerReceiver(networkReceiver, intentFilter);
        }
    }

    @Override
    protected void onInactive() {
        super.onInactive();
        unregisterInternal();
    }

    private void unregisterInternal() {
        // Nulling the field after unregistering stops a second call from unregistering the same
        // receiver again, which would throw IllegalArgumentException.
        if (networkReceiver != null) {
            context.unregisterReceiver(networkReceiver);
            networkReceiver = null;
        }
    }

    private class NetworkBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            // Broadcasts without extras are ignored and post nothing.
            if (intent.getExtras() != null) {
                NetworkInfo info = (NetworkInfo)
                        intent.getExtras().get(ConnectivityManager.EXTRA_NETWORK_INFO);

                // isConnectedOrConnecting also counts a network that is still being set up as
                // available.
                boolean isInternetAvailable = info != null && info.isConnectedOrConnecting();
                if (isInternetAvailable) {
                    // Only mobile and Wi-Fi post here; a connected network of any other type
                    // leaves the last value unchanged.
                    switch(info.getType()) {
                        case ConnectivityManager.TYPE_MOBILE:
                            // postValue hands the value to the main thread; if several broadcasts
                            // arrive before it runs, observers see only the last one.
                            postValue(new ConnectionModel(MOBILE_DATA, true));
                            break;
                        case ConnectivityManager.TYPE_WIFI:
                            postValue(new ConnectionModel(WIFI_DATA, true));
                            break;
                    }
                } else {
                    postValue(new ConnectionModel(0, false));
                }
            }
        }
    }
}
