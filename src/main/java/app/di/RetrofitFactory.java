package app.di;

import com.fentarix.data.common.network.adapter.LocalDateTimeAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Supplies the b.q.a.u that ApiProviders builds from the LocalDateTimeAdapter. The adapter
 * provider is resolved on every get(), since nothing is held here.
 */
public final class RetrofitFactory implements Factory<b.q.a.u> {
  private final Provider<LocalDateTimeAdapter> adapterProvider;

  public RetrofitFactory(Provider<LocalDateTimeAdapter> adapterProvider) {
    this.adapterProvider = adapterProvider;
  }

  @Override
  public b.q.a.u get() {
    return provideRetrofit(adapterProvider.get());
  }

  public static RetrofitFactory create(Provider<LocalDateTimeAdapter> adapterProvider) {
    return new RetrofitFactory(adapterProvider);
  }

  /**
   * A null b.q.a.u throws NullPointerException. StopListFactory, DatabaseFactory and
   * InitStreamFactory take this type as input.
   */
  public static b.q.a.u provideRetrofit(LocalDateTimeAdapter adapter) {
    return Preconditions.checkNotNull(ApiProviders.provideRetrofit(adapter), "Cannot return null from a non-@Nullable @Provides method");
  }
}
