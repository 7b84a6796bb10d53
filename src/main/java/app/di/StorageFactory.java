package app.di;

import app.customer.CustomerApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Builds CustomerApi from the Retrofit instance. Nothing is cached, so each get() delegates to
 * ApiProviders again.
 */
public final class StorageFactory implements Factory<CustomerApi> {
  private final Provider<retrofit2.Retrofit> dataProvider;

  public StorageFactory(Provider<retrofit2.Retrofit> dataProvider) {
    this.dataProvider = dataProvider;
  }

  @Override
  public CustomerApi get() {
    return provideStorage(dataProvider.get());
  }

  /**
   * Rejects a null CustomerApi with NullPointerException.
   */
  public static CustomerApi provideStorage(retrofit2.Retrofit data) {
    return Preconditions.checkNotNull(ApiProviders.provideCustomerApi(data), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static StorageFactory create(Provider<retrofit2.Retrofit> dataProvider) {
    return new StorageFactory(dataProvider);
  }
}
