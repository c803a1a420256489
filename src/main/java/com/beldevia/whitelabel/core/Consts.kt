/*
 * Collects the app's shared constants in one object. It holds key strings for preferences,
 * arguments, cached JSON files and notifications, plus numeric codes for login state, errors,
 * vehicle states and screen modes. Nothing here is computed. Values are stored and read back under
 * these exact strings, so changing one leaves data saved under the old value unread.
 */
package com.beldevia.whitelabel.core

object Consts {
    /**
     * The login flags are the integers 1 and 0, so a stored value of any other number matches
     * neither.
     */
    const val LOGGED_IN = 1
    const val LOGGED_OUT = 0

    const val APP_VERSION = "app_version"
    const val APP_KML_PATH = "kml_path"

    const val EXTRA_TITLE = "title"
    const val EXTRA_TEXT = "text"
    const val EXTRA_ID = "id"

    // FireBase
    const val DEFAULT_NOTIFICATION_CHANNEL_ID = "YOUR_GOOGLE_API_KEY"

    const val PREF_USER_PASSWORD_HASH = "user_password_hash"
    const val PREF_LAST_RIDE_ID = "last_ride_id"
    const val PREF_LAST_RIDE_STATUS = "last_ride_status"
    const val PREF_USER_LOGGED_OUT = "user_logged_out"
    /**
     * This holds the same string as ARG_DISTANCE, so the two only clash if both are used in the
     * same store.
     */
    const val PREF_DISTANCE = "extra_distance"

    const val PREF_USER_TOKEN = "user_token"
    const val PREF_USER_DEVISE_TOKEN = "devise_token"
    const val PREF_USER_NAME = "user_name"
    const val PREF_USER_ID = "user_id"
    const val PREF_USER_EMAIL = "user_email"
    const val PREF_USER_HAS_AVATAR = "user_has_avatar"
    const val PREF_USER_AVATAR_URL = "user_avatar_url"

    const val PREF_GOOGLE_PAY_DEFAULT = "is_google_pay_default"

    const val OPEN_INTRODUCTION = "open_introduction"
    const val DATE_FIRST_INTRO = "date_first_intro"

    /**
     * These two keys use their own constant names as values, unlike the lowercase keys elsewhere.
     */
    const val KEY_BASE_URL = "KEY_BASE_URL"
    const val KEY_RIDES_PASS_COUNT = "KEY_RIDES_PASS_COUNT"

    // ARGS
    const val ARG_PAYMENT = "extra_payment"
    /**
     * ARG_RIDE's value is extra_group_ride. The key ARG_GROUP_RIDE_ID is a separate string.
     */
    const val ARG_RIDE = "extra_group_ride"
    const val ARG_IS_CALL = "extra_is_call"
    const val ARG_DISTANCE = "extra_distance"
    const val ARG_DURATION = "extra_duration"
    const val ARG_CALORIES = "extra_calories"

    const val ARG_MEMBERSHIP = "extra_membership"
    const val ARG_MEMBERSHIP_ID = "extra_membership_id"
    const val ARG_MEMBERSHIP_DISCOUNTED = "extra_discounted"
    const val ARG_MEMBERSHIP_AUTO_RENEW = "extra_auto_renew"
    const val ARG_MEMBERSHIP_PRICE = "extra_membership_price"

    const val ARG_QR_CODE = "extra_qr_code"
    const val ARG_QR_BY_CODE = "extra_qr_by_code"
    const val ARG_VEHICLE_TYPE = "extra_vehicle_type"

    const val ARG_UPLOADED_IMAGE_URL = "extra_uploaded_image_url"
    const val ARG_GROUP_RIDE_ID = "extra_group_ride_id"
    const val ARG_RIDE_ID = "extra_ride_id"
    const val ARG_END_RIDE_TYPE = "extra_end_ride_type"
    /**
     * This value is camelCase, unlike the snake_case argument keys, so lookups must match it
     * exactly.
     */
    const val ARG_END_RIDE_FORCE = "extra_endRideForce"

    const val ARG_PHONE_NUMBER = "extra_phone_number"
    const val ARG_UPDATE = "extra_update"
    const val ARG_SECOND = "extra_second"

    const val FILE_NAME_PROFILE = "profile.json"
    const val FILE_NAME_VERSION = "version.json"
    const val FILE_NAME_ACTIVERIDE = "active_ride.json"
    /**
     * This file name differs from FILE_NAME_ACTIVERIDE only by the trailing s.
     */
    const val FILE_NAME_ACTIVERIDES = "active_rides.json"
    const val FILE_NAME_GEO_POSITION = "geoPosition.json"

    const val NOTIFICATION_CHANNEL_ID = "notification_channel_id"
    const val NOTIFICATION_TITLE = "notification_title"
    const val NOTIFICATION_BODY = "notification_body"

    // Errors
    const val INVALID_PARKING_ZONE_END_RIDE = 5
    /**
     * These error codes are Ints, while the network codes below are Strings.
     */
    const val DONE_CODE = 3
    const val MANUAL_CODE = 10258
    const val LOADING_ERROR = 10259

    // Network response error codes
    const val USER_IS_BLOCKED = "1000300"
    /**
     * Network codes are text, so "1005001" never equals the Int 1005001.
     */
    const val BALANCE_IS_NOT_ENOUGH = "1005001"
    const val CARD_NOT_ATTACHED = "1005002"
    const val INVALID_PARKING_ZONE = "1002015"
    const val VEHICLE_IS_UNLOCKED = "1002002"
    const val VEHICLE_GET_CLOSER = "1002005"
    const val PLAN_NOT_FOUND = "1001690"
    const val PLAN_HAS_EXPIRED = "1003001"

    // States
    const val STATE_FEDBACK = 10
    /**
     * Vehicle states are Ints spaced five apart.
     */
    const val STATE_ACTIVE = 5
    const val STATE_ALARMED = 15
    const val STATE_LOCKED = 20

    //Activity Modes
    const val MODE_INITIAL = 0
    /**
     * The modes run 0, 1, 2, 4 with no 3, so use the names rather than assuming consecutive
     * values.
     */
    const val MODE_ONGOING_RIDE = 1
    const val MODE_REVIEW_RIDE = 2
    const val MODE_RESERVED_VEHICLE = 4
}
