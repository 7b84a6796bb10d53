package app.di;

import app.transit.core.storage.StorageRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Builds StorageRepository from the Retrofit instance. Nothing is cached, so each get() delegates to
 * ApiProviders again.
 */
public final class StorageFactory implements Factory<StorageRepository> {
  private final Provider<retrofit2.Retrofit> dataProvider;

  public StorageFactory(Provider<retrofit2.Retrofit> dataProvider) {
    this.dataProvider = dataProvider;
  }

  @Override
  public StorageRepository get() {
    return provideStorage(dataProvider.get());
  }

  /**
   * Rejects a null StorageRepository with NullPointerException.
   */
  public static StorageRepository provideStorage(retrofit2.Retrofit data) {
    return Preconditions.checkNotNull(ApiProviders.provideStorage(data), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static StorageFactory create(Provider<retrofit2.Retrofit> dataProvider) {
    return new StorageFactory(dataProvider);
  }
}
