package com.beldevia.whitelabel.activities

import com.beldevia.whitelabel.data.RideType

// HomeActivity.singleRideClick — handles a click on the single ride button via onRideBtnClick(SINGLE_RIDE).
fun HomeActivity.singleRideClick(): () -> Unit = {
    onRideBtnClick(RideType.SINGLE_RIDE)
}
