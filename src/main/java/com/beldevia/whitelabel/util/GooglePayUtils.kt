package com.beldevia.whitelabel.util

import android.content.Context
import com.beldevia.whitelabel.App
import com.google.android.gms.tasks.Task
import com.google.android.gms.wallet.IsReadyToPayRequest
import com.google.android.gms.wallet.Wallet
import org.json.JSONArray
import org.json.JSONObject

/**
 * Asks Google Pay whether this device can pay by card, in the environment that the stored
 * KEY_BASE_URL selects (default 4, as the payment screens read it).
 */
class GooglePayUtils(private val context: Context) {

    fun isReadyToPay(): Task<Boolean> {
        val paymentsClient = Wallet.getPaymentsClient(
            context,
            Wallet.WalletOptions.Builder()
                .setEnvironment(Util.getStripeEnvironment(App.instance.storage.getInt("KEY_BASE_URL", 4)))
                .build()
        )
        // The same card parameters as the payment screens' readiness requests.
        val cardPaymentMethod = JSONObject()
            .put("type", "CARD")
            .put(
                "parameters", JSONObject()
                    .put("allowedAuthMethods", JSONArray().put("PAN_ONLY").put("CRYPTOGRAM_3DS"))
                    .put("allowedCardNetworks", JSONArray().put("AMEX").put("DISCOVER").put("MASTERCARD").put("VISA"))
            )
        val request = JSONObject()
            .put("apiVersion", 2)
            .put("apiVersionMinor", 0)
            .put("allowedPaymentMethods", JSONArray().put(cardPaymentMethod))
        return paymentsClient.isReadyToPay(IsReadyToPayRequest.fromJson(request.toString()))
    }
}
