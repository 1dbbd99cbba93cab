/*
 * Integer ids for the binding variables; DataBinderMapperImpl.InnerBrLookup names them by the same
 * numbers.
 */
package com.dranerio.common;

public class BR {
  public static final int _all = 0;

  public static final int model = 1;

  public static final int viewModel = 2;
}
