package com.beldevia.whitelabel.activities

import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.Toast
import com.google.android.gms.common.api.GoogleApiClient
import com.beldevia.whitelabel.App
import com.beldevia.whitelabel.R
import com.beldevia.whitelabel.core.UserManager
import com.beldevia.whitelabel.data.EndType
import com.beldevia.whitelabel.fragments.LockBikeFragment
import com.beldevia.whitelabel.fragments.PhoneRegistrationFragment
import com.beldevia.whitelabel.interfaces.IVehicleDialogActionsListener
import com.beldevia.whitelabel.interfaces.RouteListener
import com.beldevia.whitelabel.launchers.ProfileLauncher
import com.beldevia.whitelabel.listeners.ReserveListener
import com.beldevia.whitelabel.models.Ride
import com.beldevia.whitelabel.util.StringUtils
import com.beldevia.whitelabel.util.Util
import com.beldevia.whitelabel.viewModels.HomeActivityViewModel
import com.beldevia.whitelabel.views.AvatarDraweeView
import com.beldevia.whitelabel.views.TextView_
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class HomeActivity : BaseActivity(), UserManager.Listener,
    ReserveListener, IVehicleDialogActionsListener,
    GoogleApiClient.ConnectionCallbacks,
    GoogleApiClient.OnConnectionFailedListener,
    RouteListener, View.OnClickListener {


    private lateinit var ride: Ride
    /**
     * Only this activity sets status. setUserData sets 1 when an active last ride is found.
     */
    var status: Int = 0
        private set
    lateinit var list: Array<String>
    lateinit var viewModel:HomeActivityViewModel
    private lateinit var profileAvatar: AvatarDraweeView
    private lateinit var profileAvatarLayout: RelativeLayout


    private fun updateProfilePicBorderColor() {
        (profileAvatarLayout.background as GradientDrawable).setStroke(5, Util.getPrimaryColor())
        profileAvatar.user = app.userManager.profile
    }


    private fun setUserData() {
        val userNameTV: TextView_ = binding.headerLayout.root.findViewById(R.id.user_name)
        val totalDistanceTV: TextView_ = binding.headerLayout.root.findViewById(R.id.distance_count)
        val ridesCountTV: TextView_ = binding.headerLayout.root.findViewById(R.id.rides_count)
        val caloriesTV: TextView_ = binding.headerLayout.root.findViewById(R.id.points)
        profileAvatar = binding.headerLayout.root.findViewById(R.id.profile_avatar)
        profileAvatarLayout = binding.headerLayout.root.findViewById(R.id.profile_avatar_layout)

        val noImageIV: ImageView = binding.headerLayout.root.findViewById(R.id.profile_no_avatar)

        // Opens the profile when signed in, otherwise the phone registration
        val onAvatarClick = View.OnClickListener {
            // Sign-in is checked on each click rather than when the listener is set, so a later
            // sign-in or sign-out takes effect without rebinding.
            if (app.userManager.isAuthenticated) {
                val launcher = ProfileLauncher.create().forUser(app.userManager.profile, this)
                navigate(launcher.fromView(profileAvatar))
            } else {
                navigate(PhoneRegistrationFragment::class.java)
            }
        }

        noImageIV.setOnClickListener(onAvatarClick)
        profileAvatar.setOnClickListener(onAvatarClick)
        userNameTV.setOnClickListener(onAvatarClick)

        if (app.userManager.isAuthenticated) {

            if (app.userManager.profile != null && app.userManager.profile.firstName != null && app.userManager.profile.firstName.isNotEmpty()) {
                userNameTV.text =
                    getString(R.string.hi) + ", " + app.userManager.profile.firstName
            } else {
                userNameTV.text = getString(R.string.hi)
            }

            if (app.userManager.profile != null) {
                if (app.userManager.profile.totalDistance != null) {
                    // totalDistance is divided by 1000 before formatting, so 2500 shows as 2.5
                    // with the unit in parentheses after it.
                    totalDistanceTV.text =
                        (Util.getFormater()
                            .format(app.userManager.profile.totalDistance.toFloat() / 1000)
                                + "(" + App.getInstance().settings.uom + ")")

                }

                if (app.userManager.profile.totalRides != null) {
                    ridesCountTV.text = app.userManager.profile.totalRides.toString()
                }

                if (app.userManager.profile.totalCalories != null) {
                    caloriesTV.text = app.userManager.profile.totalCalories.toString()
                }

                if (app.userManager.profile.isHasAvatar) {
                    profileAvatar.setImageURI(app.userManager.profile.getAvatarUrl(this))
                    profileAvatarLayout.visibility = View.VISIBLE
                    noImageIV.visibility = View.GONE
                }

                // This check runs after the avatar block and overrides its visibility. The
                // placeholder image shows only when both names are blank and there is no avatar.
                if (StringUtils.isNullOrWhitespace(app.userManager.profile.firstName)
                    && StringUtils.isNullOrWhitespace(app.userManager.profile.lastName)
                    && !app.userManager.profile.isHasAvatar
                ) {
                    profileAvatarLayout.visibility = View.GONE
                    noImageIV.visibility = View.VISIBLE
                } else {
                    profileAvatarLayout.visibility = View.VISIBLE
                    noImageIV.visibility = View.GONE
                }
                profileAvatar.user = app.userManager.profile

                userNameTV.visibility = View.VISIBLE

            }

            // Status 5 or 20 marks the last ride as still active. It becomes the current ride, and
            // status 1 makes updateView show the ride screen.
            if (app.userManager.profile != null && app.userManager.profile.lastRide != null && (app.userManager.profile.lastRide.status != null && (app.userManager.profile.lastRide.status == 5 || app.userManager.profile.lastRide.status == 20))
            ) {

                val lastRide: Ride = app.userManager.profile.lastRide
                // The stored distance is cleared before it is read back, so the ride gets the
                // value left after the clear.
                app.userManager.removeDistance()

                lastRide.setDistance(app.userManager.distance)
                app.userManager.ride = lastRide
                status = 1

            }

        } else {
            userNameTV.text = getString(R.string.hi)
            profileAvatarLayout.visibility = View.GONE
            noImageIV.visibility = View.VISIBLE

        }
    }

    private fun updateView() {
        // Only statuses 0, 1, 2 and 4 have branches. Any other value leaves the view unchanged.
        when (status) {
            0 -> {
                viewModel.setInitialState()
            }

            1 -> {
                ride = app.userManager.ride
                // A missing location service only shows a snackbar. The ride state is still
                // restored.
                if (!Util.isLocationServicesAvailable(this)) {
                    Util.showErrorSnackBar(
                        binding.homeContent.root, this,
                        resources.getString(R.string.your_location_is_disabled)
                    )
                }

                // The group ride is checked before the single ride. If both are active, the single
                // ride state is set last and stays in viewState.
                if (app.userManager.profile.lastGroupRide != null
                    && app.userManager.profile.lastGroupRide.any { ride ->
                        ride.status != null && (ride.status == 5 || ride.status == 20)
                    }
                ) {
                    viewModel.setRideItems(app.userManager.profile.lastGroupRide.asList())
                    // The state takes the list that setRideItems has just filled.
                    viewModel.viewState.value = HomeActivityViewModel.State.GroupRideState(viewModel.groupRidesList.value as List<Ride>)
                }

                if (app.userManager.profile.lastRide != null
                     &&    (app.userManager.profile.lastRide.status != null && (app.userManager.profile.lastRide.status == 5 || app.userManager.profile.lastRide.status == 20))
                            ) {
                        viewModel.singleRide.value = app.userManager.ride
                        viewModel.viewState.value = HomeActivityViewModel.State.SingleRideState(viewModel.singleRide.value as Ride)
                }
                // The route is removed after every status 1 restore, whether or not a ride state
                // was set.
                removeRoute()
            }


            2 -> {
                if (app.userManager.profile.lastRide != null) {
                    app.userManager.removeDistance()
                    viewModel.reportViewModel.feedbackImprovements()
                    viewModel.showLeaveAReviewView()
                    // Puts the header distance label back after the finished ride is handled.
                    binding.headerLayout.distanceUomTv.text = getString(R.string.distance_nav)
                } else {
                    val reviewLayout = binding.homeContent.rootView

                    Util.showErrorSnackBar(
                        reviewLayout,
                        this, "last ride error"
                    )
                }
            }
            4 -> {
                // The reserved vehicle is refreshed only when one is already shown. A null value
                // stays null.
                if (viewModel.reservedVehicle.value != null) {
                    viewModel.reservedVehicle.value = app.userManager.profile.reserved
                }
            }
        }
    }

    internal fun onClickEndRide(
        ride: Ride,
        groupId: String = "",
        endType: EndType
    ) {
        // Only a non-empty group ride list counts as a group ride. The lock screen opens with
        // request code 10257, which the result handling must match.
        if (app.userManager.profile.lastGroupRide != null && app.userManager.profile.lastGroupRide.isNotEmpty()) {
            navigateForResult(
                LockBikeFragment::class.java,
                createBikeArgs(ride, groupId, endType),
                null,
                10257
            )
        } else if (app.userManager.profile.lastRide != null) {
            navigateForResult(
                LockBikeFragment::class.java,
                createBikeArgs(ride, groupId, endType),
                null,
                10257
            )
        } else Toast.makeText(
            this,
            "Ride not found",
            Toast.LENGTH_SHORT
        ).show()
    }

    private fun onClickRingFromRide(singleRideView: Ride) {
        // Ringing needs a vehicle on the ride. Without one the click does nothing.
        if (singleRideView.vehicle != null) {
            ring(singleRideView.vehicle)
        }
    }


    internal fun unlock(ride: Ride?) {
        if (ride != null) {
            // Only the ride id is passed on.
            viewModel.rideViewModel.unlock(ride.id)
        } else Toast.makeText(
            this,
            "Ride not found",
            Toast.LENGTH_SHORT
        ).show()
    }


    companion object {

        /**
         * The receiver reads these keys, so renaming one here breaks the lookup. groupId defaults
         * to an empty string for single rides.
         */
        fun createArgs(number: String?, unlockByCode: Boolean, rideType: String, groupId: String = ""): Bundle {
            val bundle = Bundle()
            bundle.putString("extra_qr_code", number)
            bundle.putBoolean("extra_qr_by_code", unlockByCode)
            bundle.putString("RIDE_TYPE", rideType)
            bundle.putString("GROUP_ID", groupId)
            return bundle
        }

    }


}
