package app.di;

import app.transit.core.config.ConfigRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Builds ConfigRepository from l.n. The provider is resolved again on each get().
 */
public final class ConfigFactory implements Factory<ConfigRepository> {
  private final Provider<l.n> dataProvider;

  public ConfigFactory(Provider<l.n> dataProvider) {
    this.dataProvider = dataProvider;
  }

  @Override
  public ConfigRepository get() {
    return provideConfig(dataProvider.get());
  }

  /**
   * Null from ApiProviders raises NullPointerException with the message below.
   */
  public static ConfigRepository provideConfig(l.n data) {
    return Preconditions.checkNotNull(ApiProviders.provideConfig(data), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ConfigFactory create(Provider<l.n> dataProvider) {
    return new ConfigFactory(dataProvider);
  }
}
