package app.di;

import android.content.Context;

import com.fentarix.data.stop.StopEntity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import java.util.List;

/**
 * Supplies the Single stream of stop lists. Each get() resolves both providers again, Context
 * first, then calls ApiProviders with whatever they return.
 */
public final class StopListFactory implements Factory<io.reactivex.Single<List<StopEntity>>> {
  private final Provider<Context> contextProvider;

  private final Provider<com.squareup.moshi.Moshi> retrofitProvider;

  public StopListFactory(Provider<Context> contextProvider, Provider<com.squareup.moshi.Moshi> retrofitProvider) {
    this.contextProvider = contextProvider;
    this.retrofitProvider = retrofitProvider;
  }

  @Override public io.reactivex.Single<List<StopEntity>> get() {
    return provideStops(contextProvider.get(), retrofitProvider.get());
  }

  public static StopListFactory create(Provider<Context> contextProvider,
      Provider<com.squareup.moshi.Moshi> retrofitProvider) {
    return new StopListFactory(contextProvider, retrofitProvider);
  }

  /**
   * Throws NullPointerException if ApiProviders returns null, so injection never receives a null
   * Single.
   */
  public static io.reactivex.Single<List<StopEntity>> provideStops(Context context, com.squareup.moshi.Moshi retrofit) {
    return Preconditions.checkNotNull(ApiProviders.provideStopsData(context, retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
