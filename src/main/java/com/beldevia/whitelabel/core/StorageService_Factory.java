/*
 * A Dagger factory that builds StorageService instances. get() asks the Context provider on every
 * call and constructs a new StorageService each time. create wraps a provider, and newInstance
 * builds an instance straight from a Context.
 */
package com.beldevia.whitelabel.core;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StorageService_Factory implements Factory<StorageService> {
  private final Provider<Context> contextProvider;

  public StorageService_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public StorageService get() {
    // No instance is kept here, so two calls return two separate objects.
    return newInstance(contextProvider.get());
  }

  public static StorageService_Factory create(Provider<Context> contextProvider) {
    return new StorageService_Factory(contextProvider);
  }

  public static StorageService newInstance(Context context) {
    return new StorageService(context);
  }
}
