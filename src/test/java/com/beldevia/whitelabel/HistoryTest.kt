/*
 * Tests the ride history list and a ride's detail page. openHistory starts the backend, signs in
 * and opens RideHistoryFragment inside GenericActivity, then returns its RecyclerView. ride
 * creates finished rides through RideViewModel, waiting on its state LiveData after each start and
 * end. pullToRefresh makes the open list load those rides. The tests then check paging by ten, the
 * adapter's change notifications, the detail page's map markers and report link, and the empty
 * state.
 */
package com.beldevia.whitelabel

import android.content.Intent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.beldevia.whitelabel.activities.GenericActivity
import com.beldevia.whitelabel.data.EndType
import com.beldevia.whitelabel.data.RideType
import com.beldevia.whitelabel.fragments.RideHistoryFragment
import com.beldevia.whitelabel.viewModels.RideViewModel
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Ride history (pages of 10, pull to refresh, empty state) and a ride's detail page. */
@RunWith(RobolectricTestRunner::class)
class HistoryTest {
    private val device = Device()
    /**
     * The ride() calls use these coordinates to start and end rides, and the marker check expects
     * them back in the same order.
     */
    private val start = listOf(37.4225, -122.0835)
    private val end = listOf(37.4240, -122.0820)

    @After
    fun stopStandIn() = StandIn.stop()

    /** Finished rides on the stand-in, started and ended through the app's RideViewModel as the app calls it. */
    private fun ride(times: Int) {
        val rides = RideViewModel()
        // state is reset to 0 before each call and the wait looks for 1, so a 1 left over from the
        // previous call cannot end the wait early.
        var state = 0
        rides.state.observeForever { state = it }
        repeat(times) {
            state = 0
            rides.startRide(App.instance, "100001", start, false, RideType.SINGLE_RIDE)
            device.until("the ride start") { state == 1 }
            state = 0
            // endRide needs the ride that was just started, so it is read from userManager only
            // after the start has finished.
            val ride = App.instance.userManager.ride
            rides.endRide(end, ride.id, null, false, "", EndType.SINGLE_RIDE_END.type, ride)
            device.until("the ride end") { state == 1 }
        }
    }

    /** The history as the drawer's "Ride history" opens it; returns its list. */
    private fun openHistory(): RecyclerView {
        StandIn.start("START_BALANCE=100")
        device.signIn()
        device.start(GenericActivity::class.java, Intent(App.instance, GenericActivity::class.java)
            .putExtra(GenericActivity.EXTRA_FRAGMENT, RideHistoryFragment::class.java.name))
        return device.view(R.id.recycler_view)
    }

    /** A finger pulls the list down. Robolectric never calls View.onAnimationEnd, which ends the spinner's move. */
    private fun pullToRefresh() {
        val layout = device.view<SwipeRefreshLayout>(R.id.refresh_layout)
        // A drag at x=100 from y=0 down to y=800, with an intermediate move at 100, dispatched
        // straight to the layout.
        for ((action, y) in listOf(MotionEvent.ACTION_DOWN to 0f, MotionEvent.ACTION_MOVE to 100f, MotionEvent.ACTION_MOVE to 800f, MotionEvent.ACTION_UP to 800f)) {
            layout.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 100f, y, 0))
        }
        device.run(3)
        // mCircleView is a private field of SwipeRefreshLayout, so if the library renames it this
        // lookup throws NoSuchFieldException.
        val spinner = SwipeRefreshLayout::class.java.getDeclaredField("mCircleView").apply { isAccessible = true }.get(layout)
        View::class.java.getDeclaredMethod("onAnimationEnd").apply { isAccessible = true }.invoke(spinner)
    }

    @Test
    fun historyPagesByTenAndOpensARideWithItsMapAndReportLinks() {
        val list = openHistory()
        // 11 rides is one more than a page of 10, so the second page holds exactly one ride.
        ride(11)
        pullToRefresh()
        device.until("the first page") { list.adapter!!.itemCount == 10 }
        // The rows the list is told of, as RecyclerView counts them, must add up to the adapter's.
        var told = 10
        var loadingRowGone = false
        list.adapter!!.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() { told = list.adapter!!.itemCount }
            override fun onItemRangeInserted(start: Int, count: Int) { told += count }
            override fun onItemRangeRemoved(start: Int, count: Int) { told -= count; loadingRowGone = true }
        })
        // Scrolls far past the end so that the list asks for the next page.
        list.scrollBy(0, 10000)
        // A removal is taken as the loading row leaving, which means the second page has arrived.
        device.until("the second page") { loadingRowGone }
        assertEquals(11, list.adapter!!.itemCount)
        assertEquals(11, told)

        device.tap("Scooter 1")
        device.untilText("Ride complete")
        // The distance follows from start and end: 0.0015° of latitude is about 167 m and 0.0015°
        // of longitude at 37.42° is about 133 m, and √(167² + 133²) ≈ 213 m, hence 0.21 KM.
        assertTrue(device.texts().toString(), device.texts().containsAll(listOf("$ 1.25", "0.21 KM  ∙ ")))
        // Each child of the map's first child group is tagged with its Marker; the positions must
        // equal start and then end.
        val map = device.view<ViewGroup>(R.id.google_map).getChildAt(0) as ViewGroup
        assertEquals(listOf(LatLng(start[0], start[1]), LatLng(end[0], end[1])), map.children.map { (it.tag as Marker).position }.toList())

        device.tap("Broken vehicle")
        device.untilText("Brakes")
        // The report page must show the code of the vehicle that was ridden.
        assertTrue(device.texts().contains("100001"))
    }

    @Test
    fun emptyHistoryShowsNoRidesAndAnEmptyLastPageKeepsTheRows() {
        val list = openHistory()
        // The empty state must show before any ride exists.
        device.untilText("No rides yet")
        // Exactly 10 rides fill the first page, so the second page comes back empty.
        ride(10)
        pullToRefresh()
        device.until("the rides") { list.adapter!!.itemCount == 10 }
        list.scrollBy(0, 10000)
        device.run(1) // the second page is asked for, under a loading row
        // Once the empty page arrives, the loading row goes and the count is back to 10.
        device.until("the empty second page") { list.adapter!!.itemCount == 10 }
        // Extra frames make sure that nothing later replaces the 10 rows with the empty state.
        device.run(5)
        assertEquals(10, list.adapter!!.itemCount)
        assertFalse(device.texts().contains("No rides yet"))
    }
}
