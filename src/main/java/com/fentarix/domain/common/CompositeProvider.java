/*
 * Dagger factory that builds a FeatureFlags from an AppFlags and an AppConfig, each taken from its
 * own injected provider.
 */
package com.fentarix.domain.common;

public final class CompositeProvider implements dagger.internal.Factory<FeatureFlags> {
  private final javax.inject.Provider<AppFlags> flagsProvider;

  private final javax.inject.Provider<AppConfig> preferencesProvider;

  public CompositeProvider(javax.inject.Provider<AppFlags> flagsProvider,
      javax.inject.Provider<AppConfig> preferencesProvider) {
    this.flagsProvider = flagsProvider;
    this.preferencesProvider = preferencesProvider;
  }

  public static CompositeProvider create(javax.inject.Provider<AppFlags> flagsProvider,
      javax.inject.Provider<AppConfig> preferencesProvider) {
    return new CompositeProvider(flagsProvider, preferencesProvider);
  }

  @Override
  public FeatureFlags get() {
    // Both providers are queried on every get(), flags first, so each FeatureFlags receives
    // whatever instances those providers return at that moment.
    return new FeatureFlags(flagsProvider.get(), preferencesProvider.get());
  }
}
