package com.google.android.gms.wallet;

import android.content.Intent;

/**
 * Stand-in for Google Pay's payment result (play-services-wallet is not served here): the
 * PaymentData JSON, carried in the result Intent that AutoResolveHelper delivers.
 */
public final class PaymentData {
    static final String EXTRA_PAYMENT_DATA = "com.google.android.gms.wallet.PaymentData";

    private final String json;

    PaymentData(String json) {
        this.json = json;
    }

    /**
     * Null when the Intent carries no payment data.
     */
    public static PaymentData getFromIntent(Intent data) {
        if (data == null || !data.hasExtra(EXTRA_PAYMENT_DATA)) {
            return null;
        }
        return new PaymentData(data.getStringExtra(EXTRA_PAYMENT_DATA));
    }

    public String toJson() {
        return json;
    }
}
