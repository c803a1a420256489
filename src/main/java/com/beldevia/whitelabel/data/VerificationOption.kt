/*
 * Lists two verification methods, where flashCall is camelCase and sms is lowercase.
 */
package com.beldevia.whitelabel.data

enum class VerificationOption(val option: String) {
    SMS("sms"),
    FLASH_CALL("flashCall")
}
