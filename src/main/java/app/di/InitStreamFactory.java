package app.di;

import android.content.Context;

import com.fentarix.data.init.model.InitEntity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Supplies the d.b.u stream of InitEntity from a Context and a b.q.a.u. Each get() resolves both
 * providers, Context first, then calls ApiProviders.
 */
public final class InitStreamFactory implements Factory<d.b.u<InitEntity>> {
  private final Provider<Context> contextProvider;

  private final Provider<b.q.a.u> retrofitProvider;

  public InitStreamFactory(Provider<Context> contextProvider, Provider<b.q.a.u> retrofitProvider) {
    this.contextProvider = contextProvider;
    this.retrofitProvider = retrofitProvider;
  }

  @Override public d.b.u<InitEntity> get() {
    return provideInitStream(contextProvider.get(), retrofitProvider.get());
  }

  public static InitStreamFactory create(Provider<Context> contextProvider,
      Provider<b.q.a.u> retrofitProvider) {
    return new InitStreamFactory(contextProvider, retrofitProvider);
  }

  /**
   * Throws NullPointerException if ApiProviders returns null, so injection never receives a null
   * d.b.u.
   */
  public static d.b.u<InitEntity> provideInitStream(Context context, b.q.a.u retrofit) {
    return Preconditions.checkNotNull(ApiProviders.provideInitStream(context, retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
