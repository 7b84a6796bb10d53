/*
 * Supplies a BuildVariant from AppModule.provideEnvironment, which needs no inputs. One shared
 * factory instance therefore answers every create call, and each get still calls AppModule again.
 */
package app.inject.provide;

import app.util2.BuildVariant;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RepositoryFactory implements Factory<BuildVariant> {
  private static final RepositoryFactory INSTANCE = new RepositoryFactory();

  @Override
  public BuildVariant get() {
    return provideRepository();
  }

  public static RepositoryFactory create() {
    return INSTANCE;
  }

  public static BuildVariant provideRepository() {
    // A null BuildVariant from AppModule raises a NullPointerException with this message.
    return Preconditions.checkNotNull(AppModule.provideEnvironment(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
