package app.di;

import com.fentarix.data.account.user.UserApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Builds UserApi from l.n. Nothing is cached here, so each get() calls ApiProviders again.
 */
public final class UserRepositoryFactory implements Factory<UserApi> {
  private final Provider<l.n> dataProvider;

  public UserRepositoryFactory(Provider<l.n> dataProvider) {
    this.dataProvider = dataProvider;
  }

  @Override
  public UserApi get() {
    return provideUserRepository(dataProvider.get());
  }

  public static UserRepositoryFactory create(Provider<l.n> dataProvider) {
    return new UserRepositoryFactory(dataProvider);
  }

  /**
   * Null results are rejected with NullPointerException rather than injected.
   */
  public static UserApi provideUserRepository(l.n data) {
    return Preconditions.checkNotNull(ApiProviders.provideUserRepository(data), "Cannot return null from a non-@Nullable @Provides method");
  }
}
