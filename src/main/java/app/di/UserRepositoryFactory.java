/*
 * Yields UserApi for injection. create stores a Retrofit provider, and get() resolves it and
 * passes the Retrofit to the static provideUserRepository, which delegates to
 * ApiProviders.provideUserApi.
 */
package app.di;

import com.fentarix.data.account.user.UserApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Builds UserApi from Retrofit. Nothing is cached here, so each get() calls ApiProviders again.
 */
public final class UserRepositoryFactory implements Factory<UserApi> {
  /**
   * Held as a provider, so building the factory needs no Retrofit.
   */
  private final Provider<retrofit2.Retrofit> dataProvider;

  public UserRepositoryFactory(Provider<retrofit2.Retrofit> dataProvider) {
    this.dataProvider = dataProvider;
  }

  @Override
  public UserApi get() {
    return provideUserRepository(dataProvider.get());
  }

  public static UserRepositoryFactory create(Provider<retrofit2.Retrofit> dataProvider) {
    return new UserRepositoryFactory(dataProvider);
  }

  /**
   * Callable without a factory instance. A null api throws NullPointerException with the fixed
   * message.
   */
  public static UserApi provideUserRepository(retrofit2.Retrofit data) {
    return Preconditions.checkNotNull(ApiProviders.provideUserApi(data), "Cannot return null from a non-@Nullable @Provides method");
  }
}
