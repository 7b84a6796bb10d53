package app.di;

import app.data.network.AnalyticsTracker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Supplies AnalyticsTracker from the l.n instance. Each get() resolves the provider and calls
 * ApiProviders again.
 */
public final class AnalyticsFactory implements Factory<AnalyticsTracker> {
  private final Provider<l.n> dataProvider;

  public AnalyticsFactory(Provider<l.n> dataProvider) {
    this.dataProvider = dataProvider;
  }

  @Override
  public AnalyticsTracker get() {
    return provideAnalytics(dataProvider.get());
  }

  /**
   * A null tracker throws NullPointerException rather than reaching the injection site.
   */
  public static AnalyticsTracker provideAnalytics(l.n data) {
    return Preconditions.checkNotNull(ApiProviders.provideAnalytics(data), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AnalyticsFactory create(Provider<l.n> dataProvider) {
    return new AnalyticsFactory(dataProvider);
  }
}
