package app.di;

import com.fentarix.data.account.login.LoginApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Builds LoginApi from the l.n instance. Every get() resolves the provider and calls ApiProviders
 * again.
 */
public final class LoginRepositoryFactory implements Factory<LoginApi> {
  private final Provider<l.n> dataProvider;

  public LoginRepositoryFactory(Provider<l.n> dataProvider) {
    this.dataProvider = dataProvider;
  }

  @Override
  public LoginApi get() {
    return provideLoginRepository(dataProvider.get());
  }

  public static LoginRepositoryFactory create(Provider<l.n> dataProvider) {
    return new LoginRepositoryFactory(dataProvider);
  }

  /**
   * Null from ApiProviders raises NullPointerException rather than being injected.
   */
  public static LoginApi provideLoginRepository(l.n data) {
    return Preconditions.checkNotNull(ApiProviders.provideLoginRepository(data), "Cannot return null from a non-@Nullable @Provides method");
  }
}
