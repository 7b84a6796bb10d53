/*
 * Yields a JourneyRepository by calling provideFavoriteDao on an AppModule with a Database. get()
 * resolves the Database provider and passes the Database, with the stored module, to the static
 * provideJourneyRepository, which rejects a null result.
 */
package app.di;

import app.journey.repository.JourneyRepository;
import app.transit.shared.persistence.local.source.Database;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class GatewayFactory implements Factory<JourneyRepository> {
  /**
   * The same module instance is used for every get(); only the Database is looked up per call.
   */
  private final AppModule module;

  private final Provider<Database> sourceProvider;

  public GatewayFactory(AppModule module, Provider<Database> sourceProvider) {
    this.module = module;
    this.sourceProvider = sourceProvider;
  }

  @Override
  public JourneyRepository get() {
    return provideJourneyRepository(module, sourceProvider.get());
  }

  public static GatewayFactory create(AppModule module, Provider<Database> sourceProvider) {
    return new GatewayFactory(module, sourceProvider);
  }

  /**
   * A null from provideFavoriteDao throws NullPointerException with the fixed message instead of
   * reaching the caller.
   */
  public static JourneyRepository provideJourneyRepository(AppModule module, Database source) {
    return Preconditions.checkNotNull(module.provideFavoriteDao(source), "Cannot return null from a non-@Nullable @Provides method");
  }
}
