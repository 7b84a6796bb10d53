/*
 * Yields a StopStore by calling provideStopDao on an AppModule with a Database. get() resolves the
 * Database provider and passes the Database, with the stored module, to the static
 * provideStopStore, which rejects a null result.
 */
package app.di;

import app.transit.shared.persistence.local.source.Database;
import com.fentarix.data.stop.StopStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class StopRepositoryFactory implements Factory<StopStore> {
  /**
   * One module instance serves all get() calls; only the Database is fetched per call.
   */
  private final AppModule module;

  private final Provider<Database> sourceProvider;

  public StopRepositoryFactory(AppModule module, Provider<Database> sourceProvider) {
    this.module = module;
    this.sourceProvider = sourceProvider;
  }

  @Override
  public StopStore get() {
    return provideStopStore(module, sourceProvider.get());
  }

  public static StopRepositoryFactory create(AppModule module, Provider<Database> sourceProvider) {
    return new StopRepositoryFactory(module, sourceProvider);
  }

  /**
   * A null from provideStopDao throws NullPointerException with the fixed message.
   */
  public static StopStore provideStopStore(AppModule module, Database source) {
    return Preconditions.checkNotNull(module.provideStopDao(source), "Cannot return null from a non-@Nullable @Provides method");
  }
}
