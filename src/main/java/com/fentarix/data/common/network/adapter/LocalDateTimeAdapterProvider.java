package com.fentarix.data.common.network.adapter;

import c.d.d_2;

/**
 * Only this factory is shared; each get() call builds a new adapter.
 */
public final class LocalDateTimeAdapterProvider implements d_2<LocalDateTimeAdapter> {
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
