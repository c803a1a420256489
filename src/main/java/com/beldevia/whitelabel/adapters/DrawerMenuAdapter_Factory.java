/*
 * Dagger factory that builds a new DrawerMenuAdapter from the Context its Provider supplies each
 * time get is called. create wraps a provider, and newInstance builds directly from a given
 * Context.
 */
package com.beldevia.whitelabel.adapters;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DrawerMenuAdapter_Factory implements Factory<DrawerMenuAdapter> {
  private final Provider<Context> contextProvider;

  public DrawerMenuAdapter_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public DrawerMenuAdapter get() {
    return newInstance(contextProvider.get());
  }

  public static DrawerMenuAdapter_Factory create(Provider<Context> contextProvider) {
    return new DrawerMenuAdapter_Factory(contextProvider);
  }

  public static DrawerMenuAdapter newInstance(Context context) {
    return new DrawerMenuAdapter(context);
  }
}
