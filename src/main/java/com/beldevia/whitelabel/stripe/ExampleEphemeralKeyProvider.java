/*
 * Implements Stripe's EphemeralKeyProvider hook. On each request it puts the requested API version
 * into a local parameter map under the key api_version.
 */
package com.beldevia.whitelabel.stripe;

import com.stripe.android.EphemeralKeyProvider;
import com.stripe.android.EphemeralKeyUpdateListener;

import java.util.HashMap;
import java.util.Map;

public class ExampleEphemeralKeyProvider implements EphemeralKeyProvider {

    @Override
    public void createEphemeralKey(
            String apiVersion,
            EphemeralKeyUpdateListener keyUpdateListener) {
        Map<String, String> apiParamMap = new HashMap<>();
        apiParamMap.put("api_version", apiVersion);
    }



}
