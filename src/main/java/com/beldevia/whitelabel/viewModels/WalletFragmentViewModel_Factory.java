/*
 * Creates WalletFragmentViewModel for Dagger from a UserViewModel and a MembershipListAdapter. The
 * factory stores the two providers, and each get() asks both for a value and passes them to the
 * constructor in that order, so whether instances are shared depends on how those providers are
 * bound. Because it carries the providers, create() makes a new factory on every call instead of
 * returning a shared one.
 */
package com.beldevia.whitelabel.viewModels;

import com.beldevia.whitelabel.adapters.MembershipListAdapter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WalletFragmentViewModel_Factory implements Factory<WalletFragmentViewModel> {
  private final Provider<UserViewModel> userViewModelProvider;

  private final Provider<MembershipListAdapter> membershipListAdapterProvider;

  public WalletFragmentViewModel_Factory(Provider<UserViewModel> userViewModelProvider,
      Provider<MembershipListAdapter> membershipListAdapterProvider) {
    this.userViewModelProvider = userViewModelProvider;
    this.membershipListAdapterProvider = membershipListAdapterProvider;
  }

  @Override
  public WalletFragmentViewModel get() {
    return newInstance(userViewModelProvider.get(), membershipListAdapterProvider.get());
  }

  public static WalletFragmentViewModel_Factory create(
      Provider<UserViewModel> userViewModelProvider,
      Provider<MembershipListAdapter> membershipListAdapterProvider) {
    return new WalletFragmentViewModel_Factory(userViewModelProvider, membershipListAdapterProvider);
  }

  public static WalletFragmentViewModel newInstance(UserViewModel userViewModel,
      MembershipListAdapter membershipListAdapter) {
    return new WalletFragmentViewModel(userViewModel, membershipListAdapter);
  }
}
