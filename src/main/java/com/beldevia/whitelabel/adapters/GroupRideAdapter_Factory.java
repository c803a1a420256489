/*
 * Dagger factory that builds a new GroupRideAdapter from the Context its Provider supplies each
 * time get is called. create wraps a provider, and newInstance builds directly from a given
 * Context.
 */
package com.beldevia.whitelabel.adapters;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GroupRideAdapter_Factory implements Factory<GroupRideAdapter> {
  private final Provider<Context> contextProvider;

  public GroupRideAdapter_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public GroupRideAdapter get() {
    return newInstance(contextProvider.get());
  }

  public static GroupRideAdapter_Factory create(Provider<Context> contextProvider) {
    return new GroupRideAdapter_Factory(contextProvider);
  }

  public static GroupRideAdapter newInstance(Context context) {
    return new GroupRideAdapter(context);
  }
}
