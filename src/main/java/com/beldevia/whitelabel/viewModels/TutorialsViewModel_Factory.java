/*
 * Builds TutorialsViewModel for Dagger with its no-argument constructor; every get() returns a new
 * object, while create() returns one shared, stateless factory from a holder class loaded on first
 * access.
 */
package com.beldevia.whitelabel.viewModels;

import dagger.internal.Factory;

public final class TutorialsViewModel_Factory implements Factory<TutorialsViewModel> {
  @Override
  public TutorialsViewModel get() {
    return newInstance();
  }

  public static TutorialsViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static TutorialsViewModel newInstance() {
    return new TutorialsViewModel();
  }

  private static final class InstanceHolder {
    private static final TutorialsViewModel_Factory INSTANCE = new TutorialsViewModel_Factory();
  }
}
