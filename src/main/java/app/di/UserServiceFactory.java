/*
 * Yields a UserStore by calling provideUserDao on an AppModule with a Database. get() resolves the
 * Database provider and passes the Database, with the stored module, to the static
 * provideUserStore, which rejects null.
 */
package app.di;

import app.transit.shared.persistence.local.source.Database;
import com.fentarix.data.account.user.UserStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class UserServiceFactory implements Factory<UserStore> {
  /**
   * One module instance is reused on every get(); only the Database is looked up each call.
   */
  private final AppModule module;

  private final Provider<Database> sourceProvider;

  public UserServiceFactory(AppModule module, Provider<Database> sourceProvider) {
    this.module = module;
    this.sourceProvider = sourceProvider;
  }

  @Override
  public UserStore get() {
    return provideUserStore(module, sourceProvider.get());
  }

  public static UserServiceFactory create(AppModule module, Provider<Database> sourceProvider) {
    return new UserServiceFactory(module, sourceProvider);
  }

  /**
   * A null from provideUserDao throws NullPointerException with the fixed message.
   */
  public static UserStore provideUserStore(AppModule module, Database source) {
    return Preconditions.checkNotNull(module.provideUserDao(source), "Cannot return null from a non-@Nullable @Provides method");
  }
}
