package com.beldevia.whitelabel.activities

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.text.style.ClickableSpan
import android.view.View
import androidx.core.view.GravityCompat
import com.facebook.drawee.backends.pipeline.Fresco
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.material.snackbar.Snackbar
import com.google.zxing.integration.android.IntentIntegrator
import com.beldevia.whitelabel.R
import com.beldevia.whitelabel.core.UserManager
import com.beldevia.whitelabel.data.RideType
import com.beldevia.whitelabel.dialogs.BusinessInvestmentDialog
import com.beldevia.whitelabel.dialogs.ParkingDialog
import com.beldevia.whitelabel.dialogs.RedZoneDialog
import com.beldevia.whitelabel.dialogs.SingleVehicleDialog
import com.beldevia.whitelabel.fragments.AddToBalanceFragment
import com.beldevia.whitelabel.fragments.BarCodeScannerFragment
import com.beldevia.whitelabel.fragments.LoadingCameraFragment
import com.beldevia.whitelabel.fragments.PaymentMethodsFragment
import com.beldevia.whitelabel.fragments.PhoneRegistrationFragment
import com.beldevia.whitelabel.helpers.LocaleHelper
import com.beldevia.whitelabel.interfaces.IVehicleDialogActionsListener
import com.beldevia.whitelabel.interfaces.RouteListener
import com.beldevia.whitelabel.listeners.ReserveListener
import com.beldevia.whitelabel.models.Ride
import com.beldevia.whitelabel.models.Station
import com.beldevia.whitelabel.models.Vehicle
import com.beldevia.whitelabel.util.Util
import com.beldevia.whitelabel.viewModels.HomeActivityViewModel
import dagger.hilt.android.AndroidEntryPoint
import java.net.MalformedURLException
import java.net.URL
import org.json.JSONException
import org.json.JSONObject

@AndroidEntryPoint
class HomeActivity : Hilt_HomeActivity(), UserManager.Listener, ReserveListener,
        IVehicleDialogActionsListener, GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, RouteListener, View.OnClickListener {

    lateinit var viewModel: HomeActivityViewModel

    var ride: Ride? = null

    var dialogFragment: SingleVehicleDialog? = null
    private var parkingDialog: ParkingDialog? = null

    private var justScanned = false

    private var status = 0

    private var resetTimer = true

    /**
     * Request codes 986 and 10257 return early, so they never reach the scan handling below or
     * super; 1000 and 10256 fall through to super after their own handling.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // This result only hides the soft keyboard and is not passed to super.
        if (requestCode == 986) {
            getApp()!!.hideSoftKeyboard()
            return
        }

        if (requestCode == 1000) {
            if (resultCode == Activity.RESULT_OK) {
                data!!.getStringExtra("result")
                getUserData()
            }
        } else if (requestCode == 10256) {
            // 10256 is the code LoadingCameraFragment is launched with. 33 and 35 show the message
            // and then open a fragment, 10259 only shows the message, and any other result code
            // counts as success.
            if (resultCode == 33) {
                val extras = data!!.extras
                val message = extras!!.getString("message")

                if (message!!.length > 0) {
                    Util.Companion.showErrorSnackBar(binding!!.homeContent.rootView, this, message)

                    // The 2000 ms delay lets the error snackbar appear before the top-up screen
                    // replaces the view.
                    Handler(Looper.getMainLooper()).postDelayed({ navigate(AddToBalanceFragment::class.java) }, 2000)
                }

            } else if (resultCode == 35) {
                val extras = data!!.extras
                val message = extras!!.getString("message")

                if (message!!.length > 0) {
                    Util.Companion.showErrorSnackBar(binding!!.homeContent.rootView, this, message)

                    Handler(Looper.getMainLooper()).postDelayed({ navigate(PaymentMethodsFragment::class.java) }, 2000)
                }
            } else if (resultCode == 10259) {
                val extras = data!!.extras
                val message = extras!!.getString("message")

                if (message!!.length > 0) {
                    Util.Companion.showErrorSnackBar(binding!!.homeContent.rootView, this, message)
                }

            } else {

                // status becomes 1 even when the user manager holds no ride; the view is refreshed
                // only if a ride exists.
                status = 1
                if (getApp()!!.userManager!!.ride != null) {
                    ride = getApp()!!.userManager!!.ride!!
                    updateView()
                }
            }
        } else if (requestCode == 10257) {
            // status is set to 2 only when the result carries data, but resetTimer is cleared
            // either way.
            resetTimer = false
            if (data != null) {
                status = 2
            }
            return
        }

        // Both request codes share the same scan handling; every other code goes to super.
        if (requestCode == 65535 || requestCode == 49374) {
            var code: String? = ""
            // Result 10258 carries a code typed by the user. It is sent with unlockByCode = true
            // and skips all parsing of scanner contents.
            if (resultCode == 10258 && data != null) {
                val extras = data.extras
                code = extras!!.getString("code")
                navigateForResult(LoadingCameraFragment::class.java, createArgs(code, true, viewModel.rideType?.type
                        ?: "", viewModel.groupId ?: ""), null, 10256)
                justScanned = true

                return
            }

            val result = IntentIntegrator.parseActivityResult(resultCode, data)
            // Null contents, for example a cancelled scan, leave the activity unchanged.
            if (result.contents != null) {
                try {
                    if (result.contents.contains("?no=")) {
                        // Everything after the marker becomes the code, e.g. "a?no=123" gives
                        // "123".
                        code = result.contents.substring(result.contents.indexOf("?no=") + 4)

                    } else {
                        try {
                            val url = URL(result.contents)
                            val path = url.path
                            // For path "/v/ABC" the split gives ["", "v", "ABC"], so the code is
                            // "ABC"; a trailing slash makes the last element "".
                            val pathArgs = path.split("/").toTypedArray()

                            code = if (pathArgs.isNotEmpty()) pathArgs.last() else "-1"

                            navigateForResult(LoadingCameraFragment::class.java,
                                    createArgs(code, false, viewModel.rideType?.type
                                            ?: "", viewModel.groupId
                                            ?: ""), null, 10256)

                            justScanned = true
                        } catch (e2: MalformedURLException) {
                            // Not a URL: the scanned content is expected to be JSON
                            val json = JSONObject(result.contents.toString())
                            // JSON without a "code" key is still sent on, with "-1" as the code.
                            code = if (json.has("code")) {
                                json.getString("code")
                            } else {
                                "-1"
                            }

                            navigateForResult(LoadingCameraFragment::class.java,
                                    createArgs(code, false, viewModel.rideType?.type
                                            ?: "", viewModel.groupId
                                            ?: ""), null, 10256)

                            justScanned = true
                        }

                    }
                } catch (e: JSONException) {

                    navigateForResult(LoadingCameraFragment::class.java,
                            createArgs("-1", false, viewModel.rideType?.type
                                    ?: "", viewModel.groupId
                                    ?: ""), null, 10256)
                }

            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    companion object {

        /**
         * The keys must match what LoadingCameraFragment reads. groupId defaults to "" so callers
         * without a group can omit it.
         */
        fun createArgs(number: String?, unlockByCode: Boolean, rideType:String, groupId:String=""): Bundle {
            val args = Bundle()
            args.putString("extra_qr_code", number)
            args.putBoolean("extra_qr_by_code", unlockByCode)
            args.putString("RIDE_TYPE", rideType)
            args.putString("GROUP_ID", groupId)
            return args
        }
    }

    private fun setDrawerView(){

        val logoUrl  = getApp()!!.userManager!!.profile.getDefaultFleetLogoUrl(this)
        logoUrl?.let {
            // The logo URL is evicted and Fresco's caches are cleared, so the drawer fetches the
            // logo again instead of showing a cached image.
            val   imagePipeline = Fresco.getImagePipeline();
            imagePipeline.evictFromCache(Uri.parse(logoUrl));
            imagePipeline.clearCaches();
        }

        val sponsorLogos  = getApp()!!.userManager!!.profile.getDefaultSponsorLogos(this)

        // Everything is hidden first so that a redraw with fewer logos leaves no earlier logos
        // visible.
        binding?.footerLayout?.sponsorLogo1?.visibility = View.GONE
        binding?.footerLayout?.sponsorLogo2?.visibility = View.GONE
        binding?.footerLayout?.sponsorLogo3?.visibility = View.GONE
        binding?.footerLayout?.labelPartner?.visibility = View.GONE
        binding?.footerLayout?.sponsorSecondaryLogos?.visibility = View.GONE

        // Logo index 0 is never shown here; indexes 1 to 3 fill the three slots. The partner label
        // appears only with at least two logos. A null or empty list hides the whole footer.
        if (sponsorLogos != null && sponsorLogos.isNotEmpty()) {
            if (sponsorLogos.size > 1) {
                binding?.footerLayout?.sponsorLogo1?.visibility = View.VISIBLE
                binding?.footerLayout?.sponsorLogo1?.setImageURI(Uri.parse(sponsorLogos.get(1)), this)

                if (sponsorLogos.size > 2) {
                    binding?.footerLayout?.sponsorSecondaryLogos?.visibility = View.VISIBLE
                    binding?.footerLayout?.sponsorLogo2?.visibility = View.VISIBLE
                    binding?.footerLayout?.sponsorLogo2?.setImageURI(Uri.parse(sponsorLogos.get(2)), this)

                    if (sponsorLogos.size > 3) {
                        binding?.footerLayout?.sponsorLogo3?.visibility = View.VISIBLE
                        binding?.footerLayout?.sponsorLogo3?.setImageURI(Uri.parse(sponsorLogos.get(3)), this)
                    }
                }else{
                    binding?.footerLayout?.sponsorSecondaryLogos?.visibility = View.GONE
                }

                binding?.footerLayout?.labelPartner?.visibility = View.VISIBLE
            }
        }else{
            binding?.footerLayout?.root?.visibility = View.GONE
        }

        // The menu is replaced only when the default fleet has a non-empty leftMenuIcons list;
        // otherwise the current items are kept.
        if (getApp()!!.userManager!!.profile != null
                && getApp()!!.userManager!!.profile.defaultFleet != null
                &&  getApp()!!.userManager!!.profile.defaultFleet.leftMenuIcons != null
                && getApp()!!.userManager!!.profile.defaultFleet.leftMenuIcons.isNotEmpty()) {

            viewModel.menuDefaultItems = list

            viewModel.additionalMenuItems = getApp()!!.userManager!!.profile.defaultFleet.leftMenuIcons!!
        }

        updateProfilePicBorderColor()

    }

    private fun showInstructionIfNeed(){
        var isInstructionShow = false

        if (getApp()!!.userManager!!.isAuthenticated && getApp()!!.userManager!!.profile != null) {
            if (getApp()!!.userManager!!.profile.isShowInstruction) {
                isInstructionShow = true
            }
        }

        if (isInstructionShow) {

            // 0 means no first-seen time is stored yet. The first call only records it; later
            // calls show the instructions once 240 minutes (14,400,000 ms) have passed.
            var dateIntro =  Util.Companion.getLongData(this, "date_first_intro", 0L)

            if (dateIntro.toInt() == 0) {
                dateIntro = System.currentTimeMillis()
                Util.Companion.saveData(this, "date_first_intro", dateIntro)
            } else {
                val diff4Hours = 1000 * 60 * 240

                if (System.currentTimeMillis() >= (dateIntro + diff4Hours)) {
                    viewModel.userViewModel.instructionShow()
                }
            }

            // The link is added whenever instructions are enabled, whether or not the 240-minute
            // wait has passed.
            binding?.homeContent?.loadingViewMessage?.addLink(getApp()!!.userManager!!.profile.instructionText, object : ClickableSpan() {
                override fun onClick(view: View) {
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(getApp()!!.userManager!!.profile.instructionUrl))
                    startActivity(intent)
                }
            })
        }
    }

    private fun initView() {
        binding?.setViewModel(viewModel)
        binding?.homeContent?.setViewModel(viewModel)
        binding?.headerLayout?.distanceUomTv?.text = getString(R.string.distance_nav)
    }

    fun onRideBtnClick(rideType:RideType, groupId:String? ="") {
        // If user isn't authenticated open registration
        if (!getApp()!!.userManager!!.isAuthenticated) {
            navigate(PhoneRegistrationFragment::class.java)
            return
        }
        // Prepare for scanning barcode
        getApp()!!.activity?.promptExternalCammeraPermissions { granted, canAskAgain ->
            if (granted) {
                // rideType and groupId are kept on the view model because the scan result handler
                // reads them back when building the loading screen arguments.
                viewModel.rideType = rideType
                viewModel.groupId = groupId

                navigateForResult(BarCodeScannerFragment::class.java, 65535)
            }else{

                val snackbar: Snackbar = Snackbar.make(binding!!.drawerLayout, R.string.camera_permission_rationale, Snackbar.LENGTH_LONG)

                // When the permission cannot be requested again, the snackbar offers the app's
                // system settings page instead of only the rationale.
                if (!canAskAgain) {
                    snackbar.setText(resources.getString(R.string.camera_permission_denied, resources.getString(R.string.application_name)))
                    snackbar.setAction(R.string.permission_open_settings) {
                        val intent = Intent()
                        intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                        intent.data = Uri.fromParts("package", packageName, null)
                        startActivity(intent)
                    }
                }

                snackbar.show()
            }
        }
    }

    override fun onBackPressed() {
        // Back closes an open drawer first and leaves the activity only when the drawer is closed.
        if (binding!!.drawerLayout.isDrawerOpen(GravityCompat.START)) {
            binding!!.drawerLayout.closeDrawer(GravityCompat.START)
        } else {
            super.onBackPressed()
        }
    }

    private fun onNavigationSelected() {
        binding?.drawerLayout!!.openDrawer(GravityCompat.START)
    }

    private fun showBusinessInvestmentDialog() {
        // The timestamp is recorded before the dialog is shown.
        LocaleHelper.setPartnershipPopupLastSeenTimestamp(this)

        val dialog = BusinessInvestmentDialog(this)
        dialog.setCancelable(false)
        dialog.show(supportFragmentManager)
    }


    override fun onStateChanged(user: UserManager, state: Int) {
        // States 0 and 1 both end loading and refresh the user data; other states are ignored
        // here.
        if (state == 0 || state == 1) {
            dismissLoadingDialog()
            setUserData()
        }
    }

    fun showSingleVehicleDetails(vehicle: Vehicle, status: Int) {
        // Each call replaces the stored reference, so dialogFragment points only to the latest
        // dialog.
        dialogFragment = SingleVehicleDialog(this@HomeActivity, vehicle, status, this, this)
        dialogFragment!!.show(supportFragmentManager)
    }

    fun showRedZoneDialog() {
        val dialog = RedZoneDialog(this)
        dialog.show(supportFragmentManager)
    }

    fun showParkingDetails(vehicle: Station, status: Int) {
        parkingDialog = ParkingDialog(this, vehicle, status, this)
        parkingDialog!!.show(supportFragmentManager)
    }


}
