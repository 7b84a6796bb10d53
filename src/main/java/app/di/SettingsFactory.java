/*
 * create stores a Retrofit provider, and get() resolves it and forwards the Retrofit to the static
 * provideSettings. Every call asks ApiProviders again, and nothing is cached here.
 */
package app.di;

import app.cart.CartApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * This supplies CartApi, obtained through ApiProviders.provideCartApi with the Retrofit instance.
 */
public final class SettingsFactory implements Factory<CartApi> {
  /**
   * Held as a provider, so building the factory needs no Retrofit.
   */
  private final Provider<retrofit2.Retrofit> dataProvider;

  public SettingsFactory(Provider<retrofit2.Retrofit> dataProvider) {
    this.dataProvider = dataProvider;
  }

  @Override
  public CartApi get() {
    return provideSettings(dataProvider.get());
  }

  /**
   * A null CartApi throws NullPointerException with the fixed message instead of being returned.
   */
  public static CartApi provideSettings(retrofit2.Retrofit data) {
    return Preconditions.checkNotNull(ApiProviders.provideCartApi(data), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static SettingsFactory create(Provider<retrofit2.Retrofit> dataProvider) {
    return new SettingsFactory(dataProvider);
  }
}
