package com.google.maps.android.compose

/*
 * Stand-in for maps-compose's MapsComposeExperimentalApi (maps-compose is replaced whole; see GoogleMap): the
 * opt-in marker the app's compose/Clustering opts in to. No stand-in API requires it.
 */
@RequiresOptIn(level = RequiresOptIn.Level.WARNING)
@Retention(AnnotationRetention.BINARY)
annotation class MapsComposeExperimentalApi
