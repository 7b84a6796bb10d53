package app.di;

import com.fentarix.data.wallet.WalletApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Builds WalletApi from the l.n instance. Each get() resolves the provider again and makes a new
 * ApiProviders call.
 */
public final class WalletRepositoryFactory implements Factory<WalletApi> {
  private final Provider<l.n> dataProvider;

  public WalletRepositoryFactory(Provider<l.n> dataProvider) {
    this.dataProvider = dataProvider;
  }

  @Override
  public WalletApi get() {
    return provideWalletRepository(dataProvider.get());
  }

  public static WalletRepositoryFactory create(Provider<l.n> dataProvider) {
    return new WalletRepositoryFactory(dataProvider);
  }

  /**
   * Rejects a null WalletApi with NullPointerException, so injection never receives null.
   */
  public static WalletApi provideWalletRepository(l.n data) {
    return Preconditions.checkNotNull(ApiProviders.provideWalletRepository(data), "Cannot return null from a non-@Nullable @Provides method");
  }
}
