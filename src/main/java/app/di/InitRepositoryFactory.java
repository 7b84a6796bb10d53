/*
 * Yields InitApi for injection. create wraps a Retrofit provider, and get() resolves it and passes
 * the Retrofit to the static provideInitRepository, which delegates to
 * ApiProviders.provideInitApi.
 */
package app.di;

import com.fentarix.data.init.InitApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Builds InitApi from the Retrofit instance. Nothing is cached, so each get() calls ApiProviders again.
 */
public final class InitRepositoryFactory implements Factory<InitApi> {
  /**
   * Kept as a provider, so building the factory needs no Retrofit.
   */
  private final Provider<retrofit2.Retrofit> dataProvider;

  public InitRepositoryFactory(Provider<retrofit2.Retrofit> dataProvider) {
    this.dataProvider = dataProvider;
  }

  @Override
  public InitApi get() {
    return provideInitRepository(dataProvider.get());
  }

  /**
   * Null-checks the api; a null throws NullPointerException with the fixed message.
   */
  public static InitApi provideInitRepository(retrofit2.Retrofit data) {
    return Preconditions.checkNotNull(ApiProviders.provideInitApi(data), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static InitRepositoryFactory create(Provider<retrofit2.Retrofit> dataProvider) {
    return new InitRepositoryFactory(dataProvider);
  }
}
