package app.di;

import android.content.Context;

import com.fentarix.data.stop.StopEntity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import java.util.List;

/**
 * Supplies the d.b.u stream of stop lists. Each get() resolves both providers again, Context
 * first, then calls ApiProviders with whatever they return.
 */
public final class StopListFactory implements Factory<d.b.u<List<StopEntity>>> {
  private final Provider<Context> contextProvider;

  private final Provider<b.q.a.u> retrofitProvider;

  public StopListFactory(Provider<Context> contextProvider, Provider<b.q.a.u> retrofitProvider) {
    this.contextProvider = contextProvider;
    this.retrofitProvider = retrofitProvider;
  }

  @Override public d.b.u<List<StopEntity>> get() {
    return provideStops(contextProvider.get(), retrofitProvider.get());
  }

  public static StopListFactory create(Provider<Context> contextProvider,
      Provider<b.q.a.u> retrofitProvider) {
    return new StopListFactory(contextProvider, retrofitProvider);
  }

  /**
   * Throws NullPointerException if ApiProviders returns null, so injection never receives a null
   * d.b.u.
   */
  public static d.b.u<List<StopEntity>> provideStops(Context context, b.q.a.u retrofit) {
    return Preconditions.checkNotNull(ApiProviders.provideStops(context, retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
