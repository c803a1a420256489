package com.beldevia.whitelabel.adapters;

import dagger.internal.Factory;

/**
 * The shared factory holds no state. get() builds a new MembershipListAdapter on every call.
 */
public final class MembershipListAdapter_Factory implements Factory<MembershipListAdapter> {
  @Override
  public MembershipListAdapter get() {
    return newInstance();
  }

  public static MembershipListAdapter_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static MembershipListAdapter newInstance() {
    return new MembershipListAdapter();
  }

  private static final class InstanceHolder {
    private static final MembershipListAdapter_Factory INSTANCE = new MembershipListAdapter_Factory();
  }
}
