/*
 * Loads font files from the app's assets and caches one Typeface per asset path. getAppFont and
 * getFeatureFont build a path under fonts/ and pass it to getFontByPath, which fills the shared
 * map that getFontName searches in reverse. The single instance is created on the first call to
 * getInstance.
 */
package com.beldevia.whitelabel.util;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

public class FontCacheHelper {
    public static final String DEFAULT_FONT_NAME = "SFProText-Regular.ttf";
    private static final String APP_FONT_PATH = "fonts/";
    /**
     * This is the same prefix as APP_FONT_PATH, so an app font and a feature font with the same
     * file name share one cache entry.
     */
    private static final String FEATURE_FONT_PATH = "fonts/";
    private static FontCacheHelper fontCacheHelper;

    private final Map<String, Typeface> fontMap = new HashMap<>();

    public static FontCacheHelper getInstance() {
        if (fontCacheHelper == null) {
            fontCacheHelper = new FontCacheHelper();
        }

        return fontCacheHelper;
    }

    public Typeface getAppFont(final Context context, final String fontfileName) {
        return getFontByPath(context, getAppFontFilePath(fontfileName));
    }

    public Typeface getFeatureFont(final Context context, final String fontName) {
        return getFontByPath(context, getFeatureFontFilePath(fontName));
    }

    public Typeface getFontByPath(final Context context, final String filePath) {
        Typeface typeface;
        if (fontMap.containsKey(filePath)) {
            typeface = fontMap.get(filePath);
        } else {
            // An empty path gets Typeface.DEFAULT without touching the assets, and a null from
            // createFromAsset falls back to the same default.
            if (filePath.isEmpty()) {
                typeface = Typeface.DEFAULT;
            } else {
                typeface = Typeface.createFromAsset(context.getAssets(), filePath);

                if (typeface == null) {
                    typeface = Typeface.DEFAULT;
                }
            }
        }

        // This also runs on cache hits, storing the value that is already there.
        fontMap.put(filePath, typeface);
        return typeface;
    }

    public String getDefaultFontFilePath() {
        return APP_FONT_PATH + getFontPath(null);
    }

    private String getAppFontFilePath(final String fileName) {
        return APP_FONT_PATH + fileName;
    }

    private String getFeatureFontFilePath(final String fileName) {
        return FEATURE_FONT_PATH + fileName;
    }

    public String getFontName(final Typeface typeface) {
        for (Map.Entry<String, Typeface> entry : fontMap.entrySet()) {
            final Typeface currentTypeFace = entry.getValue();

            // Several paths can map to the same Typeface, for example two fallbacks to DEFAULT,
            // and the key returned then depends on HashMap order. If nothing matches, an empty
            // string is returned.
            if (currentTypeFace.equals(typeface)) {
                return entry.getKey();
            }

        }
        return "";
    }

    public static String getFontPath(String weight) {

        String fontPath = DEFAULT_FONT_NAME;

        if (weight == null) {
            return fontPath;
        }

        // Matching ignores case, so "Bold" and "BOLD" both pick the bold file. Any other weight,
        // like null, gets the regular file.
        if (weight.equalsIgnoreCase("bold")) {
            fontPath = "SFProText-Bold.ttf";
        } else if (weight.equalsIgnoreCase("medium")) {
            fontPath = "SFProText-Medium.ttf";
        }

        return fontPath;
    }
}
