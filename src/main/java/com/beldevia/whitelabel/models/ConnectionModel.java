package com.beldevia.whitelabel.models;

/**
 * A connectivity change posted by NetworkLiveData: type is its WIFI_DATA or MOBILE_DATA constant,
 * or 0 with isConnected false when the connection is lost.
 */
public class ConnectionModel {
    private final int type;
    private final boolean isConnected;

    public ConnectionModel(int type, boolean isConnected) {
        this.type = type;
        this.isConnected = isConnected;
    }

    public int getType() {
        return type;
    }

    public boolean getIsConnected() {
        return isConnected;
    }
}
