/*
 * Yields JourneyPlannerApi for injection. create stores a Retrofit provider, and get() resolves it
 * and passes the Retrofit to the static provideJourneyData, which delegates to
 * ApiProviders.provideJourneyPlannerApi.
 */
package app.di;

import com.fentarix.data.journey.JourneyPlannerApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Supplies JourneyPlannerApi from the Retrofit instance. Each get() resolves the provider and calls
 * ApiProviders again.
 */
public final class JourneyDataFactory implements Factory<JourneyPlannerApi> {
  /**
   * Stored as a provider, so no Retrofit is needed until get() runs.
   */
  private final Provider<retrofit2.Retrofit> dataProvider;

  public JourneyDataFactory(Provider<retrofit2.Retrofit> dataProvider) {
    this.dataProvider = dataProvider;
  }

  @Override
  public JourneyPlannerApi get() {
    return provideJourneyData(dataProvider.get());
  }

  /**
   * Callable without a factory instance. A null api throws NullPointerException with the fixed
   * message.
   */
  public static JourneyPlannerApi provideJourneyData(retrofit2.Retrofit data) {
    return Preconditions.checkNotNull(ApiProviders.provideJourneyPlannerApi(data), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static JourneyDataFactory create(Provider<retrofit2.Retrofit> dataProvider) {
    return new JourneyDataFactory(dataProvider);
  }
}
