/*
 * Distinguishes single rides from group rides, each paired with a snake_case string in type.
 */
package com.beldevia.whitelabel.data

enum class RideType(val type: String) {
    SINGLE_RIDE("single_ride"),
    GROUP_RIDE("group_ride")
}
