/*
 * Dagger factory that builds ConfirmCodeViewModel through its no-argument constructor; needing no
 * providers, it hands out one shared factory instance held in a nested holder class.
 */
package com.beldevia.whitelabel.viewModels;

import dagger.internal.Factory;

public final class ConfirmCodeViewModel_Factory implements Factory<ConfirmCodeViewModel> {
  @Override
  public ConfirmCodeViewModel get() {
    return newInstance();
  }

  public static ConfirmCodeViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ConfirmCodeViewModel newInstance() {
    return new ConfirmCodeViewModel();
  }

  /**
   * The holder defers creating the shared instance until create() first touches it, relying on JVM
   * class initialization for one-time setup.
   */
  private static final class InstanceHolder {
    private static final ConfirmCodeViewModel_Factory INSTANCE = new ConfirmCodeViewModel_Factory();
  }
}
