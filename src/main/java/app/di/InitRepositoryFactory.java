package app.di;

import com.fentarix.data.init.InitApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Builds InitApi from the l.n instance. Nothing is cached, so each get() calls ApiProviders again.
 */
public final class InitRepositoryFactory implements Factory<InitApi> {
  private final Provider<l.n> dataProvider;

  public InitRepositoryFactory(Provider<l.n> dataProvider) {
    this.dataProvider = dataProvider;
  }

  @Override
  public InitApi get() {
    return provideInitRepository(dataProvider.get());
  }

  /**
   * Null from ApiProviders throws NullPointerException with the message below.
   */
  public static InitApi provideInitRepository(l.n data) {
    return Preconditions.checkNotNull(ApiProviders.provideInitRepository(data), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static InitRepositoryFactory create(Provider<l.n> dataProvider) {
    return new InitRepositoryFactory(dataProvider);
  }
}
