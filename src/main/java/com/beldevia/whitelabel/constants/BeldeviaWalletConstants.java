/*
 * Integer codes that identify the available payment gateways, held as public static constants.
 */
package com.beldevia.whitelabel.constants;

public class BeldeviaWalletConstants {

    public static final int PAYMENT_GATEWAY_PAYMOB = 20;
    public static final int PAYMENT_GATEWAY_STRIPE = 10;
    public static final int PAYMENT_GATEWAY_ARMENIA = 5;
    public static final int PAYMENT_GATEWAY_MERCADO = 15;


}
