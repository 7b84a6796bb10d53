package app.di;

import app.data.network.FetchUrlApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Supplies FetchUrlApi from the Retrofit instance. Each get() resolves the provider and calls
 * ApiProviders again.
 */
public final class AnalyticsFactory implements Factory<FetchUrlApi> {
  private final Provider<retrofit2.Retrofit> dataProvider;

  public AnalyticsFactory(Provider<retrofit2.Retrofit> dataProvider) {
    this.dataProvider = dataProvider;
  }

  @Override
  public FetchUrlApi get() {
    return provideAnalytics(dataProvider.get());
  }

  /**
   * A null api throws NullPointerException rather than reaching the injection site.
   */
  public static FetchUrlApi provideAnalytics(retrofit2.Retrofit data) {
    return Preconditions.checkNotNull(ApiProviders.provideFetchUrlApi(data), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AnalyticsFactory create(Provider<retrofit2.Retrofit> dataProvider) {
    return new AnalyticsFactory(dataProvider);
  }
}
