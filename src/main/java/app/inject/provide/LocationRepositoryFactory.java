/*
 * Supplies a LocalStore by resolving a Context from its provider and passing it to
 * AppModule.provideLocalStore. Each get call runs that method again, because the factory caches
 * nothing. The static create and provideLocationRepository methods give two entry points to the
 * same provision.
 */
package app.inject.provide;

import android.content.Context;

import app.util2.LocalStore;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class LocationRepositoryFactory implements Factory<LocalStore> {
  private final Provider<Context> contextProvider;

  public LocationRepositoryFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public LocalStore get() {
    return provideLocationRepository(contextProvider.get());
  }

  public static LocationRepositoryFactory create(Provider<Context> contextProvider) {
    return new LocationRepositoryFactory(contextProvider);
  }

  public static LocalStore provideLocationRepository(Context context) {
    // A null LocalStore from AppModule raises a NullPointerException carrying this message.
    return Preconditions.checkNotNull(AppModule.provideLocalStore(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
