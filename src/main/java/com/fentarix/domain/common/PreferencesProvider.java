package com.fentarix.domain.common;

import android.content.Context;

public final class PreferencesProvider implements c.d.d_2<AppConfig> {
  private final e.a.a_2<Context> contextProvider;

  public PreferencesProvider(e.a.a_2<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static PreferencesProvider create(e.a.a_2<Context> contextProvider) {
    return new PreferencesProvider(contextProvider);
  }

  /**
   * Builds a new AppConfig each call from whatever Context the provider returns then.
   */
  @Override
  public AppConfig get() {
    return new AppConfig(contextProvider.get());
  }
}
