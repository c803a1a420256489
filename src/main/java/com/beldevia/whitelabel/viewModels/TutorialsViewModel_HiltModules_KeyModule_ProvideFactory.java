/*
 * Wraps KeyModule.provide as a Dagger Factory<String>. get() and provide() both return the
 * TutorialsViewModel class-name key, passed through checkNotNullFromProvides, which throws on a
 * null result. create() returns one shared instance from the holder class.
 */
package com.beldevia.whitelabel.viewModels;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TutorialsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static TutorialsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(TutorialsViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final TutorialsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new TutorialsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
