/*
 * Dagger factory for HomeActivityViewModel, whose constructor takes a drawer menu adapter, a
 * context and three other view models. The factory stores one provider per argument, and each
 * get() asks every provider for a value in constructor order and passes them to newInstance. It
 * keeps no shared instance: create() builds a new factory on each call. Whether get() receives
 * fresh or reused arguments depends on how each provider is scoped.
 */
package com.beldevia.whitelabel.viewModels;

import android.content.Context;

import com.beldevia.whitelabel.adapters.DrawerMenuAdapter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HomeActivityViewModel_Factory implements Factory<HomeActivityViewModel> {
  private final Provider<DrawerMenuAdapter> menuAdapterProvider;

  private final Provider<Context> contextProvider;

  private final Provider<UserViewModel> userViewModelProvider;

  private final Provider<RideViewModel> rideViewModelProvider;

  private final Provider<ReportViewModel> reportViewModelProvider;

  public HomeActivityViewModel_Factory(Provider<DrawerMenuAdapter> menuAdapterProvider,
      Provider<Context> contextProvider, Provider<UserViewModel> userViewModelProvider,
      Provider<RideViewModel> rideViewModelProvider,
      Provider<ReportViewModel> reportViewModelProvider) {
    this.menuAdapterProvider = menuAdapterProvider;
    this.contextProvider = contextProvider;
    this.userViewModelProvider = userViewModelProvider;
    this.rideViewModelProvider = rideViewModelProvider;
    this.reportViewModelProvider = reportViewModelProvider;
  }

  @Override
  public HomeActivityViewModel get() {
    // Every provider is queried on each call, so an unscoped provider supplies a new
    // UserViewModel, RideViewModel or ReportViewModel to each HomeActivityViewModel.
    return newInstance(menuAdapterProvider.get(), contextProvider.get(), userViewModelProvider.get(), rideViewModelProvider.get(), reportViewModelProvider.get());
  }

  public static HomeActivityViewModel_Factory create(
      Provider<DrawerMenuAdapter> menuAdapterProvider, Provider<Context> contextProvider,
      Provider<UserViewModel> userViewModelProvider,
      Provider<RideViewModel> rideViewModelProvider,
      Provider<ReportViewModel> reportViewModelProvider) {
    return new HomeActivityViewModel_Factory(menuAdapterProvider, contextProvider, userViewModelProvider, rideViewModelProvider, reportViewModelProvider);
  }

  public static HomeActivityViewModel newInstance(DrawerMenuAdapter menuAdapter, Context context,
      UserViewModel userViewModel, RideViewModel rideViewModel,
      ReportViewModel reportViewModel) {
    return new HomeActivityViewModel(menuAdapter, context, userViewModel, rideViewModel, reportViewModel);
  }
}
