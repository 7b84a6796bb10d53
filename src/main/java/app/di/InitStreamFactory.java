package app.di;

import android.content.Context;

import com.fentarix.data.init.model.InitEntity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Supplies the Single stream of InitEntity from a Context and a Moshi. Each get() resolves both
 * providers, Context first, then calls ApiProviders.
 */
public final class InitStreamFactory implements Factory<io.reactivex.Single<InitEntity>> {
  private final Provider<Context> contextProvider;

  private final Provider<com.squareup.moshi.Moshi> retrofitProvider;

  public InitStreamFactory(Provider<Context> contextProvider, Provider<com.squareup.moshi.Moshi> retrofitProvider) {
    this.contextProvider = contextProvider;
    this.retrofitProvider = retrofitProvider;
  }

  @Override public io.reactivex.Single<InitEntity> get() {
    return provideInitStream(contextProvider.get(), retrofitProvider.get());
  }

  public static InitStreamFactory create(Provider<Context> contextProvider,
      Provider<com.squareup.moshi.Moshi> retrofitProvider) {
    return new InitStreamFactory(contextProvider, retrofitProvider);
  }

  /**
   * Throws NullPointerException if ApiProviders returns null, so injection never receives a null
   * Single.
   */
  public static io.reactivex.Single<InitEntity> provideInitStream(Context context, com.squareup.moshi.Moshi retrofit) {
    return Preconditions.checkNotNull(ApiProviders.provideInitData(context, retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
