/*
 * A Dagger factory that builds UserManager instances. get() pulls a StorageService from its
 * provider and constructs a new UserManager on every call. create wraps the provider, and
 * newInstance builds one straight from a StorageService.
 */
package com.beldevia.whitelabel.core;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserManager_Factory implements Factory<UserManager> {
  private final Provider<StorageService> storageServiceProvider;

  public UserManager_Factory(Provider<StorageService> storageServiceProvider) {
    this.storageServiceProvider = storageServiceProvider;
  }

  @Override
  public UserManager get() {
    // Builds a new UserManager each time, so two calls give two managers, each with its own cached
    // fields and listener list.
    return newInstance(storageServiceProvider.get());
  }

  public static UserManager_Factory create(Provider<StorageService> storageServiceProvider) {
    return new UserManager_Factory(storageServiceProvider);
  }

  public static UserManager newInstance(StorageService storageService) {
    return new UserManager(storageService);
  }
}
