/*
 * Dagger factory that returns a new AppFlags, with every flag null, on each get() through one
 * static shared instance.
 */
package com.fentarix.domain.common;

public final class AppFlagsProvider implements dagger.internal.Factory<AppFlags> {
  private static final AppFlagsProvider instance = new AppFlagsProvider();

  public static AppFlagsProvider getInstance() {
    return instance;
  }

  @Override
  public AppFlags get() {
    return new AppFlags();
  }
}
