/*
 * Supplies the Context for injection by passing the context from appContextProvider through
 * AppComponent.INSTANCE.getContext. get() asks the provider anew on each call, and the static
 * getContext fails on a null result instead of returning it.
 */
package com.beldevia.whitelabel.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppComponent_GetContextFactory implements Factory<Context> {
  private final Provider<Context> appContextProvider;

  public AppComponent_GetContextFactory(Provider<Context> appContextProvider) {
    this.appContextProvider = appContextProvider;
  }

  @Override
  public Context get() {
    return getContext(appContextProvider.get());
  }

  public static AppComponent_GetContextFactory create(Provider<Context> appContextProvider) {
    return new AppComponent_GetContextFactory(appContextProvider);
  }

  public static Context getContext(Context context) {
    return Preconditions.checkNotNullFromProvides(AppComponent.INSTANCE.getContext(context));
  }
}
