package com.beldevia.whitelabel.activities

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Polyline
import com.beldevia.whitelabel.R
import com.beldevia.whitelabel.core.UserManager
import com.beldevia.whitelabel.fragments.HelpAndSupportFragment
import com.beldevia.whitelabel.fragments.PhoneRegistrationFragment
import com.beldevia.whitelabel.fragments.ReportAProblemFragment
import com.beldevia.whitelabel.fragments.RideHistoryFragment
import com.beldevia.whitelabel.fragments.SettingsFragment
import com.beldevia.whitelabel.fragments.WalletFragment
import com.beldevia.whitelabel.interfaces.IVehicleDialogActionsListener
import com.beldevia.whitelabel.interfaces.RouteListener
import com.beldevia.whitelabel.listeners.ReserveListener
import com.beldevia.whitelabel.models.MapZoneModel
import com.beldevia.whitelabel.models.Ride
import com.beldevia.whitelabel.models.Vehicle
import com.beldevia.whitelabel.util.Util
import dagger.hilt.android.AndroidEntryPoint
import timber.log.Timber

@AndroidEntryPoint
class HomeActivity : BaseActivity<HomeActivityViewModel, ActivityHomeBinding>(),
    UserManager.Listener, ReserveListener, IVehicleDialogActionsListener,
    GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, RouteListener,
    View.OnClickListener {

    private lateinit var menuAdabter: MenuAdapter
    private var polylineOfRout: Polyline? = null

    override fun onVehicleReserve(vehicle: Vehicle) {

        // Unauthenticated users are sent to phone registration instead of seeing the reserve
        // dialog.
        if (getApp().userManager.isAuthenticated) {
            Util.showReserveDialog(this, this, vehicle)
        } else {
            navigate(PhoneRegistrationFragment::class.java)
        }
    }

    /**
     * The Google API client callbacks only log the connection state.
     */
    override fun onConnected(bundle: Bundle?) {
        Timber.i("Connected")
    }

    override fun onConnectionSuspended(cause: Int) {
        Timber.i("Suspended")
    }

    override fun onConnectionFailed(connectionResult: ConnectionResult) {
        Timber.e("Failed")
    }

    override fun showRoute(vehicle: Vehicle) {
        showLoadingDialog()
        viewModel.getCurrentLocation()
        // A route is requested only when a current location is available; the location is sent as
        // "latitude,longitude", for example "52.23,21.01".
        viewModel.currentLocation.value?.let {
            val latLng = "${it.latitude},${it.longitude}"
            viewModel.userViewModel.getRoute(latLng, vehicle.id)
            viewModel.observeRout()
        }
    }

    override fun removeRoute() {
        // The drawn polyline is removed only while the view model still holds a route.
        viewModel.rout?.let {
            polylineOfRout?.remove()
        }
    }

    override fun removeService() {
    }

    override fun onClick(view: View) {
        val titleOfmenuItem = view.findViewById<TextView>(R.id.menu_item_title)
        val intent = Intent(Intent.ACTION_VIEW)
        // Taps are handled only while the drawer is open; otherwise the click does nothing.
        if (binding.drawerLayout.isOpen) {
            when {
                // Entries are matched by their displayed title against menuItems by position, so
                // reordering or retitling menuItems changes which screen each tap opens.
                viewModel.menuItems[0].title == titleOfmenuItem.text.toString() -> {
                    // Wallet, ride history, how-to-ride and report-a-problem require an
                    // authenticated user; otherwise phone registration opens instead.
                    if (getApp().userManager.isAuthenticated)
                        navigate(WalletFragment::class.java)
                    else
                        navigate(PhoneRegistrationFragment::class.java)
                }

                viewModel.menuItems[1].title == titleOfmenuItem.text.toString() -> {
                    if (getApp().userManager.isAuthenticated)
                        navigate(RideHistoryFragment::class.java)
                    else
                        navigate(PhoneRegistrationFragment::class.java)
                }

                viewModel.menuItems[2].title == titleOfmenuItem.text.toString() -> {
                    if (!getApp().userManager.isAuthenticated) {
                        navigate(PhoneRegistrationFragment::class.java)
                    } else {
                        getApp().logContentView("how_to_ride")
                        navigate(HowToRideActivity::class.java)
                        // This activity is finished after launching HowToRideActivity, so back
                        // does not return here.
                        finish()
                    }
                }

                // Settings and help open whether or not the user is authenticated.
                viewModel.menuItems[3].title == titleOfmenuItem.text.toString() -> navigate(
                    fragment = SettingsFragment::class.java
                )

                viewModel.menuItems[4].title == titleOfmenuItem.text.toString() -> navigate(
                    HelpAndSupportFragment::class.java
                )

                viewModel.menuItems[5].title == titleOfmenuItem.text.toString() -> {
                    if (!getApp().userManager.isAuthenticated) {
                        navigate(PhoneRegistrationFragment::class.java)
                    } else {
                        navigate(ReportAProblemFragment::class.java)
                    }
                }

                // Menu entries 6, 7 and 8 open the fleet's leftMenuIcons URLs at positions 0, 1
                // and 2 in an external viewer.
                viewModel.menuItems[6].title == titleOfmenuItem.text.toString() -> {
                    intent.data =
                        Uri.parse(getApp().userManager.profile.defaultFleet.leftMenuIcons?.get(0)?.url)
                    startActivity(intent)
                }

                viewModel.menuItems[7].title == titleOfmenuItem.text.toString() -> {
                    intent.data =
                        Uri.parse(getApp().userManager.profile.defaultFleet.leftMenuIcons?.get(1)?.url)
                    startActivity(intent)
                }

                viewModel.menuItems[8].title == titleOfmenuItem.text.toString() -> {
                    intent.data =
                        Uri.parse(getApp().userManager.profile.defaultFleet.leftMenuIcons?.get(2)?.url)
                    startActivity(intent)
                }
            }
        }
    }

    fun readLatLng(state: State<LatLng>): LatLng? = state.value

    fun readMapZones(state: State<List<MapZoneModel>>): List<MapZoneModel> = state.value

    fun readText(state: State<String>): String? = state.value

    fun readRides(state: State<List<Ride>>): List<Ride>? = state.value

    fun readFlag(state: State<Boolean>): Boolean? = state.value

    private fun readEnabled(state: State<Boolean>): Boolean? = state.value

    private fun readStatus(state: State<String?>): String? = state.value

    fun setLeaveReviewView(state: MutableState<View?>, value: View?) {
        state.value = value
    }

    fun setRideDetailId(state: MutableState<Long?>, value: Long?) {
        state.value = value
    }

    fun setGroupRideId(state: MutableState<Long?>, value: Long?) {
        state.value = value
    }

    companion object {
        /**
         * These bundle keys must match the keys read by the receiving screen; groupId defaults to
         * an empty string when omitted.
         */
        fun createArgs(number: String?, unlockByCode: Boolean, rideType: String, groupId: String = "") =
            Bundle().apply {
                putString("extra_qr_code", number)
                putBoolean("extra_qr_by_code", unlockByCode)
                putString("RIDE_TYPE", rideType)
                putString("GROUP_ID", groupId)
            }
    }
}
