/*
 * Dagger factory that builds a new StopEntityMapper for each get(), reached through one shared
 * static instance.
 */
package com.fentarix.data.stop;

public final class StopsProvider implements dagger.internal.Factory<StopEntityMapper> {
  private static final StopsProvider instance = new StopsProvider();

  public static StopsProvider getInstance() {
    return instance;
  }

  @Override
  public StopEntityMapper get() {
    return new StopEntityMapper();
  }
}
