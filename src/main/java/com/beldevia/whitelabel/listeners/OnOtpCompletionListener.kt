package com.beldevia.whitelabel.listeners

/** Listener for OTP input completion */
interface OnOtpCompletionListener {
    /**
     * Callback to be invoked when user completes entering the OTP
     * @param otp the entered OTP
     */
    fun onOtpCompleted(otp: String)
}
