/*
 * Exposes KeyModule.provide as a factory. create hands out one shared instance from a holder
 * class, and provide passes the module's result through a not-null check, so a null key fails
 * during injection and never reaches the set.
 */
package com.beldevia.whitelabel.viewModels;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PhoneRegistrationViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static PhoneRegistrationViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(PhoneRegistrationViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final PhoneRegistrationViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PhoneRegistrationViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
