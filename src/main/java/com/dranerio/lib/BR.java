/*
 * Fixed int identifiers 0, 1 and 2 for _all, model and viewModel.
 */
package com.dranerio.lib;

public class BR {
  public static final int _all = 0;

  public static final int model = 1;

  public static final int viewModel = 2;
}
