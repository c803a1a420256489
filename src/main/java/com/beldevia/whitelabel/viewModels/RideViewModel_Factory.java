/*
 * Dagger factory for RideViewModel: each get() builds a new instance through the no-argument
 * constructor, and create() hands out the single factory held in InstanceHolder, created on first
 * use.
 */
package com.beldevia.whitelabel.viewModels;

import dagger.internal.Factory;

public final class RideViewModel_Factory implements Factory<RideViewModel> {
  @Override
  public RideViewModel get() {
    return newInstance();
  }

  public static RideViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static RideViewModel newInstance() {
    return new RideViewModel();
  }

  private static final class InstanceHolder {
    private static final RideViewModel_Factory INSTANCE = new RideViewModel_Factory();
  }
}
