/*
 * Names three ride-ending kinds, each paired with a snake_case string in type.
 */
package com.beldevia.whitelabel.data

enum class EndType(val type: String) {
    SINGLE_RIDE_END("single_ride_end"),
    GROUP_RIDE_END("group_ride_end"),
    GROUP_RIDE_END_ALL("group_ride_end_all")
}
