package com.fentarix.domain.common;

public final class CompositeProvider implements c.d.d_2<FeatureFlags> {
  private final e.a.a_2<AppFlags> flagsProvider;

  private final e.a.a_2<AppConfig> preferencesProvider;

  public CompositeProvider(e.a.a_2<AppFlags> flagsProvider,
      e.a.a_2<AppConfig> preferencesProvider) {
    this.flagsProvider = flagsProvider;
    this.preferencesProvider = preferencesProvider;
  }

  public static CompositeProvider create(e.a.a_2<AppFlags> flagsProvider,
      e.a.a_2<AppConfig> preferencesProvider) {
    return new CompositeProvider(flagsProvider, preferencesProvider);
  }

  /**
   * Both providers are queried on every call, flags first, and the results are wrapped in a new
   * FeatureFlags.
   */
  @Override
  public FeatureFlags get() {
    return new FeatureFlags(flagsProvider.get(), preferencesProvider.get());
  }
}
