package com.beldevia.whitelabel.activities;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.beldevia.whitelabel.App_HiltComponents;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Hilt base of AppActivity, in the form of the committed Hilt_GenericActivity and
 * Hilt_HomeActivity. It holds the activity component that their inject() reads, and serves the
 * Hilt view models as the default view model factory.
 */
public abstract class Hilt_AppActivity extends AppCompatActivity implements GeneratedComponentManagerHolder {
  private final App_HiltComponents.ActivityC component = new App_HiltComponents.ActivityC();

  private boolean injected = false;

  Hilt_AppActivity() {
    super();
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(android.content.Context context) {
        inject();
      }
    });
  }

  @Override
  public final GeneratedComponentManager<Object> componentManager() {
    return this;
  }

  @Override
  public final Object generatedComponent() {
    return component;
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      ((AppActivity_GeneratedInjector) generatedComponent()).injectAppActivity(UnsafeCasts.<AppActivity>unsafeCast(this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return App_HiltComponents.viewModelFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
