/*
 * Applies fixed zone styling to map polygons: a thin, solid outline at full opacity and a mostly
 * transparent fill in the caller's colours.
 */
package com.beldevia.whitelabel.util;

import androidx.core.graphics.ColorUtils;

import com.google.android.gms.maps.model.Dash;
import com.google.android.gms.maps.model.Dot;
import com.google.android.gms.maps.model.Gap;
import com.google.android.gms.maps.model.PatternItem;
import com.google.android.gms.maps.model.Polygon;

import java.util.Arrays;
import java.util.List;

public class MapUtil {

    private static final int PATTERN_DASH_LENGTH_PX = 20;
    private static final int PATTERN_GAP_LENGTH_PX = 20;

    private static final int POLYGON_STROKE_WIDTH_PX = 2;    // fence stroke

    private static final PatternItem DASH = new Dash(PATTERN_DASH_LENGTH_PX);
    private static final PatternItem DOT = new Dot();
    private static final PatternItem GAP = new Gap(PATTERN_GAP_LENGTH_PX);

    /**
     * Stroke patterns built from 20 px dashes and gaps. stylePolygon sets the stroke pattern to
     * null, which draws a solid line.
     */
    private static final List<PatternItem> PATTERN_POLYGON_ALPHA = Arrays.asList(GAP, DASH);
    private static final List<PatternItem> PATTERN_POLYGON_BETA = Arrays.asList(DOT, GAP, DASH, GAP);

    /**
     * Style the given polygon.
     */
    public static void stylePolygon(Polygon polygon, int polygonStrokeColor, int polygonFillColor) {
        polygon.setStrokePattern(null);
        polygon.setStrokeWidth(POLYGON_STROKE_WIDTH_PX);
        // setAlphaComponent replaces only the alpha byte. 255 makes the stroke fully opaque
        // whatever alpha the caller passed, and 51 makes the fill 51/255, about 20% opaque.
        polygon.setStrokeColor(ColorUtils.setAlphaComponent(polygonStrokeColor, 255));
        polygon.setFillColor(ColorUtils.setAlphaComponent(polygonFillColor, 51));
    }

}
