package com.google.android.instantapps;

import android.content.Context;

/**
 * Stand-in for Google's Instant Apps check (com.google.android.instantapps:instantapps is not
 * served here). Stripe's payment controller asks it on creation; the app is always installed, never
 * an instant app.
 */
public final class InstantApps {

    private InstantApps() {
    }

    public static boolean isInstantApp(Context context) {
        return false;
    }
}
