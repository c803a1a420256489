/*
 * Maps each brand constant to a key string with mixed casing, so compare exactly.
 */
package com.beldevia.whitelabel.data

enum class AppKey(val key: String) {
    ANIV("Aniv"),
    YEREVAN_RIDE("YerevanRide"),
    ATUAR("ATUAR"),
    E_FLOATER("eFloater"),
    YO_MOVE("YoMove"),
    BADDEL_GO("BaddelGo"),
    STEED("STEED"),
    CAIRO_BIKE("CairoBike")
}
