package app.di;

import com.fentarix.data.journey.JourneyPlannerApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Supplies JourneyPlannerApi from the l.n instance. Each get() resolves the provider and calls
 * ApiProviders again.
 */
public final class JourneyDataFactory implements Factory<JourneyPlannerApi> {
  private final Provider<l.n> dataProvider;

  public JourneyDataFactory(Provider<l.n> dataProvider) {
    this.dataProvider = dataProvider;
  }

  @Override
  public JourneyPlannerApi get() {
    return provideJourneyData(dataProvider.get());
  }

  /**
   * A null JourneyPlannerApi throws NullPointerException instead of being injected.
   */
  public static JourneyPlannerApi provideJourneyData(l.n data) {
    return Preconditions.checkNotNull(ApiProviders.provideJourneyData(data), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static JourneyDataFactory create(Provider<l.n> dataProvider) {
    return new JourneyDataFactory(dataProvider);
  }
}
