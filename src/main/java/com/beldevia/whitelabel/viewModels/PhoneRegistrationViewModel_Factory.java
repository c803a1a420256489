/*
 * Builds PhoneRegistrationViewModel instances for the injector from a UserManager provider. Each
 * create call makes a new factory, and get asks the provider for a UserManager every time, so
 * whether instances share one manager depends on that provider.
 */
package com.beldevia.whitelabel.viewModels;

import com.beldevia.whitelabel.core.UserManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PhoneRegistrationViewModel_Factory implements Factory<PhoneRegistrationViewModel> {
  private final Provider<UserManager> userManagerProvider;

  public PhoneRegistrationViewModel_Factory(Provider<UserManager> userManagerProvider) {
    this.userManagerProvider = userManagerProvider;
  }

  @Override
  public PhoneRegistrationViewModel get() {
    return newInstance(userManagerProvider.get());
  }

  public static PhoneRegistrationViewModel_Factory create(
      Provider<UserManager> userManagerProvider) {
    return new PhoneRegistrationViewModel_Factory(userManagerProvider);
  }

  public static PhoneRegistrationViewModel newInstance(UserManager userManager) {
    return new PhoneRegistrationViewModel(userManager);
  }
}
