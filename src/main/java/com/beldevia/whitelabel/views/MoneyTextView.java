/*
 * Declares an empty class with no fields or methods.
 */
package com.beldevia.whitelabel.views;

public class MoneyTextView {
}
