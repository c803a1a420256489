package com.beldevia.whitelabel;

/**
 * Intentionally empty.
 */
public class DataBindingTriggerClass {
}
