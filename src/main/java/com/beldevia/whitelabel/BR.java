package com.beldevia.whitelabel;

/**
 * Data-binding variable ids, as DataBinderMapperImpl's InnerBrLookup numbers them.
 */
public class BR {
  public static final int _all = 0;

  public static final int viewModel = 1;
}
