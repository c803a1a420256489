package com.beldevia.whitelabel.helpers;

import android.os.Bundle;

import java.io.Serializable;

/**
 * Chained building of a Bundle, e.g. for fragment arguments:
 * {@code new BundleBuilder().putInt("REPORT_TYPE", 5).putString("VEHICLE_CODE", code).toBundle()}.
 */
public class BundleBuilder {

    private final Bundle bundle = new Bundle();

    public BundleBuilder() {
    }

    public BundleBuilder putString(String key, String value) {
        bundle.putString(key, value);
        return this;
    }

    public BundleBuilder putInt(String key, int value) {
        bundle.putInt(key, value);
        return this;
    }

    public BundleBuilder putBoolean(String key, boolean value) {
        bundle.putBoolean(key, value);
        return this;
    }

    public BundleBuilder putSerializable(String key, Serializable value) {
        bundle.putSerializable(key, value);
        return this;
    }

    /**
     * The Bundle built so far. Later puts keep writing into the same Bundle.
     */
    public Bundle toBundle() {
        return bundle;
    }
}
