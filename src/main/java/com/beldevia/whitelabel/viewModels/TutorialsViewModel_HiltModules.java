/*
 * Registers TutorialsViewModel with Hilt's view-model lookup through two modules: KeyModule adds
 * the class's fully qualified name to a set of string keys, and BindsModule puts the view model
 * into a ViewModel map under that same name. Both strings must stay identical, or the key and the
 * binding will not match.
 */
package com.beldevia.whitelabel.viewModels;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class TutorialsViewModel_HiltModules {
  private TutorialsViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.beldevia.whitelabel.viewModels.TutorialsViewModel";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.beldevia.whitelabel.viewModels.TutorialsViewModel")
    public abstract ViewModel binds(TutorialsViewModel vm);
  }
}
