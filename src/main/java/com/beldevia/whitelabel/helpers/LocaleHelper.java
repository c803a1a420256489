package com.beldevia.whitelabel.helpers;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Build;
import android.os.LocaleList;

import com.beldevia.whitelabel.core.StorageService;

import java.util.Locale;

/**
 * Applies the app language to a context, and keeps the partnership pop-up's counters in the app's
 * preferences (the StorageService store).
 */
public class LocaleHelper {

    private static final String KEY_PARTNERSHIP_POPUP_CLOSE_COUNT = "partnership_popup_close_count";
    private static final String KEY_PARTNERSHIP_POPUP_LAST_SEEN = "partnership_popup_last_seen_timestamp";

    private LocaleHelper() {
    }

    /**
     * Returns a context whose resources use the language (for example "hy"), and makes that
     * locale the process default. A null or empty language keeps the current default locale.
     */
    public static Context setLocale(Context context, String language) {
        Locale locale = language == null || language.isEmpty() ? Locale.getDefault() : new Locale(language);
        Locale.setDefault(locale);

        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(locale);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            configuration.setLocales(new LocaleList(locale));
        }
        configuration.setLayoutDirection(locale);
        return context.createConfigurationContext(configuration);
    }

    private static int getPartnershipPopupCloseCount(Context context) {
        return preferences(context).getInt(KEY_PARTNERSHIP_POPUP_CLOSE_COUNT, 0);
    }

    public static void setPartnershipPopupCloseCount(Context context, int count) {
        preferences(context).edit().putInt(KEY_PARTNERSHIP_POPUP_CLOSE_COUNT, count).apply();
    }

    public static void increasePartnershipPopupCloseCount(Context context) {
        setPartnershipPopupCloseCount(context, getPartnershipPopupCloseCount(context) + 1);
    }

    /**
     * Stores the current time, in milliseconds since the epoch.
     */
    public static void setPartnershipPopupLastSeenTimestamp(Context context) {
        preferences(context).edit().putLong(KEY_PARTNERSHIP_POPUP_LAST_SEEN, System.currentTimeMillis()).apply();
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(StorageService.PREFERENCES, Context.MODE_PRIVATE);
    }
}
