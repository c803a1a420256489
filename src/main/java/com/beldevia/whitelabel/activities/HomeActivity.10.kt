package com.beldevia.whitelabel.activities

import android.Manifest
import android.app.Dialog
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import com.google.android.gms.common.api.GoogleApiClient
import com.beldevia.whitelabel.R
import com.beldevia.whitelabel.core.UserManager
import com.beldevia.whitelabel.data.EndType
import com.beldevia.whitelabel.fragments.MembershipFragment
import com.beldevia.whitelabel.fragments.PhoneRegistrationFragment
import com.beldevia.whitelabel.fragments.ReportAProblemFragment
import com.beldevia.whitelabel.interfaces.IVehicleDialogActionsListener
import com.beldevia.whitelabel.interfaces.RouteListener
import com.beldevia.whitelabel.listeners.ReserveListener
import com.beldevia.whitelabel.models.Ride
import com.beldevia.whitelabel.models.Vehicle
import com.beldevia.whitelabel.util.Util
import com.beldevia.whitelabel.viewModels.HomeActivityViewModel
import com.beldevia.whitelabel.views.VButton
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class HomeActivity : themedActivity(), UserManager.Listener, ReserveListener, IVehicleDialogActionsListener,
    GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, RouteListener, View.OnClickListener {

    private var vehicle: Vehicle? = null
    private var status = 0

    private fun onClickReportProblem() {
        if (!getApp().userManager.isAuthenticated()) {
            navigate(PhoneRegistrationFragment::class.java)
        } else {
            navigate(ReportAProblemFragment::class.java)
        }
    }

    /**
     * @Feature refresh filter ------------------------------
     * */
    private fun onFilterSettingsClicked() {
        val vehicleFilters = ArrayList<String>()
        vehicleFilters.add(resources.getString(R.string.all))
        // The option list is built in a fixed order: "All", then electric (type 15), bikes (types
        // 5, 10 or 20), then tricycles (type 25). Each option is added only if the default fleet
        // has a matching type, so an option's index depends on which others are present.
        if (getApp().userManager.profile.defaultFleet.vehicleTypes?.contains(15) == true)
            vehicleFilters.add(resources.getString(R.string.only_electric))
        if (getApp().userManager.profile.defaultFleet.vehicleTypes?.let { types ->
                types.contains(5) || types.contains(10) || types.contains(20)
            } == true)
            vehicleFilters.add(resources.getString(R.string.only_bikes))
        if (getApp().userManager.profile.defaultFleet.vehicleTypes?.contains(25) == true)
            vehicleFilters.add(resources.getString(R.string.only_tricycles))
        val builder = AlertDialog.Builder(this)
        builder.setTitle(resources.getString(R.string.vehicle_type_filter))
        // Turns the current applyFilter into its index in vehicleFilters so the dialog opens with
        // it checked. A filter whose option is absent falls back to 0, "All". For example, fleet
        // types [5, 25] give [All, Only bikes, Only tricycles], and ONLY_TRICYCLES checks index 2.
        var value = 0
        if (vehicleFilters.size == 4) {
            value = when (getViewModel().applyFilter) {
                HomeActivityViewModel.Filter.ONLY_ELECTRIC -> 1
                HomeActivityViewModel.Filter.ONLY_BIKES -> 2
                HomeActivityViewModel.Filter.ONLY_TRICYCLES -> 3
                else -> 0
            }
        } else if (vehicleFilters.size == 3) {
            if (vehicleFilters.contains(resources.getString(R.string.only_electric)) &&
                vehicleFilters.contains(resources.getString(R.string.only_bikes)))
                value = when (getViewModel().applyFilter) {
                    HomeActivityViewModel.Filter.ONLY_ELECTRIC -> 1
                    HomeActivityViewModel.Filter.ONLY_BIKES -> 2
                    else -> 0
                }
            else if (vehicleFilters.contains(resources.getString(R.string.only_electric)) &&
                vehicleFilters.contains(resources.getString(R.string.only_tricycles)))
                value = when (getViewModel().applyFilter) {
                    HomeActivityViewModel.Filter.ONLY_ELECTRIC -> 1
                    HomeActivityViewModel.Filter.ONLY_TRICYCLES -> 2
                    else -> 0
                }
            else value = when (getViewModel().applyFilter) {
                HomeActivityViewModel.Filter.ONLY_BIKES -> 1
                HomeActivityViewModel.Filter.ONLY_TRICYCLES -> 2
                else -> 0
            }
        } else if (vehicleFilters.contains(resources.getString(R.string.only_electric)))
            value = when (getViewModel().applyFilter) {
                HomeActivityViewModel.Filter.ONLY_ELECTRIC -> 1
                else -> 0
            }
        else if (vehicleFilters.contains(resources.getString(R.string.only_bikes)))
            value = when (getViewModel().applyFilter) {
                HomeActivityViewModel.Filter.ONLY_BIKES -> 1
                else -> 0
            }
        else
            value = when (getViewModel().applyFilter) {
                HomeActivityViewModel.Filter.ONLY_TRICYCLES -> 1
                else -> 0
            }

        // The click handler reverses the index mapping above, and the two must stay in step. Index
        // 0, or any index with no match, becomes NON.
        builder.setSingleChoiceItems(vehicleFilters.toTypedArray(), value) { dialog: DialogInterface, which: Int ->
            if (vehicleFilters.size == 4) {
                getViewModel().applyFilter = when (which) {
                    1 -> HomeActivityViewModel.Filter.ONLY_ELECTRIC
                    2 -> HomeActivityViewModel.Filter.ONLY_BIKES
                    3 -> HomeActivityViewModel.Filter.ONLY_TRICYCLES
                    else -> HomeActivityViewModel.Filter.NON
                }
            }
            if (vehicleFilters.size == 3) {
                if (vehicleFilters.contains(resources.getString(R.string.only_electric)) &&
                    vehicleFilters.contains(resources.getString(R.string.only_bikes)))
                    getViewModel().applyFilter = when (which) {
                        1 -> HomeActivityViewModel.Filter.ONLY_ELECTRIC
                        2 -> HomeActivityViewModel.Filter.ONLY_BIKES
                        else -> HomeActivityViewModel.Filter.NON
                    }
                else if (vehicleFilters.contains(resources.getString(R.string.only_electric)) &&
                    vehicleFilters.contains(resources.getString(R.string.only_tricycles)))
                    getViewModel().applyFilter = when (which) {
                        1 -> HomeActivityViewModel.Filter.ONLY_ELECTRIC
                        2 -> HomeActivityViewModel.Filter.ONLY_TRICYCLES
                        else -> HomeActivityViewModel.Filter.NON
                    }
                else getViewModel().applyFilter = when (which) {
                    1 -> HomeActivityViewModel.Filter.ONLY_BIKES
                    2 -> HomeActivityViewModel.Filter.ONLY_TRICYCLES
                    else -> HomeActivityViewModel.Filter.NON
                }
            }
            if (vehicleFilters.size == 2)
                if (vehicleFilters.contains(resources.getString(R.string.only_electric)))
                    getViewModel().applyFilter = when (which) {
                        1 -> HomeActivityViewModel.Filter.ONLY_ELECTRIC
                        else -> HomeActivityViewModel.Filter.NON
                    }
                else if (vehicleFilters.contains(resources.getString(R.string.only_bikes)))
                    getViewModel().applyFilter = when (which) {
                        1 -> HomeActivityViewModel.Filter.ONLY_BIKES
                        else -> HomeActivityViewModel.Filter.NON
                    }
                else
                    getViewModel().applyFilter = when (which) {
                        1 -> HomeActivityViewModel.Filter.ONLY_TRICYCLES
                        else -> HomeActivityViewModel.Filter.NON
                    }

            // setupSocket runs only after applyFilter has been assigned, so it sees the newly
            // chosen filter.
            dialog.dismiss()
            getViewModel().setupSocket()
        }
        val dialog = builder.create()
        dialog.show()
    }

    private fun onClickRefresh() {
        // A refresh also clears any vehicle type filter before zones are cleared and fetched again
        // and the socket is rebuilt.
        getViewModel().applyFilter = HomeActivityViewModel.Filter.NON
        getViewModel()._isRefreshing.setValue(true)
        getViewModel().clearZones()
        getViewModel().userViewModel.getZones()
        getViewModel().setupSocket()
    }
    /**
     * @Feature refresh filter ------------------------------
     * */

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // An empty permissions array means the request was interrupted, so there is nothing to act
        // on.
        if (permissions.isEmpty())
            return
        for (i in permissions.indices) {
            val permission = permissions[i]
            if (permission == Manifest.permission.ACCESS_FINE_LOCATION) {
                // grantResults lines up index for index with permissions. Only a grant of fine
                // location sets up the socket, and a denial does nothing here.
                val granted = grantResults[i] == PackageManager.PERMISSION_GRANTED
                if (granted) getViewModel().setupSocket()
            }
        }
    }

    /**
     * Carries the whole ride as JSON together with its main fields. Missing values default to 0,
     * and the vehicle type defaults to 5. Distance is cut down to an Int, so 1234.9 is stored as
     * 1234.
     */
    private fun createBikeArgs(ride: Ride, rideId: String, endRideType: EndType): Bundle {
        val args = Bundle()
        args.putString("extra_group_ride", getApp().defaultGson.toJson(ride))
        args.putString("extra_group_ride_id", rideId)
        args.putString("extra_end_ride_type", endRideType.type)

        args.putString("extra_ride_id", ride.id)
        // A null duration is stored as 0.
        args.putLong("extra_duration", ride.duration ?: 0)
        args.putInt("extra_distance", ride.distance?.toInt() ?: 0)
        args.putInt("extra_vehicle_type", ride.vehicle?.type ?: 5)
        args.putFloat("extra_calories", ride.calories ?: 0F)
        args.putBoolean("extra_second", ride.vehicle?.secondLocker == true)
        return args
    }

    override fun onResume() {
        super.onResume()
        setupHomeScreen()
        getApp().hideSoftKeyboard()
        checkFragmentResult()
        getRemoteConfigs()
        getUserData()
    }

    private fun checkFragmentResult() {
        // The report flag is cleared only when the last ride has status 10 and no feedback yet.
        // Otherwise it stays at 1 and is checked again on the next resume.
        if(getApp().reportFragmentResult == 1){
            // A feedback value of 1 is saved for the last ride before the screen returns to its
            // initial state.
            if(getApp().userManager.profile.lastRide.status == 10 && getApp().userManager.profile.lastRide.feedback == null){
                getApp().userManager.saveFeedback(getApp().userManager.profile.lastRide.id, 1)
                getViewModel().setInitialState()
                getApp().reportFragmentResult = 0
            }
        }
    }
    private fun ringFromReserve() {
        ring(getViewModel().reservedVehicle.value)
    }

    private fun cancelReservation() {
        // The reservation id is read from the profile, so both the profile and its reserved entry
        // must be present. Otherwise only a toast is shown.
        if(getApp().userManager.isAuthenticated() && getApp().userManager.profile != null &&
            getApp().userManager.profile.reserved != null) {
            getViewModel().rideViewModel.cancelReservation(this@HomeActivity, getApp().userManager.profile.reserved.id)
        } else {
            Toast.makeText(this@HomeActivity, "there aren't any reserved vehicles", Toast.LENGTH_SHORT).show()
        }
    }

    fun ring(vehicle: Vehicle?) {
        // A signed-out user is sent to phone registration even when vehicle is null. A null
        // vehicle is ignored only for signed-in users.
        if (getApp().userManager.isAuthenticated()) {
            if (vehicle == null)
                return
            val location = Util.getCurrentLocation(this)
            // Without a current location no ring request is sent, and no loading dialog is shown.
            if (location == null) {
                Util.showErrorSnackBar(binding.homeContent.rootView, this, resources.getString(R.string.determine_your_location))
            } else {
                showLoadingDialog()
                getViewModel().reportViewModel.ring(vehicle.id, location, this)
            }
        } else {
            navigate(PhoneRegistrationFragment::class.java)
        }
    }

    private fun reportMissing(vehicle: Vehicle?) {
        if (getApp().userManager.isAuthenticated()) {
            val dialog = Dialog(this)
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            // The dialog cannot be cancelled, so only its cancel and report buttons close it.
            dialog.setCancelable(false)
            dialog.setContentView(R.layout.report_dialog)
            val window = dialog.window
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialog.findViewById<VButton>(R.id.btn_cancel).setOnClickListener {
                dialog.dismiss()
            }

            dialog.findViewById<VButton>(R.id.btn_report).setOnClickListener {
                // The dialog is dismissed first, so it closes even when the vehicle is null or no
                // location is found.
                dialog.dismiss()

                if (vehicle == null)
                    return@setOnClickListener
                val location = Util.getCurrentLocation(this)
                if (location == null) {
                    Util.showErrorSnackBar(binding.homeContent.rootView, this, resources.getString(R.string.determine_your_location))
                } else {
                    showLoadingDialog()
                    getViewModel().reportViewModel.missing(vehicle.id, location, this)
                }
            }
            dialog.setCancelable(false)
            dialog.show()
        } else {
            navigate(PhoneRegistrationFragment::class.java)
        }

    }

    override fun onReserve(vehicle: Vehicle?) {
        if (getApp().userManager.isAuthenticated()) {
            if (vehicle == null)
                return
            getViewModel().rideViewModel.reserveBike(this, vehicle.id)
        } else {
            navigate(PhoneRegistrationFragment::class.java)
        }
    }

    override fun getReserveCount(vehicle: Vehicle?) {
        if (getApp().userManager.isAuthenticated()) {
            if (vehicle == null)
                return
            // The vehicle is stored in the field before the request is made.
            this@HomeActivity.vehicle = vehicle
            showLoadingDialog()
            getViewModel().rideViewModel.getReserveCount(this@HomeActivity, vehicle.id)
        } else {
            navigate(PhoneRegistrationFragment::class.java)
        }
    }

    override fun getMembership() {
        if (getApp().userManager.isAuthenticated()) {
            navigate(MembershipFragment::class.java)
        } else {
            navigate(PhoneRegistrationFragment::class.java)
        }
    }

    override fun onRing(vehicle: Vehicle) {
        ring(vehicle)
    }

    override fun onReportMissing(vehicle: Vehicle) {
        reportMissing(vehicle)
    }

    companion object {

        /**
         * groupId defaults to an empty string, so GROUP_ID is always put. number may be null.
         */
        fun createArgs(number: String?, unlockByCode: Boolean, rideType: String, groupId: String = ""): Bundle {
            val args = Bundle()
            args.putString("extra_qr_code", number)
            args.putBoolean("extra_qr_by_code", unlockByCode)
            args.putString("RIDE_TYPE", rideType)
            args.putString("GROUP_ID", groupId)
            return args
        }

    }
}
