/*
 * Declares the single method a component uses to inject a HomeActivity's fields.
 */
package com.beldevia.whitelabel.activities;

public interface HomeActivity_GeneratedInjector {
  void injectHomeActivity(HomeActivity homeActivity);
}
