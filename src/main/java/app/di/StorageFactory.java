package app.di;

import app.transit.core.storage.StorageRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Builds StorageRepository from the l.n instance. Nothing is cached, so each get() delegates to
 * ApiProviders again.
 */
public final class StorageFactory implements Factory<StorageRepository> {
  private final Provider<l.n> dataProvider;

  public StorageFactory(Provider<l.n> dataProvider) {
    this.dataProvider = dataProvider;
  }

  @Override
  public StorageRepository get() {
    return provideStorage(dataProvider.get());
  }

  /**
   * Rejects a null StorageRepository with NullPointerException.
   */
  public static StorageRepository provideStorage(l.n data) {
    return Preconditions.checkNotNull(ApiProviders.provideStorage(data), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static StorageFactory create(Provider<l.n> dataProvider) {
    return new StorageFactory(dataProvider);
  }
}
