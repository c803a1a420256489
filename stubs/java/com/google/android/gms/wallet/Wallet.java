package com.google.android.gms.wallet;

import android.app.Activity;
import android.content.Context;

/**
 * Stand-in for Google Pay's entry point (play-services-wallet is not served here, and Google Pay
 * is billing): it hands out the stand-in PaymentsClient, which answers "not ready to pay" and
 * never pays unless a test sets it otherwise.
 */
public final class Wallet {

    private Wallet() {
    }

    public static PaymentsClient getPaymentsClient(Activity activity, WalletOptions options) {
        return new PaymentsClient(options);
    }

    public static PaymentsClient getPaymentsClient(Context context, WalletOptions options) {
        return new PaymentsClient(options);
    }

    /**
     * The environment chosen with WalletConstants: ENVIRONMENT_TEST unless set.
     */
    public static final class WalletOptions {
        private final int environment;

        private WalletOptions(int environment) {
            this.environment = environment;
        }

        public int getEnvironment() {
            return environment;
        }

        public static final class Builder {
            private int environment = WalletConstants.ENVIRONMENT_TEST;

            public Builder setEnvironment(int environment) {
                this.environment = environment;
                return this;
            }

            public WalletOptions build() {
                return new WalletOptions(environment);
            }
        }
    }
}
