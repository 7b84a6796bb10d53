package app.di;

import com.fentarix.data.common.network.adapter.LocalDateTimeAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Supplies the Moshi that ApiProviders builds from the LocalDateTimeAdapter. The adapter
 * provider is resolved on every get(), since nothing is held here.
 */
public final class RetrofitFactory implements Factory<com.squareup.moshi.Moshi> {
  private final Provider<LocalDateTimeAdapter> adapterProvider;

  public RetrofitFactory(Provider<LocalDateTimeAdapter> adapterProvider) {
    this.adapterProvider = adapterProvider;
  }

  @Override
  public com.squareup.moshi.Moshi get() {
    return provideRetrofit(adapterProvider.get());
  }

  public static RetrofitFactory create(Provider<LocalDateTimeAdapter> adapterProvider) {
    return new RetrofitFactory(adapterProvider);
  }

  /**
   * A null Moshi throws NullPointerException. StopListFactory, DatabaseFactory and
   * InitStreamFactory take this type as input.
   */
  public static com.squareup.moshi.Moshi provideRetrofit(LocalDateTimeAdapter adapter) {
    return Preconditions.checkNotNull(ApiProviders.provideMoshi(adapter), "Cannot return null from a non-@Nullable @Provides method");
  }
}
