/*
 * Holds Stripe payment-session setup: a config builder with default options, a shipping-method
 * factory and a shipping-address validator. The two nested classes keep no state, and each of
 * their methods works only on its argument.
 */
package com.beldevia.whitelabel.stripe;

import androidx.appcompat.app.AppCompatActivity;

import com.stripe.android.PaymentSessionConfig;
import com.stripe.android.model.Address;
import com.stripe.android.model.ShippingInformation;
import com.stripe.android.model.ShippingMethod;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class StoreActivity extends AppCompatActivity {
    private PaymentSessionConfig createPaymentSessionConfig() {
        return new PaymentSessionConfig.Builder()
                .build();
    }

    private static class AppShippingMethodsFactory implements PaymentSessionConfig.ShippingMethodsFactory {
        @Override
        public List<ShippingMethod> create(ShippingInformation shippingInformation) {
            // Amounts are in the smallest currency unit, so 0L is free ground shipping and 599L is
            // 5.99 USD.
            return Arrays.asList(
                    new ShippingMethod(
                            "UPS Ground", "ups-ground", 0L, "USD", "Arrives in 3-5 days"),
                    new ShippingMethod(
                            "FedEx", "fedex", 599L, "USD", "Arrives tomorrow")
            );
        }
    }

    private static class AppShippingInformationValidator implements PaymentSessionConfig.ShippingInformationValidator {
        @Override
        public boolean isValid(ShippingInformation shippingInformation) {
            final Address address = shippingInformation.getAddress();
            // Locale.US.getCountry() yields "US", so an address is accepted only when its country
            // code equals that exactly. A missing address is rejected rather than causing an
            // exception.
            return address != null && Locale.US.getCountry().equals(address.getCountry());
        }

        @Override
        public String getErrorMessage(ShippingInformation shippingInformation) {
            // This example only accepts US addresses
            return "A US address is required";
        }
    }
}
