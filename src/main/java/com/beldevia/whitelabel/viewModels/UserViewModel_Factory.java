package com.beldevia.whitelabel.viewModels;

import dagger.internal.Factory;

/**
 * The shared factory holds no state. get() builds a new UserViewModel on every call.
 */
public final class UserViewModel_Factory implements Factory<UserViewModel> {
  @Override
  public UserViewModel get() {
    return newInstance();
  }

  public static UserViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static UserViewModel newInstance() {
    return new UserViewModel();
  }

  private static final class InstanceHolder {
    private static final UserViewModel_Factory INSTANCE = new UserViewModel_Factory();
  }
}
