/*
 * Declares the method that injects dependencies into a GenericActivity instance.
 */
package com.beldevia.whitelabel.activities;

@SuppressWarnings("deprecation")
public interface GenericActivity_GeneratedInjector {
  void injectGenericActivity(GenericActivity genericActivity);
}
