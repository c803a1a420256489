package com.google.maps.android.compose

/*
 * Stand-in for maps-compose's MapUiSettings (maps-compose is replaced whole; see CameraPositionState): the
 * settings the app sets. The stand-in map draws no compass, location button or zoom controls, so these
 * are only kept.
 */
class MapUiSettings(
    val compassEnabled: Boolean = true,
    val myLocationButtonEnabled: Boolean = true,
    val zoomControlsEnabled: Boolean = true,
)
