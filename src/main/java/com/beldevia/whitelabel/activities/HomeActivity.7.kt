package com.beldevia.whitelabel.activities

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.Toast
import androidx.compose.ui.graphics.Color
import androidx.core.os.bundleOf
import com.google.android.gms.common.api.GoogleApiClient
import com.rollbar.android.Rollbar
import com.beldevia.whitelabel.compose.getPrimaryColor
import com.beldevia.whitelabel.core.UserManager
import com.beldevia.whitelabel.dialogs.RedToGreenZoneDialog
import com.beldevia.whitelabel.fragments.PaymentMethodsFragment
import com.beldevia.whitelabel.interfaces.IVehicleDialogActionsListener
import com.beldevia.whitelabel.interfaces.RouteListener
import com.beldevia.whitelabel.listeners.ReserveListener
import com.beldevia.whitelabel.models.Ride
import com.beldevia.whitelabel.models.Vehicle
import com.beldevia.whitelabel.util.Util
import com.beldevia.whitelabel.viewModels.HomeActivityViewModel
import dagger.hilt.android.AndroidEntryPoint
import kotlin.math.roundToInt

@AndroidEntryPoint
class HomeActivity : Hilt_HomeActivity(), UserManager.Listener, ReserveListener, IVehicleDialogActionsListener, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, RouteListener, View.OnClickListener {
	lateinit var viewModel: HomeActivityViewModel
	lateinit var ride: Ride
	lateinit var list: Array<String>
	private var vehicle: Vehicle? = null
	var status: Int = 0
	private var gotUserData: Boolean = false
	private var primaryColor: Color = getPrimaryColor()
	private var sentRequest: Boolean = false
	private var isCheckedVehicleRedZone = false
	
	companion object {
		/**
		 * groupId defaults to an empty string, so callers without a group can omit it.
		 */
		fun createArgs(number: String?, unlockByCode: Boolean, rideType: String, groupId: String = ""): Bundle {
			return bundleOf("extra_qr_code" to number, "extra_qr_by_code" to unlockByCode, "RIDE_TYPE" to rideType, "GROUP_ID" to groupId)
		}
	}
	
	private fun setupObservers() {
		viewModel.userViewModel.state.observe(
			this
		) { it ->
			when (it) {
				13 -> {
					// setupSocket runs at most once per activity instance, even though state 13
					// can be emitted again on every user-data refresh.
					if (!gotUserData) {
						gotUserData = true
						viewModel.setupSocket()
						viewModel._isRefreshing.value = false
					}
					primaryColor = Color(Util.primaryColor)
					if (app.userManager.profile != null) {
						if (app.userManager.isAuthenticated() && app.userManager.profile.defaultFleet != null) {
							if (!app.userManager.profile.defaultFleet.id.isNullOrEmpty()) {
								if (app.userManager.profile.defaultFleet.isGroupRideOn)
									viewModel.groupRidesEnabled.value = true
								// The flag defaults to true and is cleared before navigating, so
								// the introduction opens only on the first pass and finish() drops
								// this screen from the back stack.
								if (app.storage.getBoolean("open_introduction", true)) {
									app.storage.setBoolean("open_introduction", false)
									app.logContentView("how_to_ride")
									val args = Bundle()
									args.putBoolean("fromRegister", true)
									navigate(HowToRideActivity::class.java, args)
									finish()
								}
							}
						}
						
						setDrawerView()
						// The branches have a priority order: active group rides (status 5 or 20)
						// win, then a reserved vehicle, and each returns early so nothing below
						// overrides that state.
						if (app.userManager.profile.lastGroupRide != null && app.userManager.profile.lastGroupRide.isNotEmpty() && app.userManager.profile.lastGroupRide.any { res -> res.status == 5 || res.status == 20 }) {
							viewModel.groupRidesList.value = app.userManager.profile.lastGroupRide.filter { res -> res.status == 5 || res.status == 20 }
							viewModel.viewState.value = HomeActivityViewModel.State.GroupRideState(viewModel.groupRidesList.value!!)
							return@observe
						} else if (app.userManager.profile.reserved != null) {
							viewModel.setHasReservedVehicleState()
							return@observe
						} else if ((app.userManager.profile.reserved == null && (viewModel.groupRidesList.value != null && viewModel.groupRidesList.value!!.isEmpty()))
						) {
							viewModel.setInitialState()
						}
						// These view-state writes run in sequence and the last one wins, so the
						// lastRide check below overrides whatever the rides list set here.
						if (app.userManager.rides != null && app.userManager.rides.any { ride -> ride.status == 5 || ride.status == 20 }) {
							viewModel.setRideItems(app.userManager.rides.filter { ride -> ride.status == 5 || ride.status == 20 })
							viewModel.viewState.value = HomeActivityViewModel.State.GroupRideState(viewModel.groupRidesList.value!!)
						} else {
							viewModel.setInitialState()
						}
						if (app.userManager.profile.lastRide != null) {
							if (app.userManager.profile.lastRide.status == 5 || app.userManager.profile.lastRide.status == 20) {
								viewModel.singleRide.value = app.userManager.profile.lastRide
								viewModel.viewState.value = HomeActivityViewModel.State.SingleRideState(viewModel.singleRide.value!!)
							} else {
								viewModel.setInitialState()
							}
						} else {
							viewModel.setInitialState()
						}
						if (app.userManager.profile.lastRide != null) {
							// isCheckedVehicleRedZone limits this non-cancelable dialog to one
							// showing per activity instance, however often state 13 arrives.
							if (app.userManager.profile.lastRide.status == 5 && app.userManager.profile.lastRide.vehicle!!.status == 30 && app.userManager.profile.lastRide.vehicle!!.state == 10 && !isCheckedVehicleRedZone) {
								isCheckedVehicleRedZone = true
								RedToGreenZoneDialog().apply {
									isCancelable = false
								}.show(
									supportFragmentManager)
							}
							if (app.userManager.profile.lastRide.status == 5 || app.userManager.profile.lastRide.status == 20) {
								// The ride is stored, its distance is reset and copied back into
								// lastRide, then stored again so the saved ride carries that
								// distance.
								status = 1
								app.userManager.setRide(app.userManager.profile.lastRide)
								app.userManager.removeDistance()
								app.userManager.profile.lastRide.distance = app.userManager.distance
								app.userManager.setRide(app.userManager.profile.lastRide)
							} else if (app.userManager.profile.lastRide.status == 10 && app.userManager.profile.lastRide.feedback == null) {
								status = 2
								ride = app.userManager.profile.lastRide
								app.userManager.setRide(
									ride
								)
								updateView()
								val lastRideId = app.userManager.lastRideId
								var hasLastRide = false
								// The finished ride counts as already handled only when the stored
								// lastRideStatus is 1 and the stored id matches this ride.
								if (app.userManager.lastRideStatus == 1) {
									if (lastRideId == ride.id) {
										hasLastRide = true
									}
								}
								if (hasLastRide) {
									if (app.userManager.profile.reserved != null) {
										viewModel.setHasReservedVehicleState()
									} else {
										viewModel.setInitialState()
									}
								}
							} else {
								viewModel.setInitialState()
							}
						}
					}
				}
				32 -> viewModel._isRefreshing.value = false
			}
		}
		viewModel.userViewModel.errorMessages.observe(this) { it ->
			app.hideSoftKeyboard()
			viewModel._isRefreshing.value = false
			dismissLoadingDialog()
			Util.showErrorSnackBar(binding.homeContent.rootView, this, it)
		}
		viewModel.reportViewModel.state.observe(
			this
		) { it ->
			dismissLoadingDialog()
			when (it) {
				20 ->
					Util.showSuccessfullyDialog(this)
				21 ->
					Util.showRingDialog(
						this)
			}
		}
		viewModel.reportViewModel.errorMessages.observe(this) { it ->
			app.hideSoftKeyboard()
			dismissLoadingDialog()
			Util.showErrorSnackBar(binding.homeContent.rootView, this, it)
			// Rollbar is initialised right before each use, and the message is wrapped in an
			// Exception so it is reported with a stack trace.
			Rollbar.init(this)
			Rollbar.instance().info(Exception(it))
		}
		viewModel.rideViewModel.state.observe(
			this
		) { it ->
			if (it == 1 || it == 22 || it == 29) {
				getUserData()
			} else if (it == 35) {
				Util.showErrorSnackBar(binding.homeContent.rootView, this, viewModel.rideViewModel.errorMessage.value)
				// The 2000 ms delay leaves the error snackbar on screen before the payment methods
				// screen opens.
				Handler(Looper.getMainLooper()).postDelayed({
					navigate(
						PaymentMethodsFragment::class.java
					)
				}, 2000)
			}
		}
		viewModel.rideViewModel.errorMessages.observe(
			this
		) { it ->
			app.hideSoftKeyboard()
			dismissLoadingDialog()
			Util.showErrorSnackBar(binding.homeContent.rootView, this, it)
			Rollbar.init(this)
			Rollbar.instance().info(Exception(it))
			// After any ride error the user data is fetched again, so the screen state is rebuilt
			// from the profile.
			getUserData()
		}
		viewModel.rideViewModel.currentRide.observe(
			this
		) { ride ->
			binding.homeContent.rideView.endRideDistance.text = Util.formater.format(Util.getMeasuredDistance(ride.distance!!.toFloat()))
			// For vehicle type 10 the calories are not shown, but sentRequest is still cleared on
			// both paths so a new request can be sent.
			if (ride.vehicle != null && ride.vehicle!!.type != null && ride.vehicle!!.type == 10) {
				sentRequest = false
				return@observe
			}
			binding.homeContent.rideView.points.text = ride.calories!!.roundToInt().toString()
			sentRequest = false
		}
		viewModel.rideViewModel.reserveCount.observe(
			this
		) { it ->
			app.hideSoftKeyboard()
			dismissLoadingDialog()
			Toast.makeText(this, "ERROR 1", Toast.LENGTH_SHORT).show()
		}
		viewModel.reportViewModel.feedbackImprovements.observe(
			this
		) { list ->
			viewModel._improvementsList.value = list.toMutableList()
		}
	}
	
	
}
