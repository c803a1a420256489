package com.beldevia.whitelabel.helpers;

import android.os.Bundle;

import com.beldevia.whitelabel.activities.AppActivity;

/**
 * Restarts an activity so a changed setting (such as the distance unit) is applied to all of its
 * views.
 */
public class ThemeHelper {

    private ThemeHelper() {
    }

    /**
     * Recreates the activity. Extras, when given, are added to its intent first, so the recreated
     * activity reads them. A null or finishing activity is left alone.
     */
    public static void handleActivityRestart(AppActivity activity, Bundle extras) {
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        if (extras != null) {
            activity.getIntent().putExtras(extras);
        }
        activity.recreate();
    }
}
