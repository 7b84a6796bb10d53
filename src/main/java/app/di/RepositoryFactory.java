/*
 * Yields an AddressDatabase by calling provideCartDao on an AppModule with a Database. get()
 * resolves the Database provider and passes the Database, with the stored module, to the static
 * provideAddressDatabase, where the null check happens.
 */
package app.di;

import app.places.cache.AddressDatabase;
import app.transit.shared.persistence.local.source.Database;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class RepositoryFactory implements Factory<AddressDatabase> {
  /**
   * The same module instance is reused on every get(); only the Database is looked up each time.
   */
  private final AppModule module;
  private final Provider<Database> sourceProvider;

  public RepositoryFactory(AppModule module, Provider<Database> sourceProvider) {
    this.module = module;
    this.sourceProvider = sourceProvider;
  }

  @Override
  public AddressDatabase get() {
    return provideAddressDatabase(module, sourceProvider.get());
  }

  /**
   * A null from provideCartDao throws NullPointerException with the fixed message.
   */
  public static AddressDatabase provideAddressDatabase(AppModule module, Database source) {
    return Preconditions.checkNotNull(module.provideCartDao(source), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static RepositoryFactory create(AppModule module, Provider<Database> sourceProvider) {
    return new RepositoryFactory(module, sourceProvider);
  }
}
