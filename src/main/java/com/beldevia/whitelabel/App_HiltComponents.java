/*
 * Gives the app's three activities an injector with nothing to set, and turns a requested view
 * model class into an instance for them. viewModelFactory maps each Hilt view model's key to a
 * provider built from the per-class factories. Those providers get the application context and,
 * for phone registration, the App's user manager. The returned factory looks a requested class up
 * by its name and hands any class not in the map to the delegate. Every call builds a new map and
 * new providers, so nothing is kept from one activity to the next.
 */
package com.beldevia.whitelabel;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.CreationExtras;

import com.beldevia.whitelabel.activities.AppActivity;
import com.beldevia.whitelabel.activities.AppActivity_GeneratedInjector;
import com.beldevia.whitelabel.activities.GenericActivity;
import com.beldevia.whitelabel.activities.GenericActivity_GeneratedInjector;
import com.beldevia.whitelabel.activities.HomeActivity;
import com.beldevia.whitelabel.activities.HomeActivity_GeneratedInjector;
import com.beldevia.whitelabel.adapters.DrawerMenuAdapter_Factory;
import com.beldevia.whitelabel.adapters.MembershipListAdapter_Factory;
import com.beldevia.whitelabel.viewModels.ConfirmCodeViewModel_Factory;
import com.beldevia.whitelabel.viewModels.ConfirmCodeViewModel_HiltModules_KeyModule_ProvideFactory;
import com.beldevia.whitelabel.viewModels.HomeActivityViewModel_Factory;
import com.beldevia.whitelabel.viewModels.HomeActivityViewModel_HiltModules_KeyModule_ProvideFactory;
import com.beldevia.whitelabel.viewModels.PhoneRegistrationViewModel_Factory;
import com.beldevia.whitelabel.viewModels.PhoneRegistrationViewModel_HiltModules_KeyModule_ProvideFactory;
import com.beldevia.whitelabel.viewModels.ReportViewModel_Factory;
import com.beldevia.whitelabel.viewModels.RideViewModel_Factory;
import com.beldevia.whitelabel.viewModels.TutorialsViewModel_Factory;
import com.beldevia.whitelabel.viewModels.TutorialsViewModel_HiltModules_KeyModule_ProvideFactory;
import com.beldevia.whitelabel.viewModels.UserViewModel_Factory;
import com.beldevia.whitelabel.viewModels.WalletFragmentViewModel_Factory;
import com.beldevia.whitelabel.viewModels.WalletFragmentViewModel_HiltModules_KeyModule_ProvideFactory;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Provider;

/**
 * The app's Hilt components, written in the form Hilt's processor would give them (the processor
 * does not run in this build; the committed *_Factory and *_HiltModules classes are its other
 * output). The activity component injects the three entry points, none of which has injected
 * fields, and the view model component builds the view models keyed by the HiltModules with their
 * factories; any other view model goes to the default factory.
 */
public final class App_HiltComponents {
  /**
   * It only holds the nested component and the static factory method, and nothing creates an
   * instance of it.
   */
  private App_HiltComponents() {
  }

  /**
   * Hilt_AppActivity creates one of these per activity and casts it to the injector interface of
   * its own activity type, so a single class implements all three.
   */
  public static final class ActivityC implements AppActivity_GeneratedInjector,
      GenericActivity_GeneratedInjector, HomeActivity_GeneratedInjector {
    /**
     * The bodies stay empty. A call assigns nothing, and Hilt_AppActivity's injected flag limits
     * it to one call per activity.
     */
    @Override
    public void injectAppActivity(AppActivity appActivity) {
    }

    @Override
    public void injectGenericActivity(GenericActivity genericActivity) {
    }

    @Override
    public void injectHomeActivity(HomeActivity homeActivity) {
    }
  }

  /**
   * The activity's default view model factory: Hilt view models from their factories, the others
   * from the delegate.
   */
  public static ViewModelProvider.Factory viewModelFactory(Context context,
      ViewModelProvider.Factory delegate) {
    // The providers get the application context rather than the context passed in, so the view
    // models built here hold no reference to the calling activity.
    final Context appContext = context.getApplicationContext();
    final Provider<Context> contextProvider = () -> appContext;
    // Lookups below use modelClass.getName(), so an entry is found only when its key equals the
    // view model's class name.
    final Map<String, Provider<? extends ViewModel>> hiltViewModelMap = new HashMap<>();
    hiltViewModelMap.put(ConfirmCodeViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
        ConfirmCodeViewModel_Factory.create());
    // The user manager is read from App each time the view model is created, not when this map is
    // built. App.onCreate must already have set it, because the property is lateinit.
    hiltViewModelMap.put(PhoneRegistrationViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
        PhoneRegistrationViewModel_Factory.create(() -> App.getInstance().getUserManager()));
    hiltViewModelMap.put(TutorialsViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
        TutorialsViewModel_Factory.create());
    hiltViewModelMap.put(WalletFragmentViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
        WalletFragmentViewModel_Factory.create(UserViewModel_Factory.create(),
            MembershipListAdapter_Factory.create()));
    hiltViewModelMap.put(HomeActivityViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
        HomeActivityViewModel_Factory.create(DrawerMenuAdapter_Factory.create(contextProvider),
            contextProvider, UserViewModel_Factory.create(), RideViewModel_Factory.create(),
            ReportViewModel_Factory.create()));
    return new ViewModelProvider.Factory() {
      @NonNull
      @Override
      public <T extends ViewModel> T create(@NonNull Class<T> modelClass,
          @NonNull CreationExtras extras) {
        // This gives a null provider for any class with no key in the map, which sends it to the
        // delegate.
        Provider<? extends ViewModel> provider = hiltViewModelMap.get(modelClass.getName());
        if (provider == null) {
          return delegate.create(modelClass, extras);
        }
        // cast throws ClassCastException if the provider builds a different type than the one
        // requested, instead of returning a model of the wrong type.
        return modelClass.cast(provider.get());
      }
    };
  }
}
