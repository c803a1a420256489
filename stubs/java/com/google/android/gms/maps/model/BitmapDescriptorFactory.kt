package com.google.android.gms.maps.model

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import com.google.android.gms.dynamic.ObjectWrapper
import java.util.Collections
import java.util.WeakHashMap

/*
 * Stand-in for play-services-maps' BitmapDescriptorFactory: the served one throws "IBitmapDescriptorFactory
 * is not initialized" until Google Play services has initialised the maps, which never happens on this
 * host. These make the served BitmapDescriptor (kept: MarkerOptions holds it) and remember which bitmap or
 * drawable resource each stands for, so that the stand-in maps can draw it. Only the factories the app
 * calls are here.
 */
object BitmapDescriptorFactory {
    private val images: MutableMap<BitmapDescriptor, Any> = Collections.synchronizedMap(WeakHashMap())

    @JvmStatic
    fun fromBitmap(image: Bitmap): BitmapDescriptor = describe(image)

    @JvmStatic
    fun fromResource(resourceId: Int): BitmapDescriptor = describe(resourceId)

    private fun describe(image: Any): BitmapDescriptor =
        BitmapDescriptor(ObjectWrapper.wrap(image)).also { images[it] = image }

    /** The image a descriptor made here stands for, or null (no descriptor, or one made elsewhere). */
    internal fun drawable(descriptor: BitmapDescriptor?, context: Context): Drawable? =
        when (val image = descriptor?.let { images[it] }) {
            is Bitmap -> BitmapDrawable(context.resources, image)
            is Int -> ContextCompat.getDrawable(context, image)
            else -> null
        }
}
