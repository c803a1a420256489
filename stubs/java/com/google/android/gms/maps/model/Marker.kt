package com.google.android.gms.maps.model

/*
 * Stand-in for play-services-maps' Marker (the served one is a handle on a marker that Google Play
 * services draws; this host has none). It holds what the stand-in GoogleMap draws: position, icon,
 * anchor, title and z-index. Public are only the members the app calls (setIcon, zIndex).
 */
class Marker internal constructor(options: MarkerOptions, private val changed: () -> Unit) {
    internal val position: LatLng = options.position
    internal val anchorU: Float = options.anchorU
    internal val anchorV: Float = options.anchorV
    internal val title: String? = options.title
    internal var iconDescriptor: BitmapDescriptor? = options.icon
        private set

    var zIndex: Float = options.zIndex
        set(value) {
            field = value
            changed()
        }

    fun setIcon(icon: BitmapDescriptor?) {
        iconDescriptor = icon
        changed()
    }
}
