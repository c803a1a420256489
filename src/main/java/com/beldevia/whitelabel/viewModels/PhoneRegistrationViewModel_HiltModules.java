/*
 * Registers PhoneRegistrationViewModel in the injector's view model multibindings. BindsModule
 * puts the instance into a map keyed by the class's fully qualified name, and KeyModule adds that
 * same name to a string set. The two copies of the string must stay identical.
 */
package com.beldevia.whitelabel.viewModels;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class PhoneRegistrationViewModel_HiltModules {
  private PhoneRegistrationViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.beldevia.whitelabel.viewModels.PhoneRegistrationViewModel")
    public abstract ViewModel binds(PhoneRegistrationViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.beldevia.whitelabel.viewModels.PhoneRegistrationViewModel";
    }
  }
}
