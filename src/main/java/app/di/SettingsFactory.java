package app.di;

import app.cart.CartApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * This supplies CartApi, obtained through ApiProviders.provideSettings with the l.n instance.
 */
public final class SettingsFactory implements Factory<CartApi> {
  private final Provider<l.n> dataProvider;

  public SettingsFactory(Provider<l.n> dataProvider) {
    this.dataProvider = dataProvider;
  }

  @Override
  public CartApi get() {
    return provideSettings(dataProvider.get());
  }

  /**
   * A null CartApi throws NullPointerException instead of being injected.
   */
  public static CartApi provideSettings(l.n data) {
    return Preconditions.checkNotNull(ApiProviders.provideSettings(data), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static SettingsFactory create(Provider<l.n> dataProvider) {
    return new SettingsFactory(dataProvider);
  }
}
