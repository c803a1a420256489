/*
 * Decodes a Google encoded polyline string into map points. Each value is a delta from the
 * previous point, so lat and lng accumulate across the loop.
 */
package com.beldevia.whitelabel.util;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class DecoderUtil {
    // Decodes an encoded polyline; values are lat/lng * 1E5, latitude first.
    public List<LatLng> decodePoly(String encoded) {
        List<LatLng> latLngPath = new ArrayList<>();
        int index = 0, len = encoded.length();
        int lat = 0, lng = 0;

        while (index < len) {
            int b, shift = 0, result = 0;
            do {
                // Each character minus 63 carries 5 data bits. A value of 32 or more means another
                // chunk follows, and input that ends mid-value makes charAt throw.
                b = encoded.charAt(index++) - 63;
                result |= (b & 31) << shift;
                shift += 5;

            } while (b >= 32);

            // The low bit marks a negative delta stored inverted: result 3 gives ~1 = -2, and
            // result 4 gives 2.
            int dlat = ((result & 1) != 0 ? ~(result >> 1) : (result >> 1));
            lat += dlat;
            shift = 0;
            result = 0;
            do {
                b = encoded.charAt(index++) - 63;
                result |= (b & 31) << shift;
                shift += 5;

            } while (b >= 32);

            int dlng = ((result & 1) != 0 ? ~(result >> 1) : (result >> 1));
            lng += dlng;
            LatLng latLng = new LatLng(((double) lat / 1e5), ((double) lng / 1e5));
            latLngPath.add(latLng);
        }
        return latLngPath;
    }
}
