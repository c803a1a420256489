package com.beldevia.whitelabel.activities

import android.content.Intent
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.gms.common.api.GoogleApiClient
import com.beldevia.whitelabel.R
import com.beldevia.whitelabel.core.UserManager
import com.beldevia.whitelabel.interfaces.IVehicleDialogActionsListener
import com.beldevia.whitelabel.interfaces.RouteListener
import com.beldevia.whitelabel.listeners.ReserveListener
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class HomeActivity : RideBaseActivity(),
    UserManager.Listener, ReserveListener,
    IVehicleDialogActionsListener, GoogleApiClient.ConnectionCallbacks,
    GoogleApiClient.OnConnectionFailedListener, RouteListener, View.OnClickListener
{


    private fun setupDrawerView() {
        updateProfilePicBorderColor()
        viewModel.menuAdapter.setListener(this)
        binding.menuItemsRv.adapter = viewModel.menuAdapter
        val manager = LinearLayoutManager(this)
        binding.menuItemsRv.layoutManager = manager
        binding.menuItemsRv.setHasFixedSize(true)
        // The order here is the order passed to setMenuDefaultItems.
        val ss = arrayOf(
            getString(R.string.drawer_menu_wallet),
            getString(R.string.drawer_menu_ride_history),
            getString(R.string.drawer_menu_how_to_ride),
            getString(R.string.drawer_menu_settings),
            getString(R.string.drawer_menu_help_and_support),
            getString(R.string.drawer_menu_report_problem),
        )
        list = ss
        viewModel.setMenuDefaultItems(list)
    }

    // Runs when this activity is reused instead of recreated, so notification extras that arrive
    // then get handled too.
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleNotificationIntent(intent)
    }

    // Shows a dialog only if the extras carry a title or a body. A missing key reads as null, and
    // either one alone is enough.
    private fun handleNotificationIntent(intent: Intent) {
        if (intent.extras != null) {
            val title = intent.extras?.getString("notification_title")
            val body = intent.extras?.getString("notification_body")
            if (title != null || body != null) {
                showNotificationDialog(title, body)
            }
        }
    }

    // Either argument may be null, so the dialog can show only a title or only a message.
    private fun showNotificationDialog(title: String?, body: String?) {
        val builder = AlertDialog.Builder(this)
        builder.setTitle(title)
            .setMessage(body)
            .setPositiveButton(R.string.ok) { dialog, _ ->
                dialog.cancel()
            }
        builder.create().show()
    }



}
