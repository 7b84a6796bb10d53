package app.di;

import com.fentarix.data.bus.BusApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Builds BusApi from Retrofit. No instance is kept here, so each get() returns whatever ApiProviders
 * returns for that call.
 */
public final class BusRepositoryFactory implements Factory<BusApi> {
  private final Provider<retrofit2.Retrofit> dataProvider;

  public BusRepositoryFactory(Provider<retrofit2.Retrofit> dataProvider) {
    this.dataProvider = dataProvider;
  }

  @Override
  public BusApi get() {
    return provideBusRepository(dataProvider.get());
  }

  public static BusRepositoryFactory create(Provider<retrofit2.Retrofit> dataProvider) {
    return new BusRepositoryFactory(dataProvider);
  }

  /**
   * A null BusApi throws NullPointerException with the message below.
   */
  public static BusApi provideBusRepository(retrofit2.Retrofit data) {
    return Preconditions.checkNotNull(ApiProviders.provideBusApi(data), "Cannot return null from a non-@Nullable @Provides method");
  }
}
