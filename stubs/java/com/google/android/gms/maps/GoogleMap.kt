package com.google.android.gms.maps

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import kotlin.math.roundToInt

/*
 * Stand-in for play-services-maps' GoogleMap, the map a SupportMapFragment hands to getMapAsync (the served
 * one needs Google Play services to draw, which this host lacks). It draws on a plain view: a map-coloured
 * background (no tiles) and each marker as an ImageView of its icon at the point the camera projects it
 * to; tapping a marker centres the camera on it, as a map does by default. Public are only the members the
 * app calls: clear, moveCamera, addMarker.
 */
class GoogleMap internal constructor(private val view: MapLayout) {
    internal var cameraPosition: CameraPosition = CameraPosition(LatLng(0.0, 0.0), 0f, 0f, 0f)
        private set

    init {
        view.map = this
    }

    fun clear() {
        view.markers.clear()
        view.refresh()
    }

    fun moveCamera(update: CameraUpdate) {
        cameraPosition = update.applyTo(cameraPosition, view.width, view.height, view.resources.displayMetrics.density)
        view.requestLayout()
    }

    fun addMarker(options: MarkerOptions): Marker? {
        requireNotNull(options.position) { "latlng cannot be null - a position is required." }
        val marker = Marker(options) { view.refresh() }
        view.markers += marker
        view.refresh()
        return marker
    }

    internal fun projection(): Projection =
        Projection(cameraPosition, view.width, view.height, view.resources.displayMetrics.density)
}

/** The view a stand-in GoogleMap draws on: one ImageView per marker, placed by the camera's projection. */
@SuppressLint("ViewConstructor")
internal class MapLayout(context: Context) : FrameLayout(context) {
    lateinit var map: GoogleMap
    val markers = mutableListOf<Marker>()

    init {
        setBackgroundColor(Color.rgb(0xE8, 0xEA, 0xED))
    }

    /** Rebuilds the marker views (after a marker is added, changed or cleared). */
    fun refresh() {
        removeAllViews()
        for (marker in markers) {
            addView(ImageView(context).apply {
                setImageDrawable(BitmapDescriptorFactory.drawable(marker.iconDescriptor, context) ?: defaultIcon())
                contentDescription = marker.title
                z = marker.zIndex
                tag = marker
                setOnClickListener { map.moveCamera(CameraUpdateFactory.newLatLngZoom(marker.position, map.cameraPosition.zoom)) }
            }, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        }
        requestLayout()
    }

    private fun defaultIcon() = GradientDrawable().apply {
        shape = GradientDrawable.OVAL
        setColor(Color.rgb(0xEA, 0x43, 0x35))
        setStroke((2 * resources.displayMetrics.density).roundToInt(), Color.WHITE)
        val size = (24 * resources.displayMetrics.density).roundToInt()
        setSize(size, size)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        val projection = map.projection()
        for (i in 0 until childCount) {
            val child: View = getChildAt(i)
            val marker = child.tag as Marker
            val (x, y) = projection.toScreen(marker.position)
            val l = (x - marker.anchorU * child.measuredWidth).roundToInt()
            val t = (y - marker.anchorV * child.measuredHeight).roundToInt()
            child.layout(l, t, l + child.measuredWidth, t + child.measuredHeight)
        }
    }
}
