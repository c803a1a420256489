/*
 * Declares the method that injects dependencies into an AppActivity instance.
 */
package com.beldevia.whitelabel.activities;

@SuppressWarnings("deprecation")
public interface AppActivity_GeneratedInjector {
  void injectAppActivity(AppActivity appActivity);
}
