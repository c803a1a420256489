/*
 * Shows the how-to-ride tutorial screen in Compose. The view model's tutorial list is observed as
 * state and passed to HowToRideScreen, and each vehicle type tap asks the view model for tutorials
 * for the default fleet and that type. The types offered come from the user's default fleet after
 * filtering, and both the close button and system back go to Home and finish.
 */
package com.beldevia.whitelabel.activities

import android.os.Bundle
import androidx.activity.compose.BackHandler
import androidx.activity.compose.setContent
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.lifecycle.ViewModelProvider
import com.beldevia.whitelabel.compose.HowToRideScreen
import com.beldevia.whitelabel.viewModels.TutorialsViewModel

class HowToRideActivity : AppActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val viewModel =
            ViewModelProvider(this)[TutorialsViewModel::class.java]

        setContent {

            val tutorialsData by viewModel.tutorialItemsData.observeAsState()

            // System back closes the screen the same way as the close button.
            BackHandler(enabled = true) {
                closeActivity()
            }

            // A missing link anywhere in this chain gives null, which is passed to the screen
            // without filtering.
            var fleetTypes =
                getApp()?.userManager?.profile?.defaultFleet?.vehicleTypes?.toMutableList()
            // Only one of the overlapping types is kept. With 5 present, 10 and 20 are dropped;
            // otherwise 10 drops 20. So [5, 10, 20] becomes [5], [10, 20] becomes [10], and a list
            // with neither 5 nor 10 is unchanged.
            if (fleetTypes != null) {
                if (fleetTypes.contains(5)) {
                    fleetTypes.remove(10)
                    fleetTypes.remove(20)
                } else if (fleetTypes.contains(10)) {
                    fleetTypes.remove(20)
                }
            }
            HowToRideScreen(
                onTypeClicked = { type ->
                    viewModel.getTutorials(
                        getApp().userManager.profile.defaultFleet.id,
                        type,
                    )
                },
                tutorialItems = tutorialsData,
                onCloseClicked = {
                    closeActivity()
                },
                vehicleTypes = fleetTypes,
            )
        }
    }

    fun closeActivity() {
        navigate(HomeActivity::class.java)
        finish()
    }
}
