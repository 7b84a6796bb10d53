/*
 * Dagger factory that creates a new AppConfig from the Android Context supplied by the injected
 * provider.
 */
package com.fentarix.domain.common;

import android.content.Context;

public final class PreferencesProvider implements dagger.internal.Factory<AppConfig> {
  private final javax.inject.Provider<Context> contextProvider;

  public PreferencesProvider(javax.inject.Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static PreferencesProvider create(javax.inject.Provider<Context> contextProvider) {
    return new PreferencesProvider(contextProvider);
  }

  @Override
  public AppConfig get() {
    // Each call builds a separate AppConfig; nothing is cached in this factory.
    return new AppConfig(contextProvider.get());
  }
}
