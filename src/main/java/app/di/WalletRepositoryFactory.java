/*
 * Yields WalletApi for injection. create stores a Retrofit provider, and get() passes whatever
 * that provider returns to the static provideWalletRepository, which delegates to
 * ApiProviders.provideWalletApi.
 */
package app.di;

import com.fentarix.data.wallet.WalletApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Builds WalletApi from the Retrofit instance. Each get() resolves the provider again and makes a new
 * ApiProviders call.
 */
public final class WalletRepositoryFactory implements Factory<WalletApi> {
  /**
   * Kept as a provider, so constructing the factory needs no Retrofit.
   */
  private final Provider<retrofit2.Retrofit> dataProvider;

  public WalletRepositoryFactory(Provider<retrofit2.Retrofit> dataProvider) {
    this.dataProvider = dataProvider;
  }

  @Override
  public WalletApi get() {
    return provideWalletRepository(dataProvider.get());
  }

  public static WalletRepositoryFactory create(Provider<retrofit2.Retrofit> dataProvider) {
    return new WalletRepositoryFactory(dataProvider);
  }

  /**
   * Usable without a factory instance. A null api throws NullPointerException with the fixed
   * message rather than being returned.
   */
  public static WalletApi provideWalletRepository(retrofit2.Retrofit data) {
    return Preconditions.checkNotNull(ApiProviders.provideWalletApi(data), "Cannot return null from a non-@Nullable @Provides method");
  }
}
