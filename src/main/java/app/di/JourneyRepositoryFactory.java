/*
 * Yields a JourneyView by calling provideJourneyDao on an AppModule with a Database. get()
 * resolves the Database provider and hands the Database, with the stored module, to the static
 * provideJourneyView, which rejects null.
 */
package app.di;

import app.transit.shared.persistence.local.source.Database;
import com.fentarix.data.journey.JourneyView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class JourneyRepositoryFactory implements Factory<JourneyView> {
  /**
   * One module instance serves every get(); only the Database is fetched per call.
   */
  private final AppModule module;

  private final Provider<Database> sourceProvider;

  public JourneyRepositoryFactory(AppModule module, Provider<Database> sourceProvider) {
    this.module = module;
    this.sourceProvider = sourceProvider;
  }

  @Override
  public JourneyView get() {
    return provideJourneyView(module, sourceProvider.get());
  }

  public static JourneyRepositoryFactory create(AppModule module,
      Provider<Database> sourceProvider) {
    return new JourneyRepositoryFactory(module, sourceProvider);
  }

  /**
   * A null from provideJourneyDao throws NullPointerException with the fixed message rather than
   * being returned.
   */
  public static JourneyView provideJourneyView(AppModule module, Database source) {
    return Preconditions.checkNotNull(module.provideJourneyDao(source), "Cannot return null from a non-@Nullable @Provides method");
  }
}
