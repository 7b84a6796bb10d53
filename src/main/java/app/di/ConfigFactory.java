package app.di;

import app.transit.core.config.ConfigRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Builds ConfigRepository from Retrofit. The provider is resolved again on each get().
 */
public final class ConfigFactory implements Factory<ConfigRepository> {
  private final Provider<retrofit2.Retrofit> dataProvider;

  public ConfigFactory(Provider<retrofit2.Retrofit> dataProvider) {
    this.dataProvider = dataProvider;
  }

  @Override
  public ConfigRepository get() {
    return provideConfig(dataProvider.get());
  }

  /**
   * Null from ApiProviders raises NullPointerException with the message below.
   */
  public static ConfigRepository provideConfig(retrofit2.Retrofit data) {
    return Preconditions.checkNotNull(ApiProviders.provideConfig(data), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ConfigFactory create(Provider<retrofit2.Retrofit> dataProvider) {
    return new ConfigFactory(dataProvider);
  }
}
