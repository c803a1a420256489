/*
 * Runs the launch screen. It brands the splash layout by app key, reads the installed version, and
 * starts a closest-vehicle lookup when a location permission is already held. One second after
 * creation it checks location permission. Once a permission is held or granted, the view model
 * checks the version, and the observed state then routes to Home or to the update screen. A
 * connection loss shows a no-connection dialog whose result either goes Home or retries the
 * version check. A denied permission leads to a retry dialog or the system settings page.
 */
package com.beldevia.whitelabel.activities

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import com.beldevia.whitelabel.R
import com.beldevia.whitelabel.data.AppKey
import com.beldevia.whitelabel.databinding.ActivityLauncherBinding
import com.beldevia.whitelabel.dialogs.MessageDialog
import com.beldevia.whitelabel.fragments.UpdateFragment
import com.beldevia.whitelabel.viewModels.UserViewModel

class LauncherActivity : AppActivity(), MessageDialog.Listener {

    /**
     * Request code for the app-details settings screen; its result comes back through
     * onActivityResult.
     */
    private val REQUEST_PERMISSION_SETTING = 5858

    private lateinit var userViewModel: UserViewModel
    /**
     * Stays 0 if the package lookup fails, and is then sent as is to checkVersion.
     */
    private var currentVersion: Int = 0
    private lateinit var versionName: String
    lateinit var binding: ActivityLauncherBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding =
            DataBindingUtil.setContentView(this, R.layout.activity_launcher)

        getApp().logContentView("AppLaunch")
        this.window.setFlags(
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
        )

        // The branch is picked by which AppKey, if any, has a key equal to this literal. The
        // fallback shows only the main logo over the layout's own background.
        if ("ElektronGO" == AppKey.BADDEL_GO.key) {
            binding.fullScreenLogo.visibility = View.VISIBLE
            binding.fullScreenLogo.setImageResource(R.drawable.baddel_go_screen)
            binding.logoMain.visibility = View.GONE
        } else if ("ElektronGO" == AppKey.STEED.key) {
            binding.fullScreenLogo.visibility = View.GONE
            binding.layout.setBackgroundColor(resources.getColor(R.color.steed_main_color))
            binding.logoMain.setImageResource(R.drawable.ic_logo_steed)
            binding.logoMain.visibility = View.VISIBLE
        } else if ("ElektronGO" == AppKey.CAIRO_BIKE.key) {
            binding.fullScreenLogo.visibility = View.GONE
            binding.layout.setBackgroundColor(resources.getColor(R.color.white))
            binding.logoMain.visibility = View.VISIBLE
        } else {
            binding.fullScreenLogo.visibility = View.GONE
            binding.logoMain.visibility = View.VISIBLE
        }

        userViewModel = ViewModelProvider(this)[UserViewModel::class.java]
        // Any error message, including null, only hides the keyboard and the loading dialog; the
        // message itself is not shown here.
        userViewModel.errorMessages.observe(this) { errorMessage: String? ->
            getApp().hideSoftKeyboard()
            dismissLoadingDialog()
        }
        try {
            val pInfo = packageManager.getPackageInfo(packageName, 0)
            this.versionName = pInfo.versionName ?: ""
            // An 8-digit versionCode is used as is. Any other length is divided by 10 with integer
            // division, so 123456789 becomes 12345678 and 1234567 becomes 123456.
            this.currentVersion =
                if (pInfo.versionCode.toString().length == 8) pInfo.versionCode else pInfo.versionCode / 10
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }

        // The lookup starts only if fine or coarse location is already granted; otherwise nothing
        // happens until askForPermission runs.
        if (ActivityCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
            || ActivityCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            userViewModel.closestVehicle(this)
        }

        // The observer is registered before the delayed permission check, which is what triggers
        // checkVersion. State 3 goes to Home; 4 and 5 pass the state to the update screen. The
        // closest-vehicle result (1 or 24) leaves the decision to the version check, so a failed
        // lookup can't skip a forced update.
        userViewModel.state.observe(this) { state: Int? ->
            when (state) {
                3 -> {
                    navigate(HomeActivity::class.java)
                    finish()
                }

                5, 4 -> {
                    // The state (4 or 5) reaches the update screen as the extra_update argument
                    // built by createArgs.
                    navigate(UpdateFragment::class.java, createArgs(state))
                    finish()
                }

            }
        }
        // Waits 1000 ms on the main thread before the permission check. The version check, and
        // with it any navigation to Home or to the update screen, starts only from
        // askForPermission.
        Handler(Looper.getMainLooper()).postDelayed({
            askForPermission()
        }, 1000)
    }

    private fun askForPermission() {
        // Prompts only when neither fine nor coarse location is granted; holding either one goes
        // straight to the version check.
        if (ActivityCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
            && ActivityCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            promptLocationPermissions { granted: Boolean, rationale: Boolean ->
                if (granted) {
                    userViewModel.checkVersion(currentVersion, versionName)
                } else {
                    val builder =
                        AlertDialog.Builder(this)
                            .setTitle(R.string.location_permission_title)
                            .setMessage(R.string.location_permission_text)
                            .setIcon(android.R.drawable.ic_dialog_alert)
                    // When rationale is true, the retry button runs this method again and so
                    // prompts again. Otherwise it opens this app's details page in system
                    // settings, and the return from that page lands in onActivityResult.
                    if (rationale) {
                        builder.setPositiveButton(
                            R.string.re_try
                        ) { dialogInterface: DialogInterface?, i: Int -> askForPermission() }
                    } else {
                        builder.setPositiveButton(
                            R.string.re_try
                        ) { dialogInterface: DialogInterface?, i: Int ->
                            val intent =
                                Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                            val uri = Uri.fromParts("package", packageName, null)
                            intent.setData(uri)
                            startActivityForResult(
                                intent,
                                REQUEST_PERMISSION_SETTING
                            )
                        }
                    }
                    // The dialog sets no negative button, so retry is the only action it offers.
                    builder.show()
                }
            }
        } else {
            userViewModel.checkVersion(currentVersion, versionName)
        }
    }

    override fun onResume() {
        super.onResume()
    }

    public override fun onInternetUnavailable() {
        // The dialog is posted to the main looper so it is shown on the UI thread. It is skipped
        // if the fragment manager is already destroyed.
        Handler(Looper.getMainLooper()).post(Runnable {
            val fragmentManager = this.supportFragmentManager
            if (fragmentManager.isDestroyed) return@Runnable
            MessageDialog.showNoConnectionDialog(this, fragmentManager, this)
        })
    }

    override fun onResult(result: Int) {
        // Home is reached here only with RESULT_OK and a stored version; any other result runs
        // checkVersion again with the same values.
        if (result == Activity.RESULT_OK && getApp().userManager.version != null) {
            navigate(HomeActivity::class.java)
            finish()
            return
        }

        // If no internet connection, try again to check for updates
        userViewModel.checkVersion(currentVersion, versionName)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Checks permission again after returning from the settings page. A permission granted
        // there continues to the version check, and a still-missing one brings the dialog back.
        askForPermission()
    }

    companion object {
        /**
         * Packs the state under extra_update for the update screen.
         */
        fun createArgs(state: Int): Bundle {
            val args = Bundle()
            args.putInt("extra_update", state)
            return args
        }
    }
}
