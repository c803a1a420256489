package com.beldevia.whitelabel.util

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import com.beldevia.whitelabel.R

/**
 * Google Pay can't take an amount below four times its fee: tells the user the smallest amount.
 */
fun Fragment.showInvalidAmountDialog(fee: Double, currencySymbol: String) {
    AlertDialog.Builder(requireContext())
        .setTitle(R.string.title_payment_attention)
        .setMessage(getString(R.string.desc_payment_attention_for_google_pay, currencySymbol + Util.formater.format(4 * fee)))
        .setPositiveButton(R.string.ok, null)
        .show()
}
