/*
 * Dagger factory that builds a WalletItemRepository over a Database taken from the injected
 * provider.
 */
package com.fentarix.data.wallet;

public final class WalletApiProvider implements dagger.internal.Factory<WalletItemRepository> {
  private final javax.inject.Provider<app.transit.shared.persistence.local.source.Database> databaseProvider;

  public WalletApiProvider(javax.inject.Provider<app.transit.shared.persistence.local.source.Database> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  public static WalletApiProvider create(javax.inject.Provider<app.transit.shared.persistence.local.source.Database> databaseProvider) {
    return new WalletApiProvider(databaseProvider);
  }

  @Override
  public WalletItemRepository get() {
    // The Database is pulled from the provider on each get(), so whether repositories share one
    // depends on how that provider is scoped.
    return new WalletItemRepository(databaseProvider.get());
  }
}
