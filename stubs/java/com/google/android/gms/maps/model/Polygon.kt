package com.google.android.gms.maps.model

/*
 * Stand-in for play-services-maps' Polygon (the served one is a handle on a shape that Google Play services
 * draws; this host has none). The compose stand-in's Polygon hands one to its onClick; it holds the
 * shape's points and style. Public are only the members the app calls: strokeColor (read in onClick),
 * and the setters util/MapUtil uses.
 */
class Polygon internal constructor(
    internal var points: List<LatLng>,
    var strokeColor: Int,
    var fillColor: Int,
    var strokeWidth: Float,
) {
    internal var strokePattern: List<PatternItem>? = null
        private set

    fun setStrokePattern(pattern: List<PatternItem>?) {
        strokePattern = pattern
    }
}
