/*
 * Holds one fleet's settings as a mutable, Java-serializable value, covering identity, location,
 * currency, sponsor branding, support contacts, balance limits, ride rules and menu extras, with
 * every property defaulted so an instance can be built with no arguments.
 */
package com.beldevia.whitelabel.models

import java.io.Serializable

/**
 * The generated equals and hashCode compare leftMenuIcons and verificationOptions as arrays by
 * reference, so two fleets with equal array contents are unequal; drivingLicenseRequired,
 * reloadTime and isCardRequired start with values but can still be set to null.
 */
data class Fleet(
    var id: String? = null,
    var uuid: String? = null,
    var name: String? = null,
    var regionUrl: String? = null,
    var isDefault: Boolean = false,
    var hasLogo: Boolean = false,
    var drivingLicenseRequired: Boolean? = false,
    var country: String? = null,
    var city: String? = null,
    var currency: Currency? = null,
    var sponsorColor1: String? = null,
    var sponsorColor2: String? = null,
    var sponsorLogo1: String? = null,
    var sponsorLogo2: String? = null,
    var sponsorLogo3: String? = null,
    var sponsorLogo4: String? = null,
    var supportPhone: String? = null,
    var supportPhone2: String? = null,
    var supportChatKey: String? = null,
    var supportEmail: String? = null,
    var supportFaqURL: String? = null,
    var reloadTime: Int? = 0,
    var shouldDrawDirection: Boolean = false,
    var extraParkingCharge: Double? = null,
    var balanceMinAmount: Double? = null,
    var balanceMaxAmount: Double? = null,
    var disableForceEnd: Boolean = true,
    var disableForceEndInRed: Boolean = true,
    var enableTakePicture: Boolean = false,
    var leftMenuIcons: Array<ExtraMenuItemData>? = null,
    var verificationOptions: Array<String>? = null,
    var isGroupRideOn: Boolean = false,
    var isCardRequired: Boolean?=true,
    var vehicleTypes: List<Int>? = null,
    var has: HAS? = null
) : Serializable
