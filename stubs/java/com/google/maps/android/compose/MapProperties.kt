package com.google.maps.android.compose

import com.google.android.gms.maps.model.MapStyleOptions

/*
 * Stand-in for maps-compose's MapProperties (maps-compose is replaced whole; see CameraPositionState): the
 * properties the app sets. The stand-in map has no tiles to style nor a location layer, so only
 * maxZoomPreference changes what it does (the camera's zoom stops there).
 */
class MapProperties(
    val isMyLocationEnabled: Boolean = false,
    val mapStyleOptions: MapStyleOptions? = null,
    val maxZoomPreference: Float = 21f,
)
