/*
 * Supplies ReportViewModel instances to Dagger: get() and newInstance() call the no-argument
 * constructor, giving a new view model each time, while create() returns one shared factory kept
 * in a lazily loaded holder class.
 */
package com.beldevia.whitelabel.viewModels;

import dagger.internal.Factory;

public final class ReportViewModel_Factory implements Factory<ReportViewModel> {
  @Override
  public ReportViewModel get() {
    return newInstance();
  }

  public static ReportViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ReportViewModel newInstance() {
    return new ReportViewModel();
  }

  private static final class InstanceHolder {
    private static final ReportViewModel_Factory INSTANCE = new ReportViewModel_Factory();
  }
}
