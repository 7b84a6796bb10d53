/*
 * Yields LoginApi for injection through ApiProviders.provideAuthApi. create stores a Retrofit
 * provider, and get() resolves it and hands the Retrofit to the static provideLoginRepository.
 */
package app.di;

import com.fentarix.data.account.login.LoginApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Builds LoginApi from the Retrofit instance. Every get() resolves the provider and calls ApiProviders
 * again.
 */
public final class LoginRepositoryFactory implements Factory<LoginApi> {
  /**
   * Kept as a provider, so constructing the factory needs no Retrofit.
   */
  private final Provider<retrofit2.Retrofit> dataProvider;

  public LoginRepositoryFactory(Provider<retrofit2.Retrofit> dataProvider) {
    this.dataProvider = dataProvider;
  }

  @Override
  public LoginApi get() {
    return provideLoginRepository(dataProvider.get());
  }

  public static LoginRepositoryFactory create(Provider<retrofit2.Retrofit> dataProvider) {
    return new LoginRepositoryFactory(dataProvider);
  }

  /**
   * Usable without a factory instance. A null api throws NullPointerException with the fixed
   * message.
   */
  public static LoginApi provideLoginRepository(retrofit2.Retrofit data) {
    return Preconditions.checkNotNull(ApiProviders.provideAuthApi(data), "Cannot return null from a non-@Nullable @Provides method");
  }
}
