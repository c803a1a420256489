package com.google.android.gms.wallet;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * Stand-in for Google Pay's client (play-services-wallet is not served here, and Google Pay is
 * billing). isReadyToPay completes with false and loadPaymentData fails, so nothing is ever paid.
 * Only a test may change that, through the static test hooks below; the app never calls them.
 */
public class PaymentsClient {
    private static boolean testReadyToPay;
    private static String testPaymentDataJson;

    private final Wallet.WalletOptions options;

    PaymentsClient(Wallet.WalletOptions options) {
        this.options = options;
    }

    /**
     * Test hook: makes isReadyToPay complete with ready. Never called by the app.
     */
    public static void setReadyToPayForTest(boolean ready) {
        testReadyToPay = ready;
    }

    /**
     * Test hook: makes loadPaymentData succeed with this PaymentData JSON; null makes it fail
     * again. Never called by the app.
     */
    public static void setPaymentDataForTest(String paymentDataJson) {
        testPaymentDataJson = paymentDataJson;
    }

    public Task<Boolean> isReadyToPay(IsReadyToPayRequest request) {
        return Tasks.forResult(testReadyToPay);
    }

    public Task<PaymentData> loadPaymentData(PaymentDataRequest request) {
        if (testPaymentDataJson != null) {
            return Tasks.forResult(new PaymentData(testPaymentDataJson));
        }
        return Tasks.forException(new ApiException(
                new Status(CommonStatusCodes.API_NOT_CONNECTED, "Google Pay is not available here")));
    }
}
