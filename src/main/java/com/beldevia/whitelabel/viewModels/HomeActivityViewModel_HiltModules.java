/*
 * Registers HomeActivityViewModel with Hilt's view-model multibindings: BindsModule maps the
 * class's fully qualified name to the instance, and KeyModule adds the same name to a string set.
 */
package com.beldevia.whitelabel.viewModels;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class HomeActivityViewModel_HiltModules {
  private HomeActivityViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.beldevia.whitelabel.viewModels.HomeActivityViewModel")
    public abstract ViewModel binds(HomeActivityViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // Kept identical to the StringKey on binds so the set entry and the map key name the same
      // view model.
      return "com.beldevia.whitelabel.viewModels.HomeActivityViewModel";
    }
  }
}
