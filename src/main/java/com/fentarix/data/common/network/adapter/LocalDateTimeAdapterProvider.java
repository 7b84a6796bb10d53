/*
 * Dagger factory that hands out a fresh LocalDateTimeAdapter on every get() call, through one
 * shared stateless factory instance.
 */
package com.fentarix.data.common.network.adapter;

import dagger.internal.Factory;

public final class LocalDateTimeAdapterProvider implements Factory<LocalDateTimeAdapter> {
  private static final LocalDateTimeAdapterProvider instance =
      new LocalDateTimeAdapterProvider();

  public static LocalDateTimeAdapterProvider getInstance() {
    return instance;
  }

  @Override
  public LocalDateTimeAdapter get() {
    return new LocalDateTimeAdapter();
  }
}
